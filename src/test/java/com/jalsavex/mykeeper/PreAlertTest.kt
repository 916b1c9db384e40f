/*
 * Robolectric tests of the pre-alert and the S.O.S. it leads to. Started, PreAlertService posts
 * its cancel notice. Once Global.dureePrealerte has run out, it asks for AlertService and stops
 * itself. The test then runs that recorded intent to get the SMS. Several paths cancel the
 * pre-alert with no alert after it: the notice's action, a shake while vibrate-to-cancel is on,
 * and a stop action. Other tests cover the pre-alert's MediaPlayer sound and the SMS sent through
 * SOSUtil.sendSOSNew: it needs SEND_SMS, goes through the chosen SIM and vibrates only when asked
 * to. The pre-alert screen's buttons send the S.O.S. at once, or stop and ask why.
 */
package com.jalsavex.mykeeper

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.media.MediaPlayer
import android.os.Vibrator
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import android.view.View
import com.jalsavex.mykeeper.preferences.AppPreferences
import com.jalsavex.mykeeper.services.AlertService
import com.jalsavex.mykeeper.services.PreAlertService
import com.jalsavex.mykeeper.utils.SOSUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast

class PreAlertTest : AppTest() {

    @Test
    fun preAlertRunsOutIntoAnSosSmsWithTheStoredLocation() {
        giveSim()
        storeLocation()
        val preAlert = run(PreAlertService::class.java)
        assertNotNull(notifications.getNotification(PreAlertService.CANCEL_ALERT_NOTIFICATION_IDENTIFIER))
        // Idling 2 past the countdown gives a margin for the alert start. Robolectric only records
        // a started service, so the test creates AlertService from the recorded intent itself.
        idle(Global.dureePrealerte + 2L)
        val alert = nextService()!!
        assertEquals(AlertService::class.java.name, alert.component!!.className)
        // Done, it stops: the next pre-alert is a new one with its own countdown.
        assertTrue(shadowOf(preAlert).isStoppedBySelf)

        // Passing the recorded intent gives AlertService the same action and extras that the
        // pre-alert sent.
        run(AlertService::class.java, alert)
        val sms = lastSms()
        assertEquals(Config.PHONE_NUMBER, sms.destinationAddress)
        assertTrue(sms.text.contains("query=48.85%2C2.35"))
    }

    @Test
    fun cancellingFromTheNoticeStopsWithoutAlert() {
        val service = run(PreAlertService::class.java)
        // The first action of the cancel notice must stop the service and remove the notice. A
        // full countdown after that must still request no service.
        notifications.getNotification(PreAlertService.CANCEL_ALERT_NOTIFICATION_IDENTIFIER).actions[0].actionIntent.send()
        idle(2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(notifications.getNotification(PreAlertService.CANCEL_ALERT_NOTIFICATION_IDENTIFIER))
        idle(Global.dureePrealerte + 2L)
        assertNull(nextService())
    }

    @Test
    fun shakingCancelsOnlyWhenVibrateToCancelIsOn() {
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        val service = run(PreAlertService::class.java)
        // A shake is six readings of 20 on each axis, 100_000_000 ns, that is 0.1 s, apart from
        // start.
        val shake = { start: Long -> for (i in 0..5) sense(accelerometer, 20f, 20f, 20f, timestampNs = start + i * 100_000_000L) }
        shake(0)
        assertFalse(shadowOf(service).isStoppedBySelf)

        Global.vibrateToCancel = true
        // The second shake runs from 1.0 to 1.5 s, after the first one's 0 to 0.5 s, so its
        // timestamps keep rising. With vibrateToCancel now on, it must stop the service, and no
        // alert may follow.
        shake(1_000_000_000L)
        assertTrue(shadowOf(service).isStoppedBySelf)
        idle(Global.dureePrealerte + 2L)
        assertNull(nextService())
    }

    @Test
    fun shakeDoesNothingOnceThePreAlertHasEnded() {
        Global.vibrateToCancel = true
        val accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER)
        // The service and the pre-alert screen are both created and destroyed, and the home screen
        // too. A shake must then start no activity, show no dialog and request no service from
        // anything left registered.
        Robolectric.buildService(PreAlertService::class.java).create().startCommand(0, 1).destroy()
        Robolectric.buildActivity(PreAlertActivity::class.java).setup().destroy()
        running(PreAlertService::class.java)
        Robolectric.buildActivity(MainActivity::class.java).setup().destroy()
        shadowOf(app).clearNextStartedActivities() // the home's permission request
        for (i in 0..5) sense(accelerometer, 20f, 20f, 20f, timestampNs = i * 100_000_000L)
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(nextService())
    }

    @Test
    fun stopReachingAPreAlertNotYetBegunSendsNothing() {
        // The stop action arrives as the very first command. The service must stop without posting
        // its notice or later asking for an alert.
        val service = run(PreAlertService::class.java, Intent(app, PreAlertService::class.java).setAction("SERVICE.stop"))
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(notifications.getNotification(PreAlertService.CANCEL_ALERT_NOTIFICATION_IDENTIFIER))
        idle(Global.dureePrealerte + 2L)
        assertNull(nextService())
    }

    @Test
    fun preAlertSoundStopsWithItAndTheNextOneFreesIt() {
        val players = ArrayList<MediaPlayer>()
        // Every data source gets default media info, so the shadow player can prepare and play.
        // The create listener collects each player in order of creation.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        AppPreferences.set(true, AppPreferences.alertOnFallKey, app)
        val service = run(PreAlertService::class.java)
        assertTrue(players.single().isPlaying)
        // The stop goes straight to the same instance with start id 2, and the sound must end.
        service.onStartCommand(Intent().setAction("SERVICE.stop"), 0, 2)
        assertFalse(players.single().isPlaying)

        run(PreAlertService::class.java)
        // The second run's player plays, while the first one has reached END, the state that
        // release gives a shadow player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        assertTrue(players[1].isPlaying)
    }

    @Test
    fun noPreAlertMeansNoShakeToCancel() {
        // A stored vibrateToCancel of true reads as false while dureePrealerte1 is 0, and as true
        // once it is 20.
        prefs.edit().putBoolean("vibrateToCancel", true).putInt("dureePrealerte1", 0).commit()
        assertFalse(Global.getVibrateToCancel(app))
        prefs.edit().putInt("dureePrealerte1", 20).commit()
        assertTrue(Global.getVibrateToCancel(app))
    }

    @Test
    fun sosSmsNeedsThePermissionAndGoesThroughTheChosenSim() {
        val sos = { SOSUtil.sendSOSNew(app) }
        // Two SIMs: subscription 1 in slot 0 and subscription 2 in slot 1.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo())
        grant(Manifest.permission.READ_PHONE_STATE)
        sos()
        // READ_PHONE_STATE alone is not enough: nothing is sent.
        assertNull(lastSms())

        grant(Manifest.permission.SEND_SMS)
        Global.setCarteSim(app, 2)
        sos()
        assertNull(lastSms())
        // With SEND_SMS and SIM 2 chosen, the message must appear on subscription 2's manager,
        // while lastSms finds none.
        assertEquals(Config.PHONE_NUMBER, shadowOf(SmsManager.getSmsManagerForSubscriptionId(2)).lastSentTextMessageParams.destinationAddress)
    }

    @Test
    fun sosOnThePreAlertScreenSendsAtOnce() {
        giveSim()
        running(PreAlertService::class.java)
        val activity = Robolectric.buildActivity(PreAlertActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_sosbutton).performClick()
        assertEquals(Config.PHONE_NUMBER, lastSms().destinationAddress)
        // The running pre-alert stops, so it sends no second S.O.S.
        assertTrue(shadowOf(app).allStartedServices.any { it.action == "SERVICE.stop" })
    }

    @Test
    fun phoneVibratesAfterTheSosOnlyWhenVibrateIsOn() {
        giveSim()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // With vibrate off, the SMS still goes out but no vibration pattern is set. With vibrate
        // on, the pattern is 500, 500.
        Global.setVibrate(app, false)
        SOSUtil.sendSOSNew(app)
        assertNotNull(lastSms())
        assertNull(vibrator.pattern)
        Global.setVibrate(app, true)
        SOSUtil.sendSOSNew(app)
        assertArrayEquals(longArrayOf(500, 500), vibrator.pattern)
    }

    @Test
    fun stopOnThePreAlertScreenAsksWhyAndStopsThePreAlert() {
        running(PreAlertService::class.java)
        val activity = Robolectric.buildActivity(PreAlertActivity::class.java).setup().get()
        // The stop button must send SERVICE.stop to PreAlertService and show a dialog that lists
        // prealert_stop_reason in order. Picking any reason, here the first, must show the
        // thank-you toast.
        activity.findViewById<View>(R.id.btn_stop_alert).performClick()
        val stop = nextService()!!
        assertEquals(PreAlertService::class.java.name, stop.component!!.className)
        assertEquals("SERVICE.stop", stop.action)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertArrayEquals(app.resources.getStringArray(R.array.prealert_stop_reason), dialog.items.map { it.toString() }.toTypedArray())
        dialog.clickOnItem(0)
        assertEquals("Merci de votre retour !", ShadowToast.getTextOfLatestToast())
    }
}
