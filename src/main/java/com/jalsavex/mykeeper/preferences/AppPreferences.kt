/*
 * Reads and writes boolean flags, such as the three alert keys, in one private SharedPreferences
 * file named by Constants.SHARED_PREFERENCES_LABEL.
 */
package com.jalsavex.mykeeper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.jalsavex.mykeeper.utils.Constants

object AppPreferences {
    const val alertOnFallKey = "key:alertOnFall"
    const val alertOnTiltKey = "key:alertOnTilt"
    const val alertOnImmobilityKey = "key:alertOnImmobility"
    private var sharedPref: SharedPreferences? = null
    /**
     * Each call fetches the file again from the given context, so the cached field needs no setup
     * first.
     */
    fun set(value: Boolean, key: String, context: Context) {
        sharedPref = context.getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE)
        sharedPref!!.edit().run {
            putBoolean(key, value)
            apply()
            apply()
        }
    }

    fun get(key: String, context: Context): Boolean {
        sharedPref = context.getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE)
        // Keys that were never written read as false.
        return sharedPref!!.getBoolean(key, false)
    }
}
