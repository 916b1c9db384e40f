/*
 * Robolectric tests of the settings screen, ParametresActivity. open binds LocationService first,
 * then opens the screen. selected returns the label of the single highlighted state of a
 * MultiStateSwitch. The tests check that slider and switch changes reach prefs and come back when
 * the screen reopens. They check that a keeper name stored while the service cannot be bound still
 * shows, and that resetting stores the defaults. Setting the pre-alert to 0 must hide
 * shake-to-cancel, and reading stored values must bring them back into range.
 */
package com.jalsavex.mykeeper

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.davidmiguel.multistateswitch.MultiStateSwitch
import com.google.android.material.slider.Slider
import com.jalsavex.mykeeper.services.LocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppTest() {

    private fun open(): ParametresActivity {
        bindLocationService()
        return openSettings()
    }

    /**
     * single throws unless exactly one child is selected. Each child is read as a TextView, the
     * one label per state that this MultiStateSwitch adds.
     */
    private fun ParametresActivity.selected(id: Int): String {
        val states = findViewById<MultiStateSwitch>(id)
        return (0 until states.childCount).map { states.getChildAt(it) }.single { it.isSelected }.let {
            (it as TextView).text.toString()
        }
    }

    @Test
    fun changesAreStoredAndShownWhenTheScreenReopens() {
        val first = open()
        first.findViewById<Slider>(R.id.s_duree_immobilisation).value = 5f
        first.findViewById<Slider>(R.id.s_duree_prealerte).value = 4f
        // withText finds the state label showing that text, and clicking it selects that state as
        // a tap would.
        first.findViewById<View>(R.id.switcappui).withText("5")!!.performClick()
        first.findViewById<View>(R.id.notifierSiGeolocalisationDesactive).withText("Oui")!!.performClick()
        // Both values are checked in prefs before the screen is rebuilt, so the reopen check shows
        // they were read back.
        assertEquals(5, prefs.getInt("dureeImmobilite", 0))
        assertEquals(5, prefs.getInt("nombreAppuiButton", 0))

        val again = open()
        assertEquals(5f, again.findViewById<Slider>(R.id.s_duree_immobilisation).value)
        // Stored pre-alert seconds below 10 are read as ten times as many.
        assertEquals(40f, again.findViewById<Slider>(R.id.s_duree_prealerte).value)
        assertEquals("5", again.selected(R.id.switcappui))
        assertEquals("Oui", again.selected(R.id.notifierSiGeolocalisationDesactive))
        assertTrue(prefs.contains("geolocActivee"))
    }

    @Test
    fun keeperNameStoredBeforeTheServiceAnswersIsShown() {
        // With the service unbindable, the screen cannot get the keeper from it. The name stored
        // after opening must still reach the label, so the screen follows pref changes while it is
        // open.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, LocationService::class.java))
        val settings = openSettings()
        prefs.edit().putString("beacon_name", "KEEPER_1").commit()
        assertEquals("Keeper enregistré : KEEPER_1", settings.findViewById<TextView>(R.id.idco).text)
    }

    @Test
    fun resetRestoresTheDefaultsAfterConfirming() {
        // Non-default values for three settings make the reset visible. After confirming, prefs
        // must hold 1, 20f and 20, and the slider must show 1.
        Global.setDureeImmobilite(app, 9)
        Global.setAngleVerticality(app, 35f)
        Global.setDetectionChute(app, 30)
        val settings = open()
        settings.findViewById<View>(R.id.retablirDefaults).performClick()
        clickInDialog(app.getString(R.string.yes))
        assertEquals(1, prefs.getInt("dureeImmobilite", 0))
        // Stored too, so the next start's getAll keeps them.
        assertEquals(20f, prefs.getFloat("angleVerticality", 0f))
        assertEquals(20, prefs.getInt("detectionChute", 0))
        assertEquals(1f, settings.findViewById<Slider>(R.id.s_duree_immobilisation).value)
    }

    @Test
    fun noPreAlertHidesShakeToCancel() {
        val settings = open()
        val container = settings.findViewById<ViewGroup>(R.id.shake_to_cancel_container)
        // A pre-alert of 0 must hide the shake-to-cancel row and turn vibrateToCancel off. 20 must
        // show the row again.
        settings.findViewById<Slider>(R.id.s_duree_prealerte).value = 0f
        assertEquals(View.GONE, container.visibility)
        assertFalse(Global.vibrateToCancel)
        settings.findViewById<Slider>(R.id.s_duree_prealerte).value = 20f
        assertEquals(View.VISIBLE, container.visibility)
    }

    @Test
    fun storedValuesAreNormalisedWhenRead() {
        // 150 is read back as 100, and 22 as 20. The corrected acceleration must also be written
        // back to prefs.
        prefs.edit().putInt("dureePrealerte1", 150).putInt("accelerationChute", 22).commit()
        assertEquals(100, Global.getdureePrealerte(app))
        assertEquals(20, Global.getAccelerationChute(app))
        assertEquals(20, prefs.getInt("accelerationChute", 0))
    }
}
