/*
 * Context helpers that check whether a service class is among the running services and whether
 * every permission in a list is granted. The location and SMS checks pass fixed permission lists
 * to the general check.
 */
package com.jalsavex.mykeeper.extension

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

fun Context.isMyServiceRunning(serviceClass: Class<*>): Boolean {
    return try {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE puts no cap on the list, and matching compares fully qualified class
        // names.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Context.permissionGranted(permissions: Array<String>): Boolean {
    for (permission in permissions) {
        val check = ActivityCompat.checkSelfPermission(this, permission)
        // Stops at the first missing permission, so an empty array counts as granted.
        if (check != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

fun Context.locationGranted(): Boolean {
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    return permissionGranted(permissions)
}

fun Context.sendSMSGranted(): Boolean {
    val permissions = arrayOf(Manifest.permission.SEND_SMS)
    return permissionGranted(permissions)
}
