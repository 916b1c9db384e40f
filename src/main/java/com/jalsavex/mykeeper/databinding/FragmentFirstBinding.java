/*
 * Wraps the fragment_first layout so callers reach its views through typed, final fields instead
 * of repeated ID lookups. Both inflate methods build the view tree from R.layout.fragment_first
 * and pass its root to bind. bind looks up each required child by ID in a fixed order and either
 * builds the binding with all views found or throws on the first missing one. getRoot returns the
 * top RelativeLayout, and the fields keep pointing at the views that existed when bind ran.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentFirstBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a layout whose top element is another
   * type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is cast to GifImageView when it is assigned, so the element with this ID
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final GifImageView beaconState;

  @NonNull
  public final Button btnActivateBackgroundLoalisation;

  @NonNull
  public final Button btnDeactivateBattery;

  @NonNull
  public final Button btnNotificationPermission;

  @NonNull
  public final Button btnPermission;

  @NonNull
  public final Button btnStartService;

  @NonNull
  public final ConstraintLayout cstKeeper;

  @NonNull
  public final SwitchCompat detectionchute;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final SwitchCompat notifgeoloc;

  @NonNull
  public final TextView politique;

  @NonNull
  public final RelativeLayout sosbutton;

  @NonNull
  public final SwitchCompat switchChute;

  @NonNull
  public final SwitchCompat switchImmobilite;

  @NonNull
  public final SwitchCompat switchKeeper;

  @NonNull
  public final SwitchCompat switchPerteVerticalite;

  @NonNull
  public final TextView tvKeeperStatus;

  @NonNull
  public final TextView tvSosbutton;

  /**
   * Private, so instances come only from bind, which has already rejected any null view before
   * calling this.
   */
  private FragmentFirstBinding(@NonNull RelativeLayout rootView, @NonNull GifImageView beaconState,
      @NonNull Button btnActivateBackgroundLoalisation, @NonNull Button btnDeactivateBattery,
      @NonNull Button btnNotificationPermission, @NonNull Button btnPermission,
      @NonNull Button btnStartService, @NonNull ConstraintLayout cstKeeper,
      @NonNull SwitchCompat detectionchute, @NonNull TextView instructions,
      @NonNull SwitchCompat notifgeoloc, @NonNull TextView politique,
      @NonNull RelativeLayout sosbutton, @NonNull SwitchCompat switchChute,
      @NonNull SwitchCompat switchImmobilite, @NonNull SwitchCompat switchKeeper,
      @NonNull SwitchCompat switchPerteVerticalite, @NonNull TextView tvKeeperStatus,
      @NonNull TextView tvSosbutton) {
    this.rootView = rootView;
    this.beaconState = beaconState;
    this.btnActivateBackgroundLoalisation = btnActivateBackgroundLoalisation;
    this.btnDeactivateBattery = btnDeactivateBattery;
    this.btnNotificationPermission = btnNotificationPermission;
    this.btnPermission = btnPermission;
    this.btnStartService = btnStartService;
    this.cstKeeper = cstKeeper;
    this.detectionchute = detectionchute;
    this.instructions = instructions;
    this.notifgeoloc = notifgeoloc;
    this.politique = politique;
    this.sosbutton = sosbutton;
    this.switchChute = switchChute;
    this.switchImmobilite = switchImmobilite;
    this.switchKeeper = switchKeeper;
    this.switchPerteVerticalite = switchPerteVerticalite;
    this.tvKeeperStatus = tvKeeperStatus;
    this.tvSosbutton = tvSosbutton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the XML layout params of the root are not resolved against any
   * container, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent, and bind then searches the right tree.
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because the root is added to it
    // here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below, and reaching
    // the return inside means every lookup succeeded.
    missingId: {
      id = R.id.beaconState;
      // The search runs beneath rootView for a child with this ID and yields null when there is
      // none.
      GifImageView beaconState = ViewBindings.findChildViewById(rootView, id);
      if (beaconState == null) {
        break missingId;
      }

      // Lookups run in field order, and the first absent one decides the message: if btnPermission
      // and switchChute were both missing, only btnPermission would be reported.
      id = R.id.btnActivateBackgroundLoalisation;
      Button btnActivateBackgroundLoalisation = ViewBindings.findChildViewById(rootView, id);
      if (btnActivateBackgroundLoalisation == null) {
        break missingId;
      }

      id = R.id.btnDeactivateBattery;
      Button btnDeactivateBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnDeactivateBattery == null) {
        break missingId;
      }

      id = R.id.btnNotificationPermission;
      Button btnNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationPermission == null) {
        break missingId;
      }

      id = R.id.btnPermission;
      Button btnPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnPermission == null) {
        break missingId;
      }

      id = R.id.btnStartService;
      Button btnStartService = ViewBindings.findChildViewById(rootView, id);
      if (btnStartService == null) {
        break missingId;
      }

      id = R.id.cst_keeper;
      ConstraintLayout cstKeeper = ViewBindings.findChildViewById(rootView, id);
      if (cstKeeper == null) {
        break missingId;
      }

      id = R.id.detectionchute;
      SwitchCompat detectionchute = ViewBindings.findChildViewById(rootView, id);
      if (detectionchute == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.notifgeoloc;
      SwitchCompat notifgeoloc = ViewBindings.findChildViewById(rootView, id);
      if (notifgeoloc == null) {
        break missingId;
      }

      id = R.id.politique;
      TextView politique = ViewBindings.findChildViewById(rootView, id);
      if (politique == null) {
        break missingId;
      }

      id = R.id.sosbutton;
      RelativeLayout sosbutton = ViewBindings.findChildViewById(rootView, id);
      if (sosbutton == null) {
        break missingId;
      }

      id = R.id.switch_chute;
      SwitchCompat switchChute = ViewBindings.findChildViewById(rootView, id);
      if (switchChute == null) {
        break missingId;
      }

      id = R.id.switch_immobilite;
      SwitchCompat switchImmobilite = ViewBindings.findChildViewById(rootView, id);
      if (switchImmobilite == null) {
        break missingId;
      }

      id = R.id.switch_keeper;
      SwitchCompat switchKeeper = ViewBindings.findChildViewById(rootView, id);
      if (switchKeeper == null) {
        break missingId;
      }

      id = R.id.switch_perte_verticalite;
      SwitchCompat switchPerteVerticalite = ViewBindings.findChildViewById(rootView, id);
      if (switchPerteVerticalite == null) {
        break missingId;
      }

      id = R.id.tv_keeper_status;
      TextView tvKeeperStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKeeperStatus == null) {
        break missingId;
      }

      id = R.id.tv_sosbutton;
      TextView tvSosbutton = ViewBindings.findChildViewById(rootView, id);
      if (tvSosbutton == null) {
        break missingId;
      }

      // All nineteen views are non-null here, which matches the NonNull contract on every
      // constructor parameter.
      return new FragmentFirstBinding((RelativeLayout) rootView, beaconState,
          btnActivateBackgroundLoalisation, btnDeactivateBattery, btnNotificationPermission,
          btnPermission, btnStartService, cstKeeper, detectionchute, instructions, notifgeoloc,
          politique, sosbutton, switchChute, switchImmobilite, switchKeeper,
          switchPerteVerticalite, tvKeeperStatus, tvSosbutton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // reads like com.jalsavex.mykeeper:id/tv_sosbutton rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time as a NullPointerException, so a missing view surfaces at once instead of
    // on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
