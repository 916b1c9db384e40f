/*
 * Builds each listed view binding from its layout in a JVM test. It calls every class's static
 * inflate(LayoutInflater) by reflection, with one inflater that uses the app theme.
 */
package com.jalsavex.mykeeper

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.jalsavex.mykeeper.databinding.*
import org.junit.Test

class LayoutsTest : AppTest() {

    /** A missing view, or one of another type than its binding's, makes inflate throw. */
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // The inflater's context is wrapped in the app theme, so theme attributes that the layouts
        // use can resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_MyKeeper))
        // The binding classes share no type that declares inflate, so each one is looked up by
        // name. The null receiver suits a static method, and a throw inside inflate comes out
        // wrapped in InvocationTargetException.
        listOf(
            ActionbarIndeterminateProgressBinding::class.java, ActivityBeaconSettingBinding::class.java,
            ActivityCfgBeaconDfuBinding::class.java, ActivityMainBinding::class.java,
            ActivityParametresBinding::class.java, ActivityPrealertBinding::class.java,
            BeaconMainActivityBinding::class.java, DevicePannelBinding::class.java,
            DialogAddMacBinding::class.java, DialogCustomBinding::class.java, DialogLoadingBinding::class.java,
            DialogPermissionRequestBinding::class.java, DialogUpdateBinding::class.java,
            FragmentFirstBinding::class.java, ListitemDeviceBinding::class.java,
            TermsOfServiceDialogTermsBinding::class.java
        ).forEach { it.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }
    }
}
