package com.jalsavex.mykeeper.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.jalsavex.mykeeper.utils.SOSUtil

/**
 * Started by PreAlertService when the pre-alert runs out: sends the S.O.S. and stops.
 */
class AlertService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SOSUtil.sendSOSNew(this)
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
