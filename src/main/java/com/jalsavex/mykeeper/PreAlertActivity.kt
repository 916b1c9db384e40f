/*
 * Shows the screen for a running pre-alert. The SOS button sends an SOS and stops PreAlertService.
 * The stop button, or a shake when Global.vibrateToCancel is set, stops the service and asks why
 * the alert was cancelled. After a reason is picked, it is logged, and two seconds later
 * MainActivity starts on a fresh task. Shake detection runs from onCreate to onDestroy.
 */
package com.jalsavex.mykeeper

import android.app.AlertDialog
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalsavex.mykeeper.databinding.ActivityPrealertBinding
import com.jalsavex.mykeeper.extension.isMyServiceRunning
import com.jalsavex.mykeeper.services.PreAlertService
import com.jalsavex.mykeeper.utils.Constants
import com.jalsavex.mykeeper.utils.SOSUtil
import com.squareup.seismic.ShakeDetector
import timber.log.Timber

class PreAlertActivity : AppCompatActivity(), ShakeDetector.Listener {
    private lateinit var binding: ActivityPrealertBinding
    private lateinit var shakeDetector: ShakeDetector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrealertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpBindings()
        registerShakeDetector()
    }

    private fun setUpBindings() {
        binding.tvSosbutton.setOnClickListener {
            // The SOS is sent first, and then the pre-alert service is stopped.
            SOSUtil.sendSOSNew(this)
            stopPreAlertService()
        }
        binding.btnStopAlert.setOnClickListener {
            // Click listeners already run on the main thread, so runOnUiThread runs showDialog
            // right away.
            runOnUiThread {
                showDialog()
            }
        }
    }

    private fun showDialog() {
        // The service is stopped before the dialog appears. So the alert is cancelled even if the
        // user dismisses the dialog without picking a reason.
        stopPreAlertService()
        val causes = resources.getStringArray(R.array.prealert_stop_reason)
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Pourquoi annulez vous l'alerte ?")
        // which is the index of the tapped item, so causes[which] is the reason shown to the user.
        builder.setItems(causes) { dialog, which ->
            Timber.d("Cause d'annulation de l'alerte : ${causes[which]}")
            dialog.dismiss()
            Toast.makeText(this, "Merci de votre retour !", Toast.LENGTH_SHORT).show()
            val handler = Handler(Looper.getMainLooper())
            // The 2000 ms delay leaves the toast visible before the task is replaced.
            handler.postDelayed({ onChoiceSelected() }, 2000)
        }
        builder.show()
    }

    private fun stopPreAlertService() {
        if (isMyServiceRunning(PreAlertService::class.java)) {
            val intentPrealert = Intent(this, PreAlertService::class.java)
            intentPrealert.action = Constants.ACTION_STOP_SERVICE
            startService(intentPrealert)
        }
    }

    private fun onChoiceSelected() {
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the current task, this activity included.
        // MainActivity becomes the new root, so Back does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun registerShakeDetector() {
        val sm = getSystemService(SENSOR_SERVICE) as SensorManager
        shakeDetector = ShakeDetector(this)
        shakeDetector.start(sm)
    }

    override fun onDestroy() {
        shakeDetector.stop()
        super.onDestroy()
    }

    override fun hearShake() {
        // Unlike MainActivity, there is no service check here, because stopPreAlertService does
        // its own. runOnUiThread makes sure the dialog is built on the main thread, whatever
        // thread delivers the shake.
        if (Global.vibrateToCancel) {
            runOnUiThread {
                showDialog()
            }
        }
    }

}
