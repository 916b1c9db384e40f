/*
 * Binds the device_pannel layout, whose LinearLayout root holds twenty-three required child views:
 * ten TextViews, seven EditTexts, four Buttons and two LinearLayouts. Callers get a binding only
 * through bind, either directly or after one of the inflate overloads. bind looks up each id in
 * field order and builds the binding only if every lookup succeeds. Otherwise it stops at the
 * first missing id and throws with that id's resource name, so a layout edit that drops or renames
 * a view shows up at bind time rather than as a null later.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class DevicePannelBinding implements ViewBinding {
    /**
     * Returned by getRoot. It must be a LinearLayout because bind casts it to one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field name is the camelCase form of its id in the layout: beacon_adv_period becomes
     * beaconAdvPeriod, while ids already written in camelCase, such as beaconModle, keep their
     * spelling. The fields are final and never null once bind has returned.
     */
    @NonNull
    public final Button beacon2TLM;

    @NonNull
    public final TextView beaconAdvPeriod;

    /**
     * beaconConnSetting and iBeaconSetting are LinearLayout containers. Lookups still find views
     * nested inside them, because each search covers the descendants of rootView's children and
     * not only the direct children.
     */
    @NonNull
    public final LinearLayout beaconConnSetting;

    @NonNull
    public final TextView beaconMajor;

    @NonNull
    public final TextView beaconMinor;

    @NonNull
    public final TextView beaconModle;

    @NonNull
    public final TextView beaconName;

    @NonNull
    public final TextView beaconType;

    @NonNull
    public final TextView beaconUuid;

    /**
     * buttonSaveData, beacon2TLM, enableBtnTrigger and resetConfigruation are the four plain
     * Buttons here. Wiring their click handling is left to whoever holds the binding.
     */
    @NonNull
    public final Button buttonSaveData;

    @NonNull
    public final TextView connectionStates;

    /**
     * The seven EditText fields from here through editPassword are the only editable views.
     * Several of them share a naming stem with a read-only TextView, such as beaconAdvPeriod, but
     * each is a separate view with its own id.
     */
    @NonNull
    public final EditText editBeaconAdvPeriod;

    @NonNull
    public final EditText editBeaconTxPower;

    @NonNull
    public final EditText editBeaconname;

    @NonNull
    public final EditText editIBeaconMajor;

    @NonNull
    public final EditText editIBeaconMinor;

    @NonNull
    public final EditText editIBeaconUUID;

    @NonNull
    public final EditText editPassword;

    @NonNull
    public final Button enableBtnTrigger;

    @NonNull
    public final LinearLayout iBeaconSetting;

    @NonNull
    public final Button resetConfigruation;

    @NonNull
    public final TextView textViewDesc;

    @NonNull
    public final TextView txPower;

    /**
     * Being private, the constructor is reached only from bind. Ten parameters are TextView and
     * seven are EditText, so swapping two of the same type here or in bind's argument list would
     * still compile but would put the wrong view in a field.
     */
    private DevicePannelBinding(@NonNull LinearLayout rootView,
            @NonNull Button beacon2TLM,
            @NonNull TextView beaconAdvPeriod,
            @NonNull LinearLayout beaconConnSetting,
            @NonNull TextView beaconMajor,
            @NonNull TextView beaconMinor,
            @NonNull TextView beaconModle,
            @NonNull TextView beaconName,
            @NonNull TextView beaconType,
            @NonNull TextView beaconUuid,
            @NonNull Button buttonSaveData,
            @NonNull TextView connectionStates,
            @NonNull EditText editBeaconAdvPeriod,
            @NonNull EditText editBeaconTxPower,
            @NonNull EditText editBeaconname,
            @NonNull EditText editIBeaconMajor,
            @NonNull EditText editIBeaconMinor,
            @NonNull EditText editIBeaconUUID,
            @NonNull EditText editPassword,
            @NonNull Button enableBtnTrigger,
            @NonNull LinearLayout iBeaconSetting,
            @NonNull Button resetConfigruation,
            @NonNull TextView textViewDesc,
            @NonNull TextView txPower) {
        this.rootView = rootView;
        this.beacon2TLM = beacon2TLM;
        this.beaconAdvPeriod = beaconAdvPeriod;
        this.beaconConnSetting = beaconConnSetting;
        this.beaconMajor = beaconMajor;
        this.beaconMinor = beaconMinor;
        this.beaconModle = beaconModle;
        this.beaconName = beaconName;
        this.beaconType = beaconType;
        this.beaconUuid = beaconUuid;
        this.buttonSaveData = buttonSaveData;
        this.connectionStates = connectionStates;
        this.editBeaconAdvPeriod = editBeaconAdvPeriod;
        this.editBeaconTxPower = editBeaconTxPower;
        this.editBeaconname = editBeaconname;
        this.editIBeaconMajor = editIBeaconMajor;
        this.editIBeaconMinor = editIBeaconMinor;
        this.editIBeaconUUID = editIBeaconUUID;
        this.editPassword = editPassword;
        this.enableBtnTrigger = enableBtnTrigger;
        this.iBeaconSetting = iBeaconSetting;
        this.resetConfigruation = resetConfigruation;
        this.textViewDesc = textViewDesc;
        this.txPower = txPower;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root has no container layout params
     * until the caller adds it somewhere.
     */
    @NonNull
    public static DevicePannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root gets matching layout params. Attaching
     * happens afterwards, and only when attachToParent is true, in which case parent must not be
     * null.
     */
    @NonNull
    public static DevicePannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_pannel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevicePannelBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the id that was not found.
        int id;
        // The block runs twenty-three lookups in the same order as the fields. The first null
        // result breaks out, the later ids are not checked, and id keeps the value that failed.
        // For example, a layout that lacks both editPassword and txPower reports editPassword.
        missingId: {
            id = R.id.beacon2TLM;
            Button beacon2TLM = ViewBindings.findChildViewById(rootView, id);
            if (beacon2TLM == null) {
                break missingId;
            }

            id = R.id.beacon_adv_period;
            TextView beaconAdvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (beaconAdvPeriod == null) {
                break missingId;
            }

            id = R.id.beaconConnSetting;
            LinearLayout beaconConnSetting = ViewBindings.findChildViewById(rootView, id);
            if (beaconConnSetting == null) {
                break missingId;
            }

            id = R.id.beacon_major;
            TextView beaconMajor = ViewBindings.findChildViewById(rootView, id);
            if (beaconMajor == null) {
                break missingId;
            }

            id = R.id.beacon_minor;
            TextView beaconMinor = ViewBindings.findChildViewById(rootView, id);
            if (beaconMinor == null) {
                break missingId;
            }

            id = R.id.beaconModle;
            TextView beaconModle = ViewBindings.findChildViewById(rootView, id);
            if (beaconModle == null) {
                break missingId;
            }

            id = R.id.beacon_name;
            TextView beaconName = ViewBindings.findChildViewById(rootView, id);
            if (beaconName == null) {
                break missingId;
            }

            id = R.id.beaconType;
            TextView beaconType = ViewBindings.findChildViewById(rootView, id);
            if (beaconType == null) {
                break missingId;
            }

            id = R.id.beacon_uuid;
            TextView beaconUuid = ViewBindings.findChildViewById(rootView, id);
            if (beaconUuid == null) {
                break missingId;
            }

            id = R.id.buttonSaveData;
            Button buttonSaveData = ViewBindings.findChildViewById(rootView, id);
            if (buttonSaveData == null) {
                break missingId;
            }

            id = R.id.connection_states;
            TextView connectionStates = ViewBindings.findChildViewById(rootView, id);
            if (connectionStates == null) {
                break missingId;
            }

            id = R.id.editBeaconAdvPeriod;
            EditText editBeaconAdvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (editBeaconAdvPeriod == null) {
                break missingId;
            }

            id = R.id.editBeaconTxPower;
            EditText editBeaconTxPower = ViewBindings.findChildViewById(rootView, id);
            if (editBeaconTxPower == null) {
                break missingId;
            }

            id = R.id.editBeaconname;
            EditText editBeaconname = ViewBindings.findChildViewById(rootView, id);
            if (editBeaconname == null) {
                break missingId;
            }

            id = R.id.editIBeaconMajor;
            EditText editIBeaconMajor = ViewBindings.findChildViewById(rootView, id);
            if (editIBeaconMajor == null) {
                break missingId;
            }

            id = R.id.editIBeaconMinor;
            EditText editIBeaconMinor = ViewBindings.findChildViewById(rootView, id);
            if (editIBeaconMinor == null) {
                break missingId;
            }

            id = R.id.editIBeaconUUID;
            EditText editIBeaconUUID = ViewBindings.findChildViewById(rootView, id);
            if (editIBeaconUUID == null) {
                break missingId;
            }

            id = R.id.editPassword;
            EditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.enableBtnTrigger;
            Button enableBtnTrigger = ViewBindings.findChildViewById(rootView, id);
            if (enableBtnTrigger == null) {
                break missingId;
            }

            id = R.id.iBeaconSetting;
            LinearLayout iBeaconSetting = ViewBindings.findChildViewById(rootView, id);
            if (iBeaconSetting == null) {
                break missingId;
            }

            id = R.id.resetConfigruation;
            Button resetConfigruation = ViewBindings.findChildViewById(rootView, id);
            if (resetConfigruation == null) {
                break missingId;
            }

            id = R.id.textViewDesc;
            TextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewDesc == null) {
                break missingId;
            }

            id = R.id.txPower;
            TextView txPower = ViewBindings.findChildViewById(rootView, id);
            if (txPower == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order exactly, and rootView is cast
            // to LinearLayout, which throws ClassCastException for any other root type.
            return new DevicePannelBinding((LinearLayout) rootView, beacon2TLM, beaconAdvPeriod,
                    beaconConnSetting, beaconMajor, beaconMinor, beaconModle, beaconName,
                    beaconType, beaconUuid, buttonSaveData, connectionStates, editBeaconAdvPeriod,
                    editBeaconTxPower, editBeaconname, editIBeaconMajor, editIBeaconMinor,
                    editIBeaconUUID, editPassword, enableBtnTrigger, iBeaconSetting,
                    resetConfigruation, textViewDesc, txPower);
        }
        // The message carries the full resource name, in the form package:id/name. If only the
        // last lookup failed, it names the txPower id, e.g. com.jalsavex.mykeeper:id/txPower.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
