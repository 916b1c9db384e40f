/*
 * Wraps the listitem_device layout, a RelativeLayout holding eight TextViews, so they can be
 * reached through typed fields. inflate builds the tree from R.layout.listitem_device and passes
 * its root to bind. bind finds each TextView by ID in field order and throws with the name of the
 * first missing ID. The root is exposed both through getRoot and as listLayout.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class ListitemDeviceBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a different top element fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beaconBattery;

  @NonNull
  public final TextView beaconMacAddress;

  @NonNull
  public final TextView beaconMajor;

  @NonNull
  public final TextView beaconMinor;

  @NonNull
  public final TextView beaconName;

  @NonNull
  public final TextView beaconRssi;

  @NonNull
  public final TextView beaconTemp;

  @NonNull
  public final TextView beaconUuid;

  /**
   * Same object as rootView, since bind assigns the root here rather than looking it up by ID.
   */
  @NonNull
  public final RelativeLayout listLayout;

  private ListitemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView beaconBattery,
      @NonNull TextView beaconMacAddress, @NonNull TextView beaconMajor,
      @NonNull TextView beaconMinor, @NonNull TextView beaconName, @NonNull TextView beaconRssi,
      @NonNull TextView beaconTemp, @NonNull TextView beaconUuid,
      @NonNull RelativeLayout listLayout) {
    this.rootView = rootView;
    this.beaconBattery = beaconBattery;
    this.beaconMacAddress = beaconMacAddress;
    this.beaconMajor = beaconMajor;
    this.beaconMinor = beaconMinor;
    this.beaconName = beaconName;
    this.beaconRssi = beaconRssi;
    this.beaconTemp = beaconTemp;
    this.beaconUuid = beaconUuid;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied against a container until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so bind always receives the row root; adding it to
    // parent is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Any missing TextView breaks to the error path below, with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.beacon_battery;
      TextView beaconBattery = ViewBindings.findChildViewById(rootView, id);
      if (beaconBattery == null) {
        break missingId;
      }

      id = R.id.beacon_mac_address;
      TextView beaconMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (beaconMacAddress == null) {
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

      id = R.id.beacon_name;
      TextView beaconName = ViewBindings.findChildViewById(rootView, id);
      if (beaconName == null) {
        break missingId;
      }

      id = R.id.beacon_rssi;
      TextView beaconRssi = ViewBindings.findChildViewById(rootView, id);
      if (beaconRssi == null) {
        break missingId;
      }

      id = R.id.beacon_temp;
      TextView beaconTemp = ViewBindings.findChildViewById(rootView, id);
      if (beaconTemp == null) {
        break missingId;
      }

      id = R.id.beacon_uuid;
      TextView beaconUuid = ViewBindings.findChildViewById(rootView, id);
      if (beaconUuid == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so this step cannot fail and sets no id.
      RelativeLayout listLayout = (RelativeLayout) rootView;

      return new ListitemDeviceBinding((RelativeLayout) rootView, beaconBattery, beaconMacAddress,
          beaconMajor, beaconMinor, beaconName, beaconRssi, beaconTemp, beaconUuid, listLayout);
    }
    // Converts the failing numeric ID to its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
