/*
 * Runs the home screen. onCreate starts a check for an immediate Play in-app update, asks for
 * missing runtime permissions, links the settings icon to ParametresActivity, adds FirstFragment
 * once and starts shake detection. onResume checks for an update that is already under way and
 * shows its immediate flow again. The shake detector is started in onCreate and stopped in
 * onDestroy. While it runs, hearShake can stop a running PreAlertService.
 */
package com.jalsavex.mykeeper

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.jalsavex.mykeeper.databinding.ActivityMainBinding
import com.jalsavex.mykeeper.extension.isMyServiceRunning
import com.jalsavex.mykeeper.extension.locationGranted
import com.jalsavex.mykeeper.services.PreAlertService
import com.jalsavex.mykeeper.utils.Constants
import com.squareup.seismic.ShakeDetector

class MainActivity : AppCompatActivity(), ShakeDetector.Listener {
    private lateinit var binding: ActivityMainBinding
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Only setUpInAppUpdate uses this task. resumeInAppUpdate asks for a fresh one instead.
     */
    private lateinit var appUpdateInfoTask: Task<AppUpdateInfo>
    private lateinit var shakeDetector: ShakeDetector

    /**
     * This is a field initializer because registerForActivityResult must be called before the
     * activity is started. The update flow's result is not handled here.
     */
    private val inAppUpdateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The update check returns at once, and its listener runs later. So it does not delay the
        // permission checks or the fragment setup below.
        setUpInAppUpdate()
        // These runtime permission checks run only on Android 12 and later; older versions skip
        // the whole block. What is missing is asked for in one request, since a request made while
        // another is pending is cancelled. Background location is granted only on top of
        // foreground location, so it is asked for alone, once the rest is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Holds only the permissions that are currently denied. It stays empty when all of
            // them are granted.
            val missing = ArrayList<String>()
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                missing.add("android.permission.BLUETOOTH_SCAN")
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                missing.add("android.permission.BLUETOOTH_CONNECT")
            }
            // POST_NOTIFICATIONS is a runtime permission only from Android 13, so Android 12 skips
            // it. For example, on Android 13 with nothing granted, all three permissions go into
            // one request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                missing.add("android.permission.POST_NOTIFICATIONS")
            }
            if (missing.isNotEmpty()) {
                // When this branch runs, background location is not asked for in this onCreate. It
                // waits for a later launch that finds nothing missing.
                ActivityCompat.requestPermissions(this, missing.toTypedArray(), 3)
            } else if (locationGranted() &&
                ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // Asked only when locationGranted() returns true, so this request never comes
                // before that check passes.
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"), 5)
            }
        }
        // The settings icon lives inside the included app bar, so it is found by id rather than
        // through a binding property.
        binding.cstAppbar.findViewById<ImageView>(R.id.img_settings).setOnClickListener {
            val intent = Intent(this, ParametresActivity::class.java)
            startActivity(intent)
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // After a configuration change the fragment manager restores the existing fragment. This
        // check stops a second FirstFragment from being added. A transaction that is begun but
        // never committed is simply dropped.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentTransaction.replace(R.id.fragment_container, FirstFragment(), "HOME")
            fragmentTransaction.commit()
        }
        registerShakeDetector()
    }

    /**
     * From here until onDestroy, the detector calls hearShake on this activity. That includes the
     * time while the activity is paused.
     */
    private fun registerShakeDetector() {
        val sm = getSystemService(SENSOR_SERVICE) as SensorManager
        shakeDetector = ShakeDetector(this)
        shakeDetector.start(sm)
    }

    override fun onDestroy() {
        // shakeDetector is always set, because onCreate calls registerShakeDetector.
        shakeDetector.stop()
        super.onDestroy()
    }

    /**
     * A shake does nothing unless a pre-alert is running and the user enabled
     * Global.vibrateToCancel. Stopping goes through the service itself with the ACTION_STOP_SERVICE
     * action.
     */
    override fun hearShake() {
        // The running check comes first because startService with the stop action would create the
        // service if it were not running.
        if (isMyServiceRunning(PreAlertService::class.java)) {
            if (Global.vibrateToCancel) {
                val intentPrealert = Intent(this, PreAlertService::class.java)
                intentPrealert.action = Constants.ACTION_STOP_SERVICE
                startService(intentPrealert)
            }
        }
    }

    /**
     * The update info is fetched asynchronously. Only UPDATE_AVAILABLE starts the immediate flow.
     * If fetching fails, no failure listener is attached, so nothing happens.
     */
    private fun setUpInAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)
        appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                appUpdateManager.startUpdateFlowForResult(
                    info,
                    inAppUpdateLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    // Resumes an immediate update that was already started
    private fun resumeInAppUpdate() {
        // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS is reported when an immediate update the app
        // started is still in progress. Starting the flow again brings the full-screen update UI
        // back.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    info,
                    inAppUpdateLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate has already run setUpInAppUpdate, so appUpdateManager is set by the time this
        // is called.
        resumeInAppUpdate()
    }
}
