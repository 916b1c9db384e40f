/*
 * Shows and edits the alert settings of a Keeper device: updateUI loads each widget from the
 * Global fields, and the listeners set in onCreate write changes back as they happen, mostly
 * through Global setters. While the screen is started it binds to LocationService, polls
 * checkIfBeaconIsConnected every INTERVAL ms and listens to the "my_keeper" preferences, and
 * onStop undoes all three. checkIfBeaconIsConnected does nothing until the service has connected.
 * To link a Keeper, the user scans a QR code, types an address, or picks one from a Bluetooth scan
 * run through the shared KBeaconsMgr. Each of these paths stores "beaconMacAddress" and then asks
 * the service to start its own scan.
 */
package com.jalsavex.mykeeper;

import static com.google.android.gms.common.util.CollectionUtils.listOf;
import static com.jalsavex.mykeeper.Global.*;
import static com.jalsavex.mykeeper.SimUtil.getSimCardCount;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.abhaysapp.awesomeprogressdialog.AwesomeProgressDialog;
import com.google.android.material.slider.Slider;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.kkmcn.kbeaconlib2.KBConnState;
import com.kkmcn.kbeaconlib2.KBeacon;
import com.kkmcn.kbeaconlib2.KBeaconsMgr;
import com.jalsavex.mykeeper.databinding.ActivityParametresBinding;
import com.jalsavex.mykeeper.services.LocationService;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

import libs.basar.prettydialog.PrettyDialog;

/**
 * Connection changes reported through the KBeacon delegate are written to the "beacon_connected"
 * preference, and the preference listener turns that write into a fresh connection check. The
 * sensor and notify-data callbacks have empty bodies.
 */
public class ParametresActivity extends AppCompatActivity implements KBeacon.ConnStateDelegate, KBeacon.NotifyDataDelegate, SensorEventListener {

    /**
     * Set in onCreate before anything else; every view this screen touches is reached through it.
     */
    private ActivityParametresBinding binding;
    /**
     * Taken from bindService's return value in onStart, set again on connection, and cleared in
     * onStop right after unbinding, so each started period unbinds at most once.
     */
    private boolean isBound = false;

    /**
     * Stays null until startScan first runs. The instance is the library's shared manager, so
     * onDestroy detaches it only while its delegate is still this screen's.
     */
    KBeaconsMgr mBeaconsMgr;
    /**
     * Created once in onCreate and reused for every scan. It is opened by showLoadingDialog and
     * closed by dismissLoadingDialog.
     */
    AwesomeProgressDialog progressDialog;
    /**
     * Built on the main looper in onCreate, so both the polling runnable and scanTimeout run on
     * the UI thread and can touch views directly.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Delay in milliseconds between two polls of checkIfBeaconIsConnected while the screen is
     * started.
     */
    private static final int INTERVAL = 2000;
    /**
     * Null until onServiceConnected runs. checkIfBeaconIsConnected, the rename button and the
     * beacon-press listener all test it before use.
     */
    private LocationService myService = null;
    /**
     * The "my_keeper" preferences file, opened in onCreate. It holds the stored address, name,
     * battery level and connection flag that this screen displays.
     */
    private SharedPreferences sharedPref;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. It is
     * registered in onStart and unregistered in onStop.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;


    @Override
    protected void onStart() {
        super.onStart();
        // Runs the first check at once. The runnable then reposts itself every INTERVAL ms until
        // onStop removes it, and early runs see a null myService and do nothing.
        handler.post(runnable);

        try {
            Intent serviceIntent = new Intent(this, LocationService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. myService is only set
            // later in onServiceConnected, so code run before then must treat it as null. The
            // binding holds from this call on, so onStop unbinds it even before it connects.
            isBound = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // If binding throws, isBound keeps its previous value, which is false after any
            // earlier onStop, so onStop skips the unbind.
            e.printStackTrace();
        }

        // Register the listener
        sharedPref.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void onDestroy() {
        // The manager is shared: it keeps no delegate, nor a scan, of this closed screen.
        handler.removeCallbacks(scanTimeout);
        // A manager whose delegate another object has since taken is left as it is.
        if (mBeaconsMgr != null && mBeaconsMgr.delegate == beaconMgrDelegate) {
            mBeaconsMgr.stopScanning();
            mBeaconsMgr.delegate = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the runnable when the activity is stopped
        handler.removeCallbacks(runnable);
        // Unregister the listener
        sharedPref.unregisterOnSharedPreferenceChangeListener(preferenceListener);


        // Unbinds only when bindService reported success. Clearing the flag keeps a later onStop
        // from unbinding again if the next bind fails.
        if (isBound) {
            unbindService(connection);
            isBound = false;
        }
    }

    public boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on hardware without Bluetooth; that case counts as
        // disabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device doesn't support Bluetooth
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }
    /**
     * Every connection path stores "beaconMacAddress" first and then calls this. It needs
     * myService to be set, that is, the service must already have connected.
     */
    private void connectBeacon(){
        myService.handleStartScan();
    }
    /**
     * Wired to the connect/disconnect button only while checkIfBeaconIsConnected finds the device
     * connected.
     */
    private void disconnectBeacon(){
        myService.disconnectBeacon();
    }






    private String extractMacAddress(String macAddressRow) {
        // Returns the text between the first ':' and the first ',', or null if there is none
        String extractedMac = null;

        // Find the position of the ':' and ',' characters
        int startIndex = macAddressRow.indexOf(':');
        // Only the first ':' and the first ',' count. "ID: 0123, x" gives indices 2 and 8, so
        // substring(3, 8) is " 0123", trimmed to "0123". "AA:BB:CC,x" gives "BB:CC". A null row
        // throws NullPointerException here.
        int endIndex = macAddressRow.indexOf(',');

        // Check if both indices are valid and substring the MAC address
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            extractedMac = macAddressRow.substring(startIndex + 1, endIndex).trim();
        }

        return extractedMac;
    }
    private void showBeaconDialog() {

        // Offers three ways to link a Keeper, plus a cancel button. Each connect choice closes
        // this dialog after starting its own flow.
        PrettyDialog pDialog = new PrettyDialog(this);
        pDialog
                .setTitle("Connexion au Keeper")
                .setMessage("Assurez-vous que votre Bluetooth est activé. Puis restez appuyer sur le SOS du Keeper jusqu’à ce que la LED bleu du Keeper se mette à clignoter. \nEnsuite, rechercher votre Keeper dans la liste des Keepers disponibles, ou scannez le QR code à l’arrière du Keeper ou saisissez l’adresse MAC pour commencer la connexion au Keeper. ")
                .setIcon(R.drawable.ic_notification)
                .addButton(
                        "Scanner le QR code",
                        R.color.white,
                        R.color.purple_200,
                        () -> {
                            // Launching through qrCodeLauncher means the scanned text comes back
                            // in that launcher's result callback.
                            scanQRCode();
                            pDialog.dismiss();
                        }
                )
                .addButton(
                        "Saisir l'adresse MAC",
                        R.color.white,
                        R.color.purple_200,
                        () -> {
                            // The "entrerMac" mode makes showCustomDialog validate the text as an
                            // address and start the connection.
                            showCustomDialog("Saisir l'adresse MAC du Keeper", "Il s'agit des 12 caractères présents au dos du Keeper", "Saisir l'adresse MAC", "entrerMac");
                            pDialog.dismiss();

                        }
                )
                .addButton(
                        "Lister les Keepers disponibles",
                        R.color.white,
                        R.color.purple_200,
                        () -> {
                            // onBeaconDiscovered appends to this list, so it is emptied first to
                            // keep earlier results out of the new list.
                            discoveredBeacons.clear();
                            startScan();
                            pDialog.dismiss();


                        }
                )
                .addButton(
                        "Annuler",
                        R.color.white,
                        android.R.color.darker_gray,
                        pDialog::dismiss
                )
                .show();
    }
    /**
     * Unlike showCustomDialog's "entrerMac" mode, this dialog closes after the Connecter button
     * whether or not the input was accepted.
     */
    void enterBeaconMacAdress(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_mac, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        EditText editText = dialogView.findViewById(R.id.edit_text);
        Button buttonConnecter = dialogView.findViewById(R.id.button_connecter);
        Button buttonAnnuler = dialogView.findViewById(R.id.button_annuler);
        AlertDialog dialog = builder.create();
// Handle the "Connecter" button click
        buttonConnecter.setOnClickListener(v -> {
            String macAddress = editText.getText().toString().toUpperCase();
                Log.d("QRCode", "Entered QR Code: " + macAddress.length());
                // Only the length is tested: any input of five or more characters is stored. For
                // example, "ab12c" is stored as "AB12C".
                if (macAddress.length() > 4) {
                    Log.d("QRCode", "Extracted MAC Address: " + macAddress);
                    // Save the MAC address to SharedPreferences
                    sharedPref.edit().putString("beaconMacAddress", macAddress).apply();
                    Toast.makeText(this, "Tentative de connection au beacon " + macAddress + " en cours. Veuillez vous rassurer que le beacon est bien allumé", Toast.LENGTH_LONG).show();
                    connectBeacon();
                } else {
                    Log.d("QRCode", "No MAC Address found");
                    Toast.makeText(this, "Verifiez l'adresse Mac inseré, il semble incorect", Toast.LENGTH_LONG).show();
                }

            // Close the dialog
            dialog.dismiss();
        });

// Handle the "Annuler" button click
        buttonAnnuler.setOnClickListener(v -> {
            // Close the dialog
            dialog.dismiss();
        });


// Show the dialog
        dialog.show();

    }


    private void scanQRCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        qrCodeLauncher.launch(intent);
    }

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> qrCodeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled scan or one that returns no Intent is ignored without any message.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    // The scanner's CaptureActivity returns the decoded text in the "SCAN_RESULT"
                    // extra.
                    String scannedData = result.getData().getStringExtra("SCAN_RESULT");
                    Log.d("QRCode", "Scanned QR Code: " + scannedData);

                        // Parse out the MAC address from the scanned data
                        String macAddress = extractMacAddress(scannedData);
                        // A null result means the scanned text had no ':' followed later by ','.
                        // Nothing is stored in that case.
                        if (macAddress != null) {
                            Log.d("QRCode", "Extracted MAC Address: " + macAddress);
                            // Save the MAC address to SharedPreferences
                            sharedPref.edit().putString("beaconMacAddress", macAddress).apply();
                            Toast.makeText(this, "Tentative de connection au beacon " + macAddress + " en cours. Veuillez vous rassurer que le beacon est bien allumé", Toast.LENGTH_LONG).show();
                            connectBeacon();
                        } else {
                            Log.d("QRCode", "No MAC Address found");
                            Toast.makeText(this, "Une erreur s'est produite, veuillez contacter le support", Toast.LENGTH_LONG).show();
                        }
                    }
                }
    );

    /**
     * Shared input dialog. mode "changerNom" renames the connected Keeper and "entrerMac" stores
     * an address and connects; with any other mode, Validate does nothing.
     */
    private void showCustomDialog(String title, String description, String message, String mode) {
        // Create the Dialog
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.setCancelable(true);

        // Optional: Set transparent background for custom shape
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Initialize the views
        EditText editTextmac = dialog.findViewById(R.id.editTextMac);
        // The message argument is used as the input hint, not as visible text.
        editTextmac.setHint(message);

        TextView dialogtitle = dialog.findViewById(R.id.title);
        dialogtitle.setText(title);
        TextView dialogdesc = dialog.findViewById(R.id.desc);

        dialogdesc.setText(description);
        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonValidate = dialog.findViewById(R.id.buttonValidate);
        // The description line is hidden in rename mode, because the rename caller passes an empty
        // one.
        if (mode.equals("changerNom")){
            dialogdesc.setVisibility(View.GONE);
        }

        // Set up the button click listeners
        buttonCancel.setOnClickListener(v -> dialog.dismiss());

        buttonValidate.setOnClickListener(v -> {
            if (mode.equals("changerNom")){
                String newName = editTextmac.getText().toString().toUpperCase();

                // Spaces become underscores and the text is uppercased: "my keeper" is sent as
                // "MY_KEEPER". The rename button opens this mode only after isDeviceConnected was
                // true, so myService was set at that moment.
                myService.updateBeaconName(newName.replace(" ", "_").toUpperCase());
                dialog.dismiss();
            } else if (mode.equals("entrerMac")) {
                // Perform validation logic here
                String macAddress = editTextmac.getText().toString().toUpperCase();
                // Input shorter than five characters keeps the dialog open and shows a toast, so
                // the user can correct it.
                if (macAddress.length() > 4) {
                    Log.d("MAC Address", macAddress);

                    Log.d("QRCode", "Entered QR Code: " + macAddress.length());

                        Log.d("QRCode", "Extracted MAC Address: " + macAddress);
                        // Save the MAC address to SharedPreferences
                        sharedPref.edit().putString("beaconMacAddress", macAddress).apply();
                        Toast.makeText(this, "Tentative de connection au beacon " + macAddress + " en cours. Veuillez vous rassurer que le beacon est bien allumé", Toast.LENGTH_LONG).show();
                        connectBeacon();

                    // Dismiss dialog if input is valid
                    dialog.dismiss();
                } else {
                    // Show an error if input is invalid
                    Toast.makeText(this, "MAC address must be at least 5 characters", Toast.LENGTH_SHORT).show();
                }
            }


        });

        // Show the dialog
        dialog.show();
    }




    // Bind to the location service
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only for a LocalBinder from LocationService running in the same
            // process.
            LocationService.LocalBinder binder = (LocationService.LocalBinder) service;
            myService = binder.getService();
            // The binding may already have set this; it is set again so onStop unbinds.
            isBound = true;
            SentryLogcatAdapter.e("serviceBind", "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The binding stays registered, and reconnects when the service comes back, so onStop
            // still unbinds it.
            SentryLogcatAdapter.e("serviceBind", "onServiceDisconnected");

        }
    };

    /**
     * Copies the Global values into the widgets. It runs after onCreate has added state labels and
     * listeners, so the sliders and the switch report these changes back and the same values are
     * stored again.
     */
    private  void updateUI(){
        binding.swVibrateCancel.setChecked(vibrateToCancel);
        // Pre-alert is read through the getter here, while the check further down tests the
        // dureePrealerte field.
        binding.sDureePrealerte.setValue(getdureePrealerte(this));
        binding.sDureeImmobilisation.setValue(dureeImmobilite);
        // Maps 12 to "faible" (0) and 28 to "fort" (2). Any other value, including the 20 that
        // "moyen" stores, selects position 1.
        if (angleVerticality == 12) {
            binding.sAngleVerticalite.selectState(0);
        } else if (angleVerticality == 28) {
            binding.sAngleVerticalite.selectState(2);
        } else {
            binding.sAngleVerticalite.selectState(1);
        }
        binding.sDureeVerticality.setValue(dureeVerticality);
        binding.sAccelerationChute.setValue(accelerationChute);
        if (angleChute == 12) {
            binding.sAngleChute.selectState(0);
        } else if (angleChute == 28) {
            binding.sAngleChute.selectState(2);
        } else {
            binding.sAngleChute.selectState(1);
        }
        binding.sDetectionChute.setValue(detectionChute);

        binding.dureeReponseAutomatique.setValue(Global.dureeReponseAutomatique);


        binding.dureeNotificationDismissable.setValue(Global.dureeNotificationDismissable);

        // Position 0 is "Oui" and 1 is "Non", matching the labels added in onCreate.
        if (vibrate) {
            binding.vibrate.selectState(0, true);
        } else {
            binding.vibrate.selectState(1, true);
        }

        // Only two states exist ("3", "5"), so any value other than 5 selects "3".
        if (nombreAppuiButton == 3) {
            binding.switcappui.selectState(0, true);
        } else if (nombreAppuiButton == 5) {
            binding.switcappui.selectState(1, true);

        } else {
            binding.switcappui.selectState(0, true);

        }
        // The setting is kept as the presence of the "geolocActivee" key; its stored value is
        // never read.
        if (sharedPref.contains("geolocActivee")) {
            binding.notifierSiGeolocalisationDesactive.selectState(0, true);
        } else {
            binding.notifierSiGeolocalisationDesactive.selectState(1, true);
        }

        // Values 1 and 2 select their own positions; anything else falls to position 2, the "3"
        // label.
        if (dureeAttenteAppuiSuccessif == 1) {
            binding.dureeAppuiButton.selectState(0);
        } else if (dureeAttenteAppuiSuccessif == 2) {
            binding.dureeAppuiButton.selectState(1);
        } else {
            binding.dureeAppuiButton.selectState(2);
        }
        if (dureeAppuiBeacon == 1) {
            binding.dureeAppuiBeacon.selectState(0);
        } else if (dureeAppuiBeacon == 2) {
            binding.dureeAppuiBeacon.selectState(1);
        } else {
            binding.dureeAppuiBeacon.selectState(2);
        }
        // 1 and 2 map to positions 0 and 1; any other stored count selects "3".
        if (nombreAppuiBeacon == 1) {
            binding.nombreAppuiBeacon.selectState(0);
        } else if (nombreAppuiBeacon == 2) {
            binding.nombreAppuiBeacon.selectState(1);
        } else {
            binding.nombreAppuiBeacon.selectState(2);
        }

        // 20, 30, 40 and 50 map to positions 0 through 3. Every other value selects position 4,
        // the "70" label.
        if (sensibiliteDetectionChute == 20) {
            binding.sensibilitechute.selectState(0);
        } else if (sensibiliteDetectionChute == 30) {
            binding.sensibilitechute.selectState(1);
        } else if (sensibiliteDetectionChute == 40) {
            binding.sensibilitechute.selectState(2);
        } else if (sensibiliteDetectionChute == 50) {
            binding.sensibilitechute.selectState(3);
        } else {
            binding.sensibilitechute.selectState(4);
        }


        // SIM states exist only for cards that are present: "Sim 2" is added only with exactly two
        // cards, so each selection is guarded by the card count.
        if (carteSim == 1) {
            if (getSimCardCount(getBaseContext()) > 0) {
                binding.choixsim.selectState(0);
            }
        } else {
            if (getSimCardCount(getBaseContext()) > 1) {
                binding.choixsim.selectState(1);
            }
        }
        // A pre-alert of zero or less leaves nothing to cancel, so shake-to-cancel is stored as
        // off, unchecked, disabled and hidden. The slider listener applies the same rule.
        if (dureePrealerte <= 0) {
            setVibrateToCancel(this, false);
            binding.swVibrateCancel.setChecked(false);
            binding.swVibrateCancel.setEnabled(false);
            binding.shakeToCancelContainer.setVisibility(View.GONE);
        } else {
            binding.swVibrateCancel.setEnabled(true);
            binding.shakeToCancelContainer.setVisibility(View.VISIBLE);

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParametresBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The same file is read by checkIfBeaconIsConnected and the preference listener, and
        // written by every connection path.
        sharedPref = getSharedPreferences("my_keeper", Context.MODE_PRIVATE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("Paramètres");

        progressDialog = new AwesomeProgressDialog(this);

        // State labels must exist before updateUI selects positions, and the state listeners below
        // compare against these exact strings.
        binding.switcappui.addStatesFromStrings(listOf("3", "5"));
        binding.dureeAppuiButton.addStatesFromStrings(listOf("1", "2", "3"));
        binding.vibrate.addStatesFromStrings(listOf("Oui", "Non"));
        binding.sensibilitechute.addStatesFromStrings(listOf("20", "30", "40", "50", "70"));
        binding.notifierSiGeolocalisationDesactive.addStatesFromStrings(listOf("Oui", "Non"));
        // With no card there are no SIM states. With one card only "Sim 1" is added, and both are
        // added only when the count is exactly two.
        if (getSimCardCount(getBaseContext()) >= 1) {
            binding.choixsim.addStatesFromStrings(
                    listOf("Sim 1")
            );
        }
        if (getSimCardCount(getBaseContext()) == 2) {
            binding.choixsim.addStatesFromStrings(
                    listOf("Sim 2")
            );
        }

        binding.swVibrateCancel.setOnCheckedChangeListener((buttonView, isChecked) -> setVibrateToCancel(getBaseContext(), isChecked));


        // Slider values are rounded before storing: 2.6 is saved as 3. Values of zero or less also
        // switch off shake-to-cancel.
        binding.sDureePrealerte.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {

            setdureePrealerte(ParametresActivity.this, Math.round(value));

            if (value <= 0) {
                setVibrateToCancel(this, false);
                binding.swVibrateCancel.setChecked(false);
                binding.swVibrateCancel.setEnabled(false);
                binding.shakeToCancelContainer.setVisibility(View.GONE);
            } else {
                binding.swVibrateCancel.setEnabled(true);
                binding.shakeToCancelContainer.setVisibility(View.VISIBLE);
            }
        });
        binding.sDureeImmobilisation.addOnChangeListener((Slider slider, float value, boolean fromUser) -> setDureeImmobilite(ParametresActivity.this, Math.round(value)));
        // The listener below switches on these labels: "faible" stores 12, "fort" 28, and any
        // other label stores 20, so renaming a label changes what is saved.
        binding.sAngleVerticalite.addStatesFromStrings(listOf("faible", "moyen", "fort"));
        binding.sAngleVerticalite.addStateListener((position, state) -> {
            switch (state.getText()) {
                case "faible":
                    setAngleVerticality(getBaseContext(), 12);
                    break;
                case "fort":
                    setAngleVerticality(getBaseContext(), 28);
                    break;
                default:
                    setAngleVerticality(getBaseContext(), 20);
            }

        });
        binding.sDureeVerticality.addOnChangeListener((Slider slider, float value, boolean fromUser) -> setDureeVerticality(ParametresActivity.this, Math.round(value)));


        binding.sAccelerationChute.addOnChangeListener((Slider slider, float value, boolean fromUser) -> setAccelerationChute(ParametresActivity.this, Math.round(value)));
        binding.sAngleChute.addStatesFromStrings(listOf("faible", "moyen", "fort"));
        binding.sAngleChute.addStateListener((position, state) -> {
            switch (state.getText()) {
                case "faible":
                    setAngleChute(getBaseContext(), 12);
                    break;
                case "fort":
                    setAngleChute(getBaseContext(), 28);
                    break;
                default:
                    setAngleChute(getBaseContext(), 20);
            }

        });
        binding.sDetectionChute.addOnChangeListener((Slider slider, float value, boolean fromUser) -> setDetectionChute(ParametresActivity.this, Math.round(value)));
        binding.nombreAppuiBeacon.addStatesFromStrings(listOf("1", "2", "3"));
        binding.dureeAppuiBeacon.addStatesFromStrings(listOf("1s", "2s", "3s"));
        // Version text comes from the build config. The build number is filled in too but hidden.
        binding.version.setText("Version " + BuildConfig.VERSION_NAME);
        binding.build.setText("Build " + BuildConfig.VERSION_CODE);
        binding.build.setVisibility(View.GONE);
        // Opens the help page through ACTION_VIEW, so whichever app handles web links shows it.
        binding.aidefaq.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/faq-application-mobile/"))));
        // Renaming needs a connected Keeper. If the service is not yet bound, the click does
        // nothing at all.
        binding.changerNomKeeper.setOnClickListener(view -> {
            if(myService!=null) {
                    if (myService.isDeviceConnected()) {
                        showCustomDialog("Changer le nom du Keeper", "", "Saisir nouveau nom", "changerNom");
                    } else {
                        PrettyDialog pDialog = new PrettyDialog(this);
                        pDialog
                                .setTitle("Erreur : Keeper non connecté")
                                .setMessage("Le Keeper doit être connecté avant de changer son nom")
                                .setIcon(R.drawable.ic_logo)
                                .addButton(
                                        "Fermer",
                                        R.color.white,
                                        android.R.color.darker_gray,
                                        pDialog::dismiss
                                )
                                .show();
                    }

            }


        });
        SentryLogcatAdapter.e("Simutils", "SimCount=" + getSimCardCount(getBaseContext()));
        // The value is rounded to whole units before it is stored in Global.
        binding.dureeReponseAutomatique.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {
            SentryLogcatAdapter.e("tickedstop", "seekBar.getProgress()=" + value);
            Global.setDureeReponseAutomatique(getBaseContext(), Math.round(value));
        });

        binding.dureeNotificationDismissable.addOnChangeListener((Slider slider, float value, boolean fromUser) -> {

            SentryLogcatAdapter.e("tickedstop", "seekBar.getProgress()=" + value);
            Global.setDureeNotificationDismissable(getBaseContext(), Math.round(value));
        });
        binding.vibrate.addStateListener((position, state) -> {
            SentryLogcatAdapter.e("chh", "change=" + state.getText());
            // Any label other than "Oui" stores false.
            setVibrate(getBaseContext(), state.getText().equals("Oui"));
        });

        // Only "3" and "5" exist as labels, so the -1 branch applies only to a label added later.
        binding.switcappui.addStateListener((position, state) -> {
            SentryLogcatAdapter.e("chh", "change=" + state.getText());
            if (state.getText().equals("3")) {
                setNombreAppuiButton(getBaseContext(), 3);
            } else if (state.getText().equals("5")) {
                setNombreAppuiButton(getBaseContext(), 5);
            } else {
                setNombreAppuiButton(getBaseContext(), -1);
            }
        });
        // "Oui" writes the key and "Non" removes it; updateUI checks only whether the key exists.
        binding.notifierSiGeolocalisationDesactive.addStateListener((position, state) -> {
            if (state.getText().equals("Oui")) {
                sharedPref.edit().putString("geolocActivee", "yes").apply();
            } else {
                sharedPref.edit().remove("geolocActivee").apply();
            }
        });
        // A label outside "1", "2" and "3" matches no case and stores nothing.
        binding.dureeAppuiButton.addStateListener((position, state) -> {
            switch (state.getText()) {
                case "1":
                    setDureeAttenteAppuiSuccessif(getBaseContext(), 1);
                    break;
                case "2":
                    setDureeAttenteAppuiSuccessif(getBaseContext(), 2);
                    break;
                case "3":
                    setDureeAttenteAppuiSuccessif(getBaseContext(), 3);
                    break;
            }
        });

        binding.dureeAppuiBeacon.addStateListener((position, state) -> {
            switch (state.getText()) {
                case "1s":
                    setDureeAppuiBeacon(getBaseContext(), 1);
                    break;
                case "2s":
                    setDureeAppuiBeacon(getBaseContext(), 2);
                    break;
                case "3s":
                    setDureeAppuiBeacon(getBaseContext(), 3);
                    break;
            }
        });
        // Stores the press count 1, 2 or 3 locally. When the Keeper is connected it also sends 4,
        // 5 or 6 to the service; otherwise only the local setting changes.
        binding.nombreAppuiBeacon.addStateListener((position, state) -> {

            // Evaluated once, before the switch, so all three cases use the same connection state.
            boolean keeperConnected = myService != null && myService.isDeviceConnected();
            switch (state.getText()) {
                case "1":
                    setNombreAppuiBeacon(getBaseContext(), 1);
                    if (keeperConnected) {
                        myService.setNombreAppuiBeacon(4);
                    }
                    break;
                case "2":
                    setNombreAppuiBeacon(getBaseContext(), 2);
                    if (keeperConnected) {
                        myService.setNombreAppuiBeacon(5);
                    }

                    break;
                case "3":
                    setNombreAppuiBeacon(getBaseContext(), 3);
                    if (keeperConnected) {
                        myService.setNombreAppuiBeacon(6);
                    }
                    break;
            }
        });

        // Labels map straight to their numbers; an unknown label stores nothing.
        binding.sensibilitechute.addStateListener((position, state) -> {
            switch (state.getText()) {

                case "20":
                    setSensibiliteDetectionChute(getBaseContext(), 20);
                    break;
                case "30":
                    setSensibiliteDetectionChute(getBaseContext(), 30);
                    break;
                case "40":
                    setSensibiliteDetectionChute(getBaseContext(), 40);

                    break;
                case "50":
                    setSensibiliteDetectionChute(getBaseContext(), 50);

                    break;
                case "70":
                    setSensibiliteDetectionChute(getBaseContext(), 70);

                    break;
            }
        });

        // Any label other than "Sim 1" stores card 2.
        binding.choixsim.addStateListener((position, state) -> {
            SentryLogcatAdapter.e("chh", "change=" + state.getText());
            if (state.getText().equals("Sim 1")) {
                setCarteSim(getBaseContext(), 1);

            } else {
                setCarteSim(getBaseContext(), 2);

            }
        });

        // myService is still null here because binding starts in onStart, so this returns without
        // touching the views; the polling runnable fills them later.
        checkIfBeaconIsConnected();

         // This runs for every preference key. The label is refreshed whenever a name is stored,
         // and the full check runs only when "beacon_connected" changes. Until the service is
         // bound, the Keeper shows as stored.
         preferenceListener = (preferences, key) -> {

            if (sharedPref.contains("beacon_name")) {
                binding.idco.setText(myService != null && myService.isDeviceConnected() ? "Keeper connecté : " + sharedPref.getString("beacon_name","...") : "Keeper enregistré : " + sharedPref.getString("beacon_name","..."));
            }
            if (key.equals("beacon_connected")) {
                checkIfBeaconIsConnected();
            }
        };
        // Created after the listeners but before onStart posts the runnable. onDestroy also uses
        // it to drop scanTimeout.
        handler = new Handler(Looper.getMainLooper());
        // Reposts itself after each run; only removeCallbacks in onStop ends the loop.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Perform the check here
                checkIfBeaconIsConnected();

                // Re-run the runnable after the specified interval
                handler.postDelayed(this, INTERVAL);
            }
        };

        // Opened with "from" = "beacon", the screen scrolls to the bottom. The scroll is posted so
        // it runs after the first layout.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from")) {
                if (getIntent().getExtras().getString("from").equals("beacon")) {
                    binding.scrollview.post(() -> binding.scrollview.fullScroll(View.FOCUS_DOWN));
                }
            }
        }
        // Runs last, once labels and listeners exist, so the selected positions are valid and
        // later changes reach the setters.
        updateUI();

        binding.retablirDefaults.setOnClickListener(view -> {
            confirmResetParamsDialog();

        });


    }

    /**
     * Not cancelable, so it stays up until dismissLoadingDialog runs: on discovery, on timeout, on
     * a failed scan, or when starting the scan fails.
     */
    public void showLoadingDialog() {
        progressDialog.addTitle("Scan en cours...");
        progressDialog.setStyle("STYLE_LOADING_GEARS");
        progressDialog.isCancelable(false);
        progressDialog.showDialog();
    }

    public void dismissLoadingDialog() {
        // Null-checked, though onCreate always sets the dialog before any scan can begin.
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }


    /**
     * Asks for confirmation before resetting all settings.
     */
    private void confirmResetParamsDialog() {
        PrettyDialog pDialog = new PrettyDialog(this);
        pDialog
                .setIcon(R.drawable.ic_logo)
                .setTitle(getString(R.string.dialog_reset_params_title))
                .setMessage(getString(R.string.dialog_reset_params_text))
                .addButton(
                        getString(R.string.yes),
                        R.color.white,
                        R.color.purple_200,
                        () -> {
                            // setDefault rewrites the Global values, and updateUI then moves the
                            // widgets to match, which also writes them back through the listeners.
                            Global.setDefault(this);
                            updateUI();
                            pDialog.dismiss();
                        }
                )
                .addButton(getString(R.string.cancel), R.color.white, android.R.color.darker_gray, pDialog::dismiss)
                .show();

    }


    /**
     * Filled by onBeaconDiscovered and emptied only by the list option of showBeaconDialog, just
     * before each scan.
     */
    ArrayList<KBeacon> discoveredBeacons = new ArrayList<>();
    /*
      init event delegate method of KBeacnMgr
     */
    private KBeaconsMgr.KBeaconMgrDelegate beaconMgrDelegate = new KBeaconsMgr.KBeaconMgrDelegate() {
        @Override
        public void onBeaconDiscovered(KBeacon[] beacons) {
            // Removing the timeout first keeps a real result from being followed by a second,
            // empty one.
            handler.removeCallbacks(scanTimeout);
            //add new discovered devices
            for (KBeacon device: beacons) {
                Log.v("Beacon2", "beacon mac yuyt: " + device.getMac());
                Log.v("Beacon2", "beacon name yuyt: " + device.getName());
                discoveredBeacons.add(device);
                device.removeAdvPacket();
            }

            // Stop scanning
            if (mBeaconsMgr != null) {
                // Scanning stops after the first batch, so the list shows only the devices in that
                // one callback.
                mBeaconsMgr.stopScanning();
            }
            Log.v("Beacon2", "beacon mac done yuyt: " + discoveredBeacons.size());
            dismissLoadingDialog();
            // A timeout passes an empty array, and since the list was emptied before the scan,
            // that case ends with the "none found" toast.
            if (!discoveredBeacons.isEmpty()){

                showBeaconListDialog(discoveredBeacons.toArray(new KBeacon[0]));

            }
            else {

                Toast.makeText(ParametresActivity.this, "Aucun beacon decouvert à proximité", Toast.LENGTH_LONG).show();
            }




        }
        @Override
        public void onCentralBleStateChang(int nNewState) {
            // Only states 1 and 0 are logged, as power off and power on; other values are ignored.
            if (nNewState == 1) {
                SentryLogcatAdapter.e("Beacon2", "BLE function is power off");
            } else if (nNewState == 0) {
                SentryLogcatAdapter.e("Beacon2", "BLE function is power on");
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            //start scan failed
            SentryLogcatAdapter.e("Beacon2", "Start scan failed: " + errorCode);
            // The loading dialog and pending timeout are cleared here, because a failed scan will
            // never report discoveries.
            mScanFailedContinueNum++;
            handler.removeCallbacks(scanTimeout);
            dismissLoadingDialog();
        }
    };
    private int mScanFailedContinueNum = 0;
    private static final String LOG_TAG = "Beacon2";
    private static final int MAX_ERROR_SCAN_NUMBER = 10;
    /** A scan that has heard no Keeper by then ends as one that found none. */
    private static final int SCAN_TIMEOUT = 10000;
    /**
     * Ends a silent scan through the same path as a real result with no devices: scanning stops,
     * the dialog closes and a toast is shown.
     */
    private final Runnable scanTimeout = () -> beaconMgrDelegate.onBeaconDiscovered(new KBeacon[0]);
    /**
     * Adds one button per device labelled with its name and address, plus a cancel button.
     */
    private void showBeaconListDialog(KBeacon[] beacons) {
        // Create the Dialog
        PrettyDialog pDialog = new PrettyDialog(this);

        pDialog.setTitle("Liste des Keepers disponibles")
                .setIcon(R.drawable.ic_logo);
        for (int i = 0; i < beacons.length; i++) {
            // Copied because the lambda needs an effectively final index.
            int finalI = i;
            pDialog.addButton(
                    beacons[finalI].getName() + "\n" + beacons[finalI].getMac(),
                    R.color.white,
                    R.color.purple_200,
                    () -> {
                        pDialog.dismiss();
                        KBeacon selectedBeacon = beacons[finalI];

                        Log.v(LOG_TAG, "Selected Beacon MAC: " + selectedBeacon.getMac());

                        // Colons are removed before storing: "12:34:56" becomes "123456". The name
                        // is stored too, and that write makes the preference listener refresh the
                        // label.
                        sharedPref.edit().putString("beaconMacAddress", selectedBeacon.getMac().replace(":","")).apply();
                        sharedPref.edit().putString("beacon_name", selectedBeacon.getName().replace(":","")).apply();
                        Toast.makeText(this, "Tentative de connection au beacon " + selectedBeacon.getName().replace(":","") + " en cours. Veuillez vous rassurer que le beacon est bien allumé", Toast.LENGTH_LONG).show();
                        connectBeacon();
                    }
            );
        }

                pDialog.addButton(
                        "Annuler",
                        R.color.white,
                        android.R.color.darker_gray,
                        pDialog::dismiss
                );
        pDialog.show();
    }

    /**
     * Does nothing until the service is bound. Otherwise it sets the label, the connect/disconnect
     * button and the battery line from the service state and the stored preferences.
     */
    void checkIfBeaconIsConnected() {
        if (myService != null) {
            boolean beaconcon = myService.isDeviceConnected();
            String macAddress = sharedPref.getString("beaconMacAddress", "");
            if (beaconcon) {
                if (sharedPref.contains("beacon_name")) {
                    // isDeviceConnected is asked again here, so the label can differ from
                    // beaconcon if the state changes in between.
                    binding.idco.setText(myService.isDeviceConnected() ? "Keeper connecté : " + sharedPref.getString("beacon_name","...") : "Keeper enregistré : " + sharedPref.getString("beacon_name","..."));
                } else {
                    binding.idco.setText("Beacon connecté : " + macAddress);

                }
                binding.beaconSetting.setText("Deconnecter le beacon");
                // The click listener is replaced on every poll, so the button always matches the
                // state found by the last check.
                binding.beaconSetting.setOnClickListener(v -> disconnectBeacon());

                if (sharedPref.contains("batteriePercentage")) {
                    binding.batteryInfo.setVisibility(View.VISIBLE);
                    // The key was just checked, so the "90" default is not reached. A stored value
                    // that is not a number makes parseInt throw.
                    String battPercentage = sharedPref.getString("batteriePercentage", "90");
                    binding.batKeeper.setText(battPercentage + "%");
                    // Above 70 shows full and 31 to 70 shows mid. For example, "70" shows mid and
                    // "30" shows low.
                    if (Integer.parseInt(battPercentage) > 70) {
                        binding.batIcon.setImageDrawable(getDrawable(R.drawable.battery_full));
                    } else if (Integer.parseInt(battPercentage) > 30) {
                        binding.batIcon.setImageDrawable(getDrawable(R.drawable.battery_mid));
                    } else {
                        binding.batIcon.setImageDrawable(getDrawable(R.drawable.battery_low));

                    }
                } else {
                    binding.batteryInfo.setVisibility(View.GONE);
                }


            } else {
                // The Bluetooth note is added only to the address-only label below.
                String btst = isBluetoothEnabled() ? "" : " (Bluetooth decconnecté)";
                // An empty stored address means no Keeper was ever linked on this device.
                if (!macAddress.isEmpty()) {
                    if (sharedPref.contains("beacon_name")) {
                        binding.idco.setText(myService.isDeviceConnected() ? "Keeper connecté : " + sharedPref.getString("beacon_name","...") : "Keeper enregistré : " + sharedPref.getString("beacon_name","..."));
                    } else {
                        binding.idco.setText("Keeper enregistré : " + macAddress + btst);
                    }

                } else {
                    binding.idco.setText("Aucun keeper connecté");
                }
                binding.beaconSetting.setText("Connecter le keeper");
                binding.beaconSetting.setOnClickListener(v -> showBeaconDialog());
                binding.batteryInfo.setVisibility(View.GONE);
            }
        }
    }


    /*
    Starts scanning for nearby beacons
     */
    public void startScan() {
        // The dialog opens before the start attempt, so every branch below must close it or leave
        // scanTimeout to close it.
        showLoadingDialog();
        // The manager is shared, so setting the delegate takes its callbacks away from whichever
        // object held them before.
        mBeaconsMgr = KBeaconsMgr.sharedBeaconManager(this);
        mBeaconsMgr.delegate = beaconMgrDelegate;
        int nRet  = mBeaconsMgr.startScanning();
        // Return code 0 means the scan started. From the messages, 2 means Bluetooth is off and 1
        // means location permission is missing. Every failure closes the loading dialog opened
        // above, and so does a scan that fails later or hears nothing within SCAN_TIMEOUT.
        if (nRet == 0) {
        Log.v("Beacon2", "start scan success");
        // If no result or failure arrives within SCAN_TIMEOUT ms, scanTimeout ends the scan as one
        // that found nothing.
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT);
        } else {
        // Scan start failed
        if (nRet == 2) {
            dismissLoadingDialog();

            Global.toastShow(getApplicationContext(), "Veuillez activer le bluetooth pour connecter le beacon");
        }
        else if (nRet == 1) {
            dismissLoadingDialog();

            Global.toastShow(getApplicationContext(), "Veuillez activer la permission de localisation pour connecter le beacon");

        }
   else {
            dismissLoadingDialog();
            Global.toastShow(getApplicationContext(), "Erreur inconnue");
        }
        }

    }
    /**
     * Connected and Disconnected write "beacon_connected". The preference listener reacts to that
     * key and calls checkIfBeaconIsConnected. The other states are only logged.
     */
    @Override
    public void onConnStateChange(KBeacon beacon, KBConnState state, int nReason) {
        Log.v("Beacon1", "device connect state changed");
        if (state == KBConnState.Connected) {
            Log.v("Beacon1", "device has connected");
            sharedPref.edit().putBoolean("beacon_connected",true).apply();



        } else if (state == KBConnState.Connecting) {
            Log.v("Beacon1", "device start connecting");
        }
        else if(state == KBConnState.Disconnecting){
            SentryLogcatAdapter.e("Beacon1", "connection error, now disconnecting");
        }
        else if (state == KBConnState.Disconnected) {
            SentryLogcatAdapter.e("Beacon1", "connection error, now Disconnected");
            sharedPref.edit().putBoolean("beacon_connected",false).apply();

        } else {
            SentryLogcatAdapter.e("Beacon1", "device has disconnected: " + nReason);
        }
    }

    /**
     * Sensor accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    /**
     * Sensor readings are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    /**
     * Data notified by the beacon is ignored.
     */
    @Override
    public void onNotifyDataReceived(KBeacon kBeacon, int i, byte[] bytes) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        switch (id) {
            // The up arrow enabled in onCreate closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
