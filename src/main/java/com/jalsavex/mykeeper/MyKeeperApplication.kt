/*
 * Sets up the app process. The start-metric calls wrap the whole onCreate. Global settings load
 * after the base class setup, and then Sentry starts with its DSN from resources and logs enabled.
 */
package com.jalsavex.mykeeper

import com.jalsavex.mykeeper.utils.remotelog.TimberRemoteApp
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics

class MyKeeperApplication : TimberRemoteApp() {

    override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        Global.getAll(this)

        SentryAndroid.init(this) { options ->
            options.dsn = getString(R.string.sentryDNS)
            options.logs.isEnabled = true
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }
}
