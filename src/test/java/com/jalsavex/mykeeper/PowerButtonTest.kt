/*
 * Robolectric tests of the power-button S.O.S. The boot broadcast must start LocationService and
 * register PowerButtonReceiver. Each screen-off or screen-on broadcast then counts as one press.
 * Global.nombreAppuiButton presses, each within Global.dureeAttenteAppuiSuccessif of the one
 * before, must send the S.O.S. SMS to Config.PHONE_NUMBER and post notices 101 and 115. Fewer
 * presses, or a pause longer than that window, must send nothing. A shadow TelecomManager counts
 * answered calls, so the tests can check that ringing calls are picked up only while the S.O.S.'s
 * auto-answer is on.
 */
package com.jalsavex.mykeeper

import android.content.Intent
import android.telephony.SmsManager
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.View
import com.jalsavex.mykeeper.services.LocationService
import com.jalsavex.mykeeper.services.PowerButtonReceiver
import com.jalsavex.mykeeper.utils.SOSUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTelecomManager

/**
 * The counting shadow replaces TelecomManager for every test in this class.
 */
@Config(shadows = [PowerButtonTest.AnsweringTelecomManager::class])
class PowerButtonTest : AppTest() {

    /** Robolectric's TelecomManager answers nothing: this one counts the calls it picks up. */
    @Implements(TelecomManager::class)
    class AnsweringTelecomManager : ShadowTelecomManager() {
        @Implementation
        override fun acceptRingingCall() {
            answered++
        }

        companion object {
            /**
             * The count lives in the companion, so it carries over from one test to the next. The
             * ringing test sets it back to 0 first.
             */
            var answered = 0
        }
    }

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
    }

    private fun press(times: Int) = repeat(times) {
        // Even indexes send SCREEN_OFF and odd ones SCREEN_ON: press(3) sends OFF, ON, OFF, and
        // press(1) always sends OFF. Idling after each broadcast delivers it before the next one.
        app.sendBroadcast(Intent(if (it % 2 == 0) Intent.ACTION_SCREEN_OFF else Intent.ACTION_SCREEN_ON))
        idle()
    }

    @Test
    fun bootStartsLocationServiceAndListensToThePowerButton() {
        boot()
        assertEquals(LocationService::class.java.name, nextService()!!.component!!.className)
        assertTrue(shadowOf(app).getReceiversForIntent(Intent(Intent.ACTION_SCREEN_OFF)).any { it is PowerButtonReceiver })
    }

    @Test
    fun enoughPressesInTimeSendTheSos() {
        giveSim()
        storeLocation()
        boot()
        // The SMS must carry the stored location, with the comma between latitude 48.85 and
        // longitude 2.35 URL-encoded as %2C.
        press(Global.nombreAppuiButton)
        // The name is fully qualified because the imported Robolectric Config annotation hides the
        // app's Config.
        assertEquals(com.jalsavex.mykeeper.Config.PHONE_NUMBER, lastSms().destinationAddress)
        assertTrue(lastSms().text.contains("query=48.85%2C2.35"))
        // Notice 101 is the one whose first action turns auto-answer off, as the ringing test
        // below shows.
        assertNotNull(notifications.getNotification(101))
        assertNotNull(notifications.getNotification(115))
    }

    @Test
    fun pressesEachInTimeCountHoweverLongTheyTakeAltogether() {
        giveSim()
        boot()
        // With a window of 3 and idle(2) after each press, every gap fits the window. With 5
        // presses, for example, the whole series spans about 10, far more than 3.
        Global.setDureeAttenteAppuiSuccessif(app, 3)
        repeat(Global.nombreAppuiButton) {
            press(1)
            idle(2)
        }
        assertNotNull(lastSms())
    }

    @Test
    fun withNoStoredLocationTheSmsSaysItIsUnknown() {
        giveSim()
        boot()
        press(Global.nombreAppuiButton)
        assertTrue(lastSms().text.contains(" et localisation : inconnue\n"))
        // Clearing what subscription 1's manager last sent makes the next check see only the SMS
        // from sendSOSNew.
        shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).clearLastSentTextMessageParams()
        SOSUtil.sendSOSNew(app)
        assertTrue(lastSms().text.contains(" et localisation : inconnue\n"))
    }

    @Test
    fun startingTheProtectionAgainKeepsCountingEachPressOnce() {
        giveSim()
        boot()
        // Starting protection again must not register a second receiver. Otherwise each broadcast
        // would count twice, and nombreAppuiButton - 1 presses would already send the SMS.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.btnStartService).performClick()
        idle()
        press(Global.nombreAppuiButton - 1)
        assertNull(lastSms())
        press(1)
        assertNotNull(lastSms())
    }

    @Test
    fun tooFewPressesOrPressesTooFarApartSendNothing() {
        giveSim()
        boot()
        press(Global.nombreAppuiButton - 1)
        assertNull(lastSms())
        // Waiting one past the window lets it lapse. The next single press then starts a new count
        // instead of completing the earlier one.
        idle(Global.dureeAttenteAppuiSuccessif + 1L)
        press(1)
        assertNull(lastSms())
        assertNull(notifications.getNotification(115))
    }

    @Test
    fun ringingCallIsAnsweredWhileAutoAnswerIsOn() {
        // The static count is reset, since an earlier test may have raised it.
        AnsweringTelecomManager.answered = 0
        val ring = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
        app.sendBroadcast(ring)
        idle()
        // With no S.O.S. sent, a ringing call is left unanswered.
        assertEquals(0, AnsweringTelecomManager.answered)

        // An S.O.S. turns auto-answer on, with a notice to turn it off.
        Robolectric.buildActivity(PreAlertActivity::class.java).setup().get()
            .findViewById<View>(R.id.tv_sosbutton).performClick()
        app.sendBroadcast(ring)
        idle()
        assertEquals(1, AnsweringTelecomManager.answered)

        // The notice's first action must remove the decrocheappel pref and cancel notice 101. A
        // further ring then leaves the count at 1.
        notifications.getNotification(101).actions[0].actionIntent.send()
        idle()
        assertFalse(prefs.contains("decrocheappel"))
        assertNull(notifications.getNotification(101))
        app.sendBroadcast(ring)
        idle()
        assertEquals(1, AnsweringTelecomManager.answered)
    }
}
