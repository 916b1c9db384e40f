/*
 * Holds the app's shared constants in one companion object: intent actions, notification and
 * broadcast names, a request code, a flag, the shared-preferences file name, preference keys and
 * color strings. Other files read them directly, so the values must stay in step with wherever
 * they are checked.
 */
package com.jalsavex.mykeeper.utils

class Constants {
    companion object {
        const val API_URL= "https://api.backend.example/"
        /**
         * generateForegroundNotification sets this as the action on the stop intent it builds for
         * each detection service.
         */
        const val ACTION_STOP_SERVICE = "SERVICE.stop"
        const val NOTIFICATION_ALERT_PRE_ALERT = "alert_channel"
        const val PRE_ALERT_NOTIFICATION_ID = 102
        const val BROADCAST_ACTION_COUNTDOWN = "ActionCountdown"
        const val BROADCAST_ACTION_FINISH = "ActionFinish"
        const val BROADCAST_INTENT_COUNTDOWN = "IntentCountdown"
        const val PRE_ALERT_ONGOING = "dureePrealerte"
        const val REQUEST_CODE_PERMISSIONS = 1000
        const val REMOTE_LOG_ENABLED = true
        /**
         * SOSUtil opens this preferences file to read stored coordinates and to set and clear the
         * auto-answer flag.
         */
        const val SHARED_PREFERENCES_LABEL = "my_keeper"

        /**
         *Préférence keys
         */
        const val PREF_INACTIVITY_DELAY = "inactivityDelay"
        const val PREF_INACTIVITY_LEVEL = "inactivityLevel"
        const val PREF_HORIZONTAL_DELAY= "horizontalDelay"
        const val PREF_HORIZONTAL_LEVEL= "horizontalLevel"

        /**
         *Couleurs
         */
        const val purple_200 = "#FFBB86FC"
        /**
         * Both color strings go through Color.parseColor, which throws on a malformed value;
         * purple_200 tints the monitoring notification and orange tints the network-loss alert.
         */
        const val orange= "#F44336"

        const val PREFERENCES_KEY= "Preferences"
    }
}
