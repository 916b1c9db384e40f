/*
 * Drives the home screen. onCreateView inflates the binding, onViewCreated wires the click and
 * switch listeners, and onResume refreshes the shown state each time the screen comes back.
 * bindMonitoring keeps the three monitoring switches, their alert preferences and their detection
 * services in step. showMonitoring sets those switches from the services that actually run. Keeper
 * and geolocation state come from the shared preferences file. serviceUpdatedReceiver is
 * registered in onResume and unregistered in onPause, so it redraws the switches only while the
 * screen is in front.
 */
package com.jalsavex.mykeeper

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jalsavex.mykeeper.databinding.FragmentFirstBinding
import com.jalsavex.mykeeper.extension.isMyServiceRunning
import com.jalsavex.mykeeper.location.BootDeviceReceivers
import com.jalsavex.mykeeper.preferences.AppPreferences
import com.jalsavex.mykeeper.services.FallDetectionService
import com.jalsavex.mykeeper.services.ImmobilityDetectionService
import com.jalsavex.mykeeper.services.PreAlertService
import com.jalsavex.mykeeper.services.VerticalLostDetectionService
import com.jalsavex.mykeeper.utils.Constants

/**
 * Home screen: the S.O.S. button, the monitoring switches, the Keeper state and the permission
 * and start buttons.
 */
class FirstFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFirstBinding
    /**
     * Lazy because requireContext() throws until the fragment is attached; its first use is in a
     * listener or onResume, both after attach.
     */
    private val sharedPref by lazy {
        requireContext().getSharedPreferences(Constants.SHARED_PREFERENCES_LABEL, Context.MODE_PRIVATE)
    }

    /**
     * A detection service sends "service_updated" when it is stopped from its notification.
     */
    private val serviceUpdatedReceiver = object : BroadcastReceiver() {
        // The intent's content is ignored: any "service_updated" re-reads all three services.
        override fun onReceive(context: Context?, intent: Intent?) {
            showMonitoring()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFirstBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The service is started before the screen opens, both through the fragment's context;
        // PreAlertService is started as a plain service here, not a foreground one.
        binding.tvSosbutton.setOnClickListener {
            context.startService(Intent(context, PreAlertService::class.java))
            startActivity(Intent(context, PreAlertActivity::class.java))
        }
        bindMonitoring(binding.switchChute, AppPreferences.alertOnFallKey, FallDetectionService::class.java)
        bindMonitoring(binding.switchImmobilite, AppPreferences.alertOnImmobilityKey, ImmobilityDetectionService::class.java)
        bindMonitoring(binding.switchPerteVerticalite, AppPreferences.alertOnTiltKey, VerticalLostDetectionService::class.java)

        // One listener serves the row and the switch. A click on switchKeeper also flips it
        // visually, but onResume sets it back from beacon_connected when the screen returns.
        val openKeeperSettings = View.OnClickListener {
            startActivity(Intent(context, ParametresActivity::class.java).putExtra("from", "beacon"))
        }
        binding.cstKeeper.setOnClickListener(openKeeperSettings)
        binding.switchKeeper.setOnClickListener(openKeeperSettings)

        // onResume's isChecked assignment also fires this listener when the value changes, writing
        // back what was just read: "yes" again, or removing a key that is absent.
        binding.notifgeoloc.setOnCheckedChangeListener { _, isChecked ->
            // Same key as the settings screen: present means "Oui".
            if (isChecked) {
                sharedPref.edit().putString("geolocActivee", "yes").apply()
            } else {
                sharedPref.edit().remove("geolocActivee").apply()
            }
        }

        // The five permissions go in one request. Because it is made on requireActivity(), the
        // result is delivered to the activity, not to this fragment.
        binding.btnPermission.setOnClickListener {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS
            ), Constants.REQUEST_CODE_PERMISSIONS)
        }
        // Asked on its own: the platform grants background location only on top of foreground
        // location already held.
        binding.btnActivateBackgroundLoalisation.setOnClickListener {
            ActivityCompat.requestPermissions(requireActivity(),
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), Constants.REQUEST_CODE_PERMISSIONS)
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (API 33).
        binding.btnNotificationPermission.setOnClickListener {
            ActivityCompat.requestPermissions(requireActivity(),
                arrayOf(Manifest.permission.POST_NOTIFICATIONS), Constants.REQUEST_CODE_PERMISSIONS)
        }
        // The "package:" URI names this app, so the system dialog asks about this app alone.
        binding.btnDeactivateBattery.setOnClickListener {
            startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.packageName)))
        }
        // Starts the protection as at boot: LocationService and the power-button receiver.
        binding.btnStartService.setOnClickListener {
            // The intent is explicit, with no action, so only BootDeviceReceivers receives it.
            context.sendBroadcast(Intent(context, BootDeviceReceivers::class.java))
        }
    }

    /**
     * On: the alert preference is set and the service started, unless it runs. Off: the preference
     * is cleared and a running service is stopped. Showing the state therefore starts or stops
     * nothing.
     */
    private fun bindMonitoring(switch: SwitchCompat, key: String, service: Class<*>) {
        // This listener also runs when showMonitoring changes isChecked. Then running equals
        // isChecked, so neither branch fires, but AppPreferences.set still rewrites the alert
        // preference to match what runs.
        switch.setOnCheckedChangeListener { _, isChecked ->
            val context = requireContext()
            AppPreferences.set(isChecked, key, context)
            // Example: the switch is turned on while the service already runs; the preference is
            // set and no second start is sent.
            val running = context.isMyServiceRunning(service)
            if (isChecked && !running) {
                // startForegroundService, because the service must call startForeground soon after
                // start; FallDetectionService does so in onStartCommand.
                ContextCompat.startForegroundService(context, Intent(context, service))
            } else if (!isChecked && running) {
                // The stop goes through startService with ACTION_STOP_SERVICE, so the service does
                // its own cleanup. As FallDetectionService shows, that means unregistering
                // sensors, broadcasting "service_updated" and stopping itself.
                context.startService(Intent(context, service).setAction(Constants.ACTION_STOP_SERVICE))
            }
        }
    }

    /**
     * Setting isChecked to its current value fires no listener; only switches whose running state
     * changed reach bindMonitoring.
     */
    private fun showMonitoring() {
        val context = requireContext()
        binding.switchChute.isChecked = context.isMyServiceRunning(FallDetectionService::class.java)
        binding.switchImmobilite.isChecked = context.isMyServiceRunning(ImmobilityDetectionService::class.java)
        binding.switchPerteVerticalite.isChecked = context.isMyServiceRunning(VerticalLostDetectionService::class.java)
    }

    /**
     * Done here rather than in onViewCreated, so coming back from settings or a pre-alert shows
     * the current state.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        showMonitoring()
        // The Keeper state as LocationService stores it.
        val connected = sharedPref.getBoolean("beacon_connected", false)
        // beacon_name defaults to "", so a connected Keeper with no stored name shows "Keeper
        // connecté : " with nothing after it.
        binding.tvKeeperStatus.text =
            if (connected) "Keeper connecté : " + sharedPref.getString("beacon_name", "") else "Aucun keeper connecté"
        binding.beaconState.setImageDrawable(
            ContextCompat.getDrawable(context, if (connected) R.drawable.green else R.drawable.red))
        binding.switchKeeper.isChecked = connected
        binding.notifgeoloc.isChecked = sharedPref.contains("geolocActivee")

        val filter = IntentFilter("service_updated")
        // From API 33 the flag keeps the receiver from other apps' broadcasts. Before that, the
        // two-argument call leaves it exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(serviceUpdatedReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(serviceUpdatedReceiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        // Must stay paired with the registration in onResume: unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(serviceUpdatedReceiver)
    }
}
