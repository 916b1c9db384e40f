/*
 * Sends one info-level Sentry log line containing the build flavor and version name.
 */
package com.jalsavex.mykeeper.utils.sentry

import com.jalsavex.mykeeper.BuildConfig
import io.sentry.Sentry

object AppLogger {
    fun test(){
        Sentry.logger().info("release ${BuildConfig.FLAVOR} ${BuildConfig.VERSION_NAME}")
    }
}
