/*
 * Sends a text message to the receiver string, used as the phone number, through the SIM chosen in
 * settings. The body is wrapped between Config.PRE_MESSAGE and Config.POST_MESSAGE, and the phone
 * may vibrate afterwards. Nothing is sent without SEND_SMS permission, and any exception is only
 * logged.
 */
package com.jalsavex.mykeeper.extension

import android.content.Context
import android.os.Vibrator
import android.telephony.SmsManager
import android.telephony.SubscriptionManager

import com.jalsavex.mykeeper.Config
import com.jalsavex.mykeeper.Global

fun String.sendSMS(msg: String?, context: Context) {
    try {
        if (context.sendSMSGranted()) {
            val simIndex = Global.getCarteSim(context)
            val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            val subInfoList = subscriptionManager.activeSubscriptionInfoList
            // With no active subscriptions, or none in the chosen slot, the message is dropped
            // without notice.
            if (subInfoList != null) {
                // SIM numbers are 1-based, slot indexes 0-based
                val subscriptionInfo = subInfoList.firstOrNull { it.simSlotIndex == simIndex - 1 } ?: return
                val smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionInfo.subscriptionId)
                smsManager.sendTextMessage(this, null, "${Config.PRE_MESSAGE}\n$msg\n${Config.POST_MESSAGE}", null, null)
                // "Vibrer" in the settings.
                if (Global.vibrate) {
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // The pattern waits 500 ms and then vibrates for 500 ms; -1 means it does not
                    // repeat.
                    vibrator.vibrate(longArrayOf(500, 500), -1)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
