/*
 * Keeps the app's alert settings in public static fields mirrored into the private
 * SharedPreferences file "my_keeper", so other code can read the fields directly once they are
 * loaded. Each setter commits the value under its key and then updates the field. Each getter
 * reads the key with the current field as fallback and copies the result back into the field.
 * setDefault resets the alert settings (not beaconMac) and persists them, while getAll pulls
 * stored values into the fields; until then the initialisers below are what the fields hold. A few
 * getters also normalise values: the prealert duration, the fall acceleration and vibrateToCancel.
 */
package com.jalsavex.mykeeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class Global {
	/**
	 * These initialisers serve only as fallbacks while a key is absent from storage; once a getter
	 * or setter runs, the field follows the stored value.
	 */
	public static int nombreAppuiButton = 3;
	public static boolean vibrate = true;
	public static int dureeAttenteAppuiSuccessif = 2;
	public static int dureeReponseAutomatique = 5;
	/**
	 * getdureePrealerte rescales and rewrites this value on every read, so a field value set
	 * directly can change at the next read.
	 */
	public static int dureePrealerte = 10;
	public static int dureeNotificationDismissable = 60;
	public static int sensibiliteDetectionChute = 40;
	public static int carteSim = 1;
	
	public static int nombreAppuiBeacon = 2;
	public static int dureeAppuiBeacon = 1;
	public static int dureeImmobilite = 1;
	
	/**
	 * Unlike the other numeric settings this one is a float, stored with putFloat and read with
	 * getFloat; the typed SharedPreferences getters throw ClassCastException if a key is read as a
	 * different type than it was written.
	 */
	public static float angleVerticality = 20;
	public static int dureeVerticality = 1;
	
	/**
	 * getAccelerationChute keeps this only when it is a multiple of 5 and otherwise replaces it by
	 * 20.
	 */
	public static int accelerationChute = 20;
	public static int angleChute = 20;
	public static int detectionChute = 20;
	
	public static boolean vibrateToCancel = false;
	/**
	 * Neither setDefault nor getAll touch this field; it is loaded only through
	 * getBeaconMacAdress.
	 */
	public static String beaconMac = "";


	/**
	 * Assigns the fields first because each setter below is passed the field itself.
	 */
	static void setDefault(Context context) {
		// Some reset values differ from the field initialisers: dureeReponseAutomatique becomes 10
		// instead of 5 and angleChute 18 instead of 20, so a device that never ran setDefault uses
		// the initialiser values until the keys are saved.
		nombreAppuiButton = 3;
		vibrate = true;
		dureeAttenteAppuiSuccessif = 2;
		dureeReponseAutomatique = 10;//secondes
		dureePrealerte = 10; // secondes faire 0 pour désactiver prealerte
		dureeNotificationDismissable = 60;//secondes
		sensibiliteDetectionChute = 40;
		carteSim = 1;
		
		nombreAppuiBeacon = 2;
		dureeAppuiBeacon = 1;
		
		dureeImmobilite = 1;// temps avant déclenchement alerte
		
		angleVerticality = 20;//° ecart à l'orientation de l'officier pour déclenchement de l'alerte si immobilité
		dureeVerticality = 1; // temps avant déclenchement alerte
		
		accelerationChute = 20;//m/s2
		angleChute = 18; //° ecart à l'orientation de l'officier pour déclenchement de l'alerte
		detectionChute = 20;
		
		vibrateToCancel = false;

		// Each setter commits synchronously, so all defaults are on disk before setDefault
		// returns.
		setNombreAppuiButton(context,nombreAppuiButton);
		setVibrate(context,vibrate);
		setDureeAttenteAppuiSuccessif(context,dureeAttenteAppuiSuccessif);
		setDureeReponseAutomatique(context,dureeReponseAutomatique);
		setdureePrealerte(context,dureePrealerte);
		setDureeNotificationDismissable(context,dureeNotificationDismissable);
		setSensibiliteDetectionChute(context,sensibiliteDetectionChute);
		setCarteSim(context,carteSim);
		
		setDureeAppuiBeacon(context,dureeAppuiBeacon);
		setNombreAppuiBeacon(context,nombreAppuiBeacon);
		
		setVibrateToCancel(context,vibrateToCancel);
		setDureeImmobilite(context,dureeImmobilite);
		setAngleVerticality(context,angleVerticality);
		setDureeVerticality(context,dureeVerticality);
		setAccelerationChute(context,accelerationChute);
		setAngleChute(context,angleChute);
		setDetectionChute(context,detectionChute);
	}

	/**
	 * Loads each stored alert setting except beaconMac into the static fields and discards the
	 * returned values. getVibrateToCancel calls getdureePrealerte itself, so the prealert duration
	 * is normalised and rewritten once before its own call further down; the second pass leaves an
	 * already scaled value unchanged.
	 */
	static void getAll(Context context) {
		getNombreAppuiButton(context);
		getVibrate(context) ;
		getDureeAttenteAppuiSuccessif(context);
		getDureeReponseAutomatique(context);
		getDureeNotificationDismissable(context);
		getSensibiliteDetectionChute(context);
		getCarteSim(context);
		getVibrateToCancel(context);	
		getDureeImmobilite(context);
		getAngleVerticality(context);
		getDureeVerticality(context);
		getAccelerationChute(context);
		getAngleChute(context);
		getDetectionChute(context);
		getdureePrealerte(context);
		getDureeAppuiBeacon(context);
		getNombreAppuiBeacon(context);
	}
	
	public static void setNombreAppuiBeacon(Context context, int param) {
		// Every method opens the same private file "my_keeper"; a different name in one method
		// would keep that setting apart from all the others.
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		// commit writes to disk synchronously on the calling thread, and the field is updated only
		// after that write.
		preferences.edit().putInt("nombreAppuiBeacon", param).commit();
		nombreAppuiBeacon=param;

	}

	public static int getNombreAppuiBeacon(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		// The field is the fallback when the key was never saved, and the value read is copied
		// back into it; both reads use the same key, so the returned value equals the field.
		int nombreAppuiBeacon = Global.nombreAppuiBeacon;
		nombreAppuiBeacon = preferences.getInt("nombreAppuiBeacon", nombreAppuiBeacon);
		Global.nombreAppuiBeacon = nombreAppuiBeacon;
		nombreAppuiBeacon = preferences.getInt("nombreAppuiBeacon", nombreAppuiBeacon);		
		return nombreAppuiBeacon;
	}

	public static void setDureeAppuiBeacon(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureeAppuiBeacon", param).commit();
		dureeAppuiBeacon=param;

	}

	public static int getDureeAppuiBeacon(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int dureeAppuiBeacon = Global.dureeAppuiBeacon;
		dureeAppuiBeacon = preferences.getInt("dureeAppuiBeacon", dureeAppuiBeacon);
		Global.dureeAppuiBeacon = dureeAppuiBeacon;
		dureeAppuiBeacon = preferences.getInt("dureeAppuiBeacon", dureeAppuiBeacon);		
		return dureeAppuiBeacon;
	}

	/**
	 * 
	 * @param context
	 * @param param choix de l'utlisateur 
	 */
	public static void setVibrate(Context context,boolean param){
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putBoolean("vibrate", param).commit();
		vibrate=param;
	}
	/**
	 * 
	 * @param context
	 * @return choix de l'utlisateur 
	 */
	public static boolean getVibrate(Context context){
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		boolean vibrate = Global.vibrate;
		vibrate = preferences.getBoolean("vibrate", vibrate);
		Global.vibrate = vibrate;
		vibrate = preferences.getBoolean("vibrate", vibrate);		
		return vibrate;
	}


	public static void setNombreAppuiButton(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("nombreAppuiButton", param).commit();
		nombreAppuiButton=param;

	}

	public static int getNombreAppuiButton(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int nombreAppuiButton = Global.nombreAppuiButton;
		nombreAppuiButton = preferences.getInt("nombreAppuiButton", nombreAppuiButton);
		Global.nombreAppuiButton = nombreAppuiButton;
		nombreAppuiButton = preferences.getInt("nombreAppuiButton", nombreAppuiButton);		
		return nombreAppuiButton;
	}

	public static void setDureeAttenteAppuiSuccessif(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureeAttenteAppuiSuccessif", param).commit();
		dureeAttenteAppuiSuccessif=param;

	}

	public static int getDureeAttenteAppuiSuccessif(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int dureeAttenteAppuiSuccessif = Global.dureeAttenteAppuiSuccessif;
		dureeAttenteAppuiSuccessif = preferences.getInt("dureeAttenteAppuiSuccessif", dureeAttenteAppuiSuccessif);
		Global.dureeAttenteAppuiSuccessif = dureeAttenteAppuiSuccessif;
		dureeAttenteAppuiSuccessif = preferences.getInt("dureeAttenteAppuiSuccessif", dureeAttenteAppuiSuccessif);		
		return dureeAttenteAppuiSuccessif;
	}
	public static void setDureeReponseAutomatique(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureeReponseAutomatique", param).commit();
		dureeReponseAutomatique=param;

	}

	public static int getDureeReponseAutomatique(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int dureeReponseAutomatique = Global.dureeReponseAutomatique;
		dureeReponseAutomatique = preferences.getInt("dureeReponseAutomatique", dureeReponseAutomatique);
		Global.dureeReponseAutomatique = dureeReponseAutomatique;
		dureeReponseAutomatique = preferences.getInt("dureeReponseAutomatique", dureeReponseAutomatique);		
		return dureeReponseAutomatique;
	}
	/**
	 * The key is "dureePrealerte1", which getdureePrealerte also reads; the two must change
	 * together.
	 */
	public static void setdureePrealerte(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureePrealerte1", param).commit();
		dureePrealerte=param;

	}

	/**
	 * Normalises on every read and saves the result back through setdureePrealerte, which also
	 * sets the field. Values above 100 become 100 and values below 10 are multiplied by 10: 150
	 * gives 100, 5 gives 50, and 0 stays 0 so prealert stays disabled. Each read therefore also
	 * costs a synchronous commit.
	 */
	public static int getdureePrealerte(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int dureePrealerte = Global.dureePrealerte;
		dureePrealerte = preferences.getInt("dureePrealerte1", dureePrealerte);
		if(dureePrealerte>100) dureePrealerte = 100;
		if(dureePrealerte<10) dureePrealerte *=10;
		// Saving the scaled value makes it stick, so a later read of 50 passes unchanged instead
		// of being scaled again.
		setdureePrealerte(context,dureePrealerte);
				
		return dureePrealerte;
	}
	public static void setDureeNotificationDismissable(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureeNotificationDismissable", param).commit();
		dureeNotificationDismissable=param;

	}

	public static int getDureeNotificationDismissable(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int dureeNotificationDismissable = Global.dureeNotificationDismissable;
		dureeNotificationDismissable = preferences.getInt("dureeNotificationDismissable", dureeNotificationDismissable);
		Global.dureeNotificationDismissable = dureeNotificationDismissable;
		dureeNotificationDismissable = preferences.getInt("dureeNotificationDismissable", dureeNotificationDismissable);		
		return dureeNotificationDismissable;
	}
	public static void setSensibiliteDetectionChute(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("sensibiliteDetectionChute", param).commit();
		sensibiliteDetectionChute=param;
	}

	public static int getSensibiliteDetectionChute(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int sensibiliteDetectionChute = Global.sensibiliteDetectionChute;
		sensibiliteDetectionChute = preferences.getInt("sensibiliteDetectionChute", sensibiliteDetectionChute);
		Global.sensibiliteDetectionChute = sensibiliteDetectionChute;
		sensibiliteDetectionChute = preferences.getInt("sensibiliteDetectionChute", sensibiliteDetectionChute);		
		return sensibiliteDetectionChute;
	}
	public static void setCarteSim(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("carteSim", param).commit();
		carteSim=param;
	}

	public static int getCarteSim(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		// Same fallback-and-copy pattern as the getters above, with a single read of the key.
		int result = carteSim;
		result = preferences.getInt("carteSim", result);
		carteSim = result;
		return result;
	}

	public static void setVibrateToCancel(Context context,boolean param){
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putBoolean("vibrateToCancel", param).commit();
		vibrateToCancel=param;
	}
	/**
	 * 
	 * @param context
	 * @return choix de l'utlisateur 
	 */
	public static boolean getVibrateToCancel(Context context){
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		// This call also normalises and rewrites the prealert duration as a side effect. With
		// prealert at 0 only the field is forced to false and the stored flag is left as is, so
		// raising the prealert later brings the saved choice back.
		if(getdureePrealerte(context) > 0)				
			vibrateToCancel = preferences.getBoolean("vibrateToCancel", vibrateToCancel);	
		else 
			vibrateToCancel = false;// sans prealerte pas de retour possible
		return vibrateToCancel;
	}
	
	public static void setDureeImmobilite(Context context, int param) {

		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureeImmobilite", param).commit();
		dureeImmobilite=param;
	}
	public static int getDureeImmobilite(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int result = dureeImmobilite;
		result = preferences.getInt("dureeImmobilite", result);
		dureeImmobilite = result;
		return result;
	}
	
	/**
	 * Stored with putFloat, so the key must always be read with getFloat, as getAngleVerticality
	 * does.
	 */
	public static void setAngleVerticality(Context context, float param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putFloat("angleVerticality", param).commit();
		angleVerticality=param;
	}
	public static float getAngleVerticality(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		float result = angleVerticality;
		result = preferences.getFloat("angleVerticality", result);
		angleVerticality = result;
		return result;
	}
	
	public static void setDureeVerticality(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("dureeVerticality", param).commit();
		dureeVerticality=param;
	}
	public static int getDureeVerticality(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int result = dureeVerticality;
		result = preferences.getInt("dureeVerticality", result);
		dureeVerticality = result;
		return result;
	}
	
	public static void setAccelerationChute(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("accelerationChute", param).commit();
		accelerationChute=param;
	}
	/**
	 * The field takes the stored value before the check. If that value is not a multiple of 5, the
	 * result becomes 20 and setAccelerationChute saves it and resets the field: 23 gives 20, while
	 * 25 and 0 pass unchanged.
	 */
	public static int getAccelerationChute(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int result = accelerationChute;
		result = preferences.getInt("accelerationChute", result);
		accelerationChute = result;
		if(result%5 != 0){
			result = 20;
			setAccelerationChute(context,result);
		}
		return result;
	}
	public static void setAngleChute(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("angleChute", param).commit();
		angleChute =param;
	}
	public static int getAngleChute(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int result = angleChute ;
		result = preferences.getInt("angleChute", result);
		angleChute = result;
		return result;
	}
	
	public static void setDetectionChute(Context context, int param) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putInt("detectionChute", param).commit();
		detectionChute =param;
	}
	public static int getDetectionChute(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		int result = detectionChute ;
		result = preferences.getInt("detectionChute", result);
		detectionChute = result;
		return result;
	}

	
	/**
	 * Shows a short toast centred on screen; Toast needs a thread with a Looper, normally the main
	 * thread.
	 */
	public static void toastShow(Context context,String message) {
		
		Toast toast = Toast.makeText(context,message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
	}

	/**
	 * The saved value is logged at verbose level under tag "Beacon1" before the field is updated.
	 */
	public static void setBeaconMacAdress(Context context,String value) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		preferences.edit().putString("beaconMac",value).commit();
		Log.v("Beacon1","Saved:"+value);
		beaconMac=value;
	}
	/**
	 * When no address was ever saved, the current field value is returned. The value found is
	 * logged and copied into the field, and the second read of the same key returns that same
	 * value.
	 */
	public static String getBeaconMacAdress(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
		String result = beaconMac;
		result = preferences.getString("beaconMac", result);
		beaconMac = result;
		Log.v("Beacon1","Found:"+result);
		result = preferences.getString("beaconMac", result);
		return result;
	}
}
