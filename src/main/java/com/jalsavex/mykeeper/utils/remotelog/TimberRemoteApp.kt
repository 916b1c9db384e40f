package com.jalsavex.mykeeper.utils.remotelog

import android.app.Application
import android.util.Log
import com.jalsavex.mykeeper.utils.Constants
import io.sentry.Sentry
import timber.log.Timber

/**
 * Plants Timber's debug tree and, when remote logging is on, a tree that hands each line to
 * Sentry's logger, as AppLogger does. Nothing is sent before Sentry is initialized.
 */
open class TimberRemoteApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        if (Constants.REMOTE_LOG_ENABLED) {
            Timber.plant(SentryTree())
        }
    }

    private class SentryTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val line = if (tag == null) message else "$tag: $message"
            when (priority) {
                Log.ERROR, Log.ASSERT -> Sentry.logger().error(line)
                Log.WARN -> Sentry.logger().warn(line)
                Log.INFO -> Sentry.logger().info(line)
                else -> Sentry.logger().debug(line)
            }
        }
    }
}
