/*
 * On any broadcast it receives, starts LocationService as a foreground service unless it is
 * already running. It then registers a PowerButtonReceiver for screen-on and screen-off events
 * once per process, and keeps it in the companion field that blocks a second registration.
 */
package com.jalsavex.mykeeper.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.jalsavex.mykeeper.extension.isMyServiceRunning
import com.jalsavex.mykeeper.services.LocationService
import com.jalsavex.mykeeper.services.PowerButtonReceiver

class BootDeviceReceivers : BroadcastReceiver() {
    companion object {
        /** Registered once per process: a second receiver would count every press twice. */
        var powerButtonReceiver: PowerButtonReceiver? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && !context.isMyServiceRunning(LocationService::class.java)) {
            try {
                // Start failures are only logged, and the receiver registration below still runs.
                ContextCompat.startForegroundService(context, Intent(context, LocationService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (powerButtonReceiver != null) return
        val receiver = PowerButtonReceiver()
        val screenStateFilter = IntentFilter()
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON)
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // Registered on the application context, since the context given to a manifest receiver
        // cannot register receivers.
        context?.applicationContext?.registerReceiver(receiver, screenStateFilter)
        powerButtonReceiver = receiver
    }
}
