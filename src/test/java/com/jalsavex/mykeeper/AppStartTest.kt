/*
 * Checks what a start leaves behind: MainActivity shows the fragment tagged "HOME" and asks for
 * POST_NOTIFICATIONS, and the application copies stored settings into Global.
 */
package com.jalsavex.mykeeper

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {

    @Test
    fun startShowsTheHomeScreenAndAsksForNotifications() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("HOME"))
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun storedSettingsAreInGlobalAfterStart() {
        // commit() writes at once, so the values are on disk before onCreate reads them. The
        // stored key is "dureePrealerte1", while the field checked is Global.dureePrealerte.
        prefs.edit().putInt("nombreAppuiButton", 5).putInt("dureeImmobilite", 7).putInt("dureePrealerte1", 30).commit()
        // Set to 3 first, so reading 5 afterwards proves onCreate reloaded the value rather than
        // keeping a leftover.
        Global.nombreAppuiButton = 3
        // Calls onCreate a second time on the application Robolectric already created for this
        // test.
        app.onCreate()
        assertEquals(5, Global.nombreAppuiButton)
        assertEquals(7, Global.dureeImmobilite)
        assertEquals(30, Global.dureePrealerte)
    }
}
