package com.jalsavex.mykeeper.utils.sentry

import io.sentry.Sentry

object AppLogger {
    fun test(){
        // Uses the global Sentry instance, so nothing is sent before Sentry is initialized.
        Sentry.logger().info("release SecurIT 1.5.0-RC9")
    }
}
