/*
 * Holds mutable static phone numbers plus pre and post message strings; PHONE_NUMBER starts equal
 * to PHONE_NUMBER_SECURIT.
 */
package com.jalsavex.mykeeper;

public class Config {

	public static String PHONE_NUMBER = "0033100000001";
	public static String PHONE_NUMBER_MYKEEPER = "0033100000002";
	public static String PHONE_NUMBER_SECURIT = "0033100000001";
	public static String PRE_MESSAGE = "";
	public static String POST_MESSAGE = "";

}
