/*
 * Binds the activity_parametres layout, whose root is a ScrollView, to thirty public final view
 * fields: ten MultiStateSwitch controls, seven Sliders, five TextViews, three buttons, two
 * LinearLayouts, an ImageView, a SwitchCompat and the ScrollView itself. inflate builds the view
 * tree and passes its root to bind. bind looks up twenty-nine of the views by id and takes the
 * scrollview from the root. It returns an instance only when every lookup succeeds and otherwise
 * throws naming the first id not found. Fields, constructor parameters and the constructor call in
 * bind all follow the same order, sorted by field name.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.jalsavex.mykeeper.R;

public final class ActivityParametresBinding implements ViewBinding {
  /**
   * This is the same object as the scrollview field, since bind passes the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aidefaq;

  @NonNull
  public final ImageView batIcon;

  @NonNull
  public final TextView batKeeper;

  @NonNull
  public final LinearLayout batteryInfo;

  @NonNull
  public final Button beaconSetting;

  @NonNull
  public final TextView build;

  @NonNull
  public final MaterialButton changerNomKeeper;

  /**
   * MultiStateSwitch comes from a third-party library; this class only stores the instance it
   * finds and sets no state, listener or option on it.
   */
  @NonNull
  public final MultiStateSwitch choixsim;

  @NonNull
  public final MultiStateSwitch dureeAppuiBeacon;

  @NonNull
  public final MultiStateSwitch dureeAppuiButton;

  /**
   * The Material Slider fields are stored as found; no value, range or listener is set here.
   */
  @NonNull
  public final Slider dureeNotificationDismissable;

  @NonNull
  public final Slider dureeReponseAutomatique;

  @NonNull
  public final TextView idco;

  @NonNull
  public final MultiStateSwitch nombreAppuiBeacon;

  @NonNull
  public final MultiStateSwitch notifierSiGeolocalisationDesactive;

  @NonNull
  public final Button retablirDefaults;

  @NonNull
  public final Slider sAccelerationChute;

  @NonNull
  public final MultiStateSwitch sAngleChute;

  @NonNull
  public final MultiStateSwitch sAngleVerticalite;

  @NonNull
  public final Slider sDetectionChute;

  @NonNull
  public final Slider sDureeImmobilisation;

  @NonNull
  public final Slider sDureePrealerte;

  @NonNull
  public final Slider sDureeVerticality;

  /**
   * Not found by id: bind casts the root to a ScrollView and stores it here.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final MultiStateSwitch sensibilitechute;

  @NonNull
  public final LinearLayout shakeToCancelContainer;

  /**
   * The only SwitchCompat in the layout; like the other fields it is bound but not configured
   * here.
   */
  @NonNull
  public final SwitchCompat swVibrateCancel;

  @NonNull
  public final MultiStateSwitch switcappui;

  @NonNull
  public final TextView version;

  @NonNull
  public final MultiStateSwitch vibrate;

  /**
   * Ten parameters are MultiStateSwitch and seven are Slider, so swapping two of the same type
   * would still compile but bind the wrong view to a field. Keep this list and the call in bind in
   * the same order when adding or removing a view.
   */
  private ActivityParametresBinding(@NonNull ScrollView rootView, @NonNull TextView aidefaq,
      @NonNull ImageView batIcon, @NonNull TextView batKeeper, @NonNull LinearLayout batteryInfo,
      @NonNull Button beaconSetting, @NonNull TextView build,
      @NonNull MaterialButton changerNomKeeper, @NonNull MultiStateSwitch choixsim,
      @NonNull MultiStateSwitch dureeAppuiBeacon, @NonNull MultiStateSwitch dureeAppuiButton,
      @NonNull Slider dureeNotificationDismissable, @NonNull Slider dureeReponseAutomatique,
      @NonNull TextView idco, @NonNull MultiStateSwitch nombreAppuiBeacon,
      @NonNull MultiStateSwitch notifierSiGeolocalisationDesactive,
      @NonNull Button retablirDefaults, @NonNull Slider sAccelerationChute,
      @NonNull MultiStateSwitch sAngleChute, @NonNull MultiStateSwitch sAngleVerticalite,
      @NonNull Slider sDetectionChute, @NonNull Slider sDureeImmobilisation,
      @NonNull Slider sDureePrealerte, @NonNull Slider sDureeVerticality,
      @NonNull ScrollView scrollview, @NonNull MultiStateSwitch sensibilitechute,
      @NonNull LinearLayout shakeToCancelContainer, @NonNull SwitchCompat swVibrateCancel,
      @NonNull MultiStateSwitch switcappui, @NonNull TextView version,
      @NonNull MultiStateSwitch vibrate) {
    // Plain one-time assignments; the fields are final, so each binding stays tied to one view
    // tree for its whole life.
    this.rootView = rootView;
    this.aidefaq = aidefaq;
    this.batIcon = batIcon;
    this.batKeeper = batKeeper;
    this.batteryInfo = batteryInfo;
    this.beaconSetting = beaconSetting;
    this.build = build;
    this.changerNomKeeper = changerNomKeeper;
    this.choixsim = choixsim;
    this.dureeAppuiBeacon = dureeAppuiBeacon;
    this.dureeAppuiButton = dureeAppuiButton;
    this.dureeNotificationDismissable = dureeNotificationDismissable;
    this.dureeReponseAutomatique = dureeReponseAutomatique;
    this.idco = idco;
    this.nombreAppuiBeacon = nombreAppuiBeacon;
    this.notifierSiGeolocalisationDesactive = notifierSiGeolocalisationDesactive;
    this.retablirDefaults = retablirDefaults;
    this.sAccelerationChute = sAccelerationChute;
    this.sAngleChute = sAngleChute;
    this.sAngleVerticalite = sAngleVerticalite;
    this.sDetectionChute = sDetectionChute;
    this.sDureeImmobilisation = sDureeImmobilisation;
    this.sDureePrealerte = sDureePrealerte;
    this.sDureeVerticality = sDureeVerticality;
    this.scrollview = scrollview;
    this.sensibilitechute = sensibilitechute;
    this.shakeToCancelContainer = shakeToCancelContainer;
    this.swVibrateCancel = swVibrateCancel;
    this.switcappui = switcappui;
    this.version = version;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParametresBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the ScrollView root is not given any container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParametresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the ScrollView root instead of the parent; attaching is left
    // to the explicit addView.
    View root = inflater.inflate(R.layout.activity_parametres, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParametresBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The twenty-nine id lookups run in field-name order, and the first failed one decides the
    // error. For example, if every view up to retablirDefaults is found but s_acceleration_chute
    // is not, id holds R.id.s_acceleration_chute at the break and none of the later views are
    // searched.
    missingId: {
      id = R.id.aidefaq;
      // findChildViewById searches only the descendants of rootView, never the root itself.
      TextView aidefaq = ViewBindings.findChildViewById(rootView, id);
      if (aidefaq == null) {
        break missingId;
      }

      id = R.id.batIcon;
      ImageView batIcon = ViewBindings.findChildViewById(rootView, id);
      if (batIcon == null) {
        break missingId;
      }

      id = R.id.batKeeper;
      TextView batKeeper = ViewBindings.findChildViewById(rootView, id);
      if (batKeeper == null) {
        break missingId;
      }

      id = R.id.batteryInfo;
      LinearLayout batteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (batteryInfo == null) {
        break missingId;
      }

      id = R.id.beaconSetting;
      Button beaconSetting = ViewBindings.findChildViewById(rootView, id);
      if (beaconSetting == null) {
        break missingId;
      }

      id = R.id.build;
      TextView build = ViewBindings.findChildViewById(rootView, id);
      if (build == null) {
        break missingId;
      }

      id = R.id.changerNomKeeper;
      MaterialButton changerNomKeeper = ViewBindings.findChildViewById(rootView, id);
      if (changerNomKeeper == null) {
        break missingId;
      }

      id = R.id.choixsim;
      MultiStateSwitch choixsim = ViewBindings.findChildViewById(rootView, id);
      if (choixsim == null) {
        break missingId;
      }

      id = R.id.dureeAppuiBeacon;
      MultiStateSwitch dureeAppuiBeacon = ViewBindings.findChildViewById(rootView, id);
      if (dureeAppuiBeacon == null) {
        break missingId;
      }

      id = R.id.dureeAppuiButton;
      MultiStateSwitch dureeAppuiButton = ViewBindings.findChildViewById(rootView, id);
      if (dureeAppuiButton == null) {
        break missingId;
      }

      id = R.id.dureeNotificationDismissable;
      Slider dureeNotificationDismissable = ViewBindings.findChildViewById(rootView, id);
      if (dureeNotificationDismissable == null) {
        break missingId;
      }

      id = R.id.dureeReponseAutomatique;
      Slider dureeReponseAutomatique = ViewBindings.findChildViewById(rootView, id);
      if (dureeReponseAutomatique == null) {
        break missingId;
      }

      id = R.id.idco;
      TextView idco = ViewBindings.findChildViewById(rootView, id);
      if (idco == null) {
        break missingId;
      }

      id = R.id.nombreAppuiBeacon;
      MultiStateSwitch nombreAppuiBeacon = ViewBindings.findChildViewById(rootView, id);
      if (nombreAppuiBeacon == null) {
        break missingId;
      }

      id = R.id.notifierSiGeolocalisationDesactive;
      // The result is a MultiStateSwitch, like nine other fields, so a wrong id here would bind a
      // view of the right type to the wrong field without any compile error.
      MultiStateSwitch notifierSiGeolocalisationDesactive = ViewBindings.findChildViewById(rootView, id);
      if (notifierSiGeolocalisationDesactive == null) {
        break missingId;
      }

      id = R.id.retablirDefaults;
      Button retablirDefaults = ViewBindings.findChildViewById(rootView, id);
      if (retablirDefaults == null) {
        break missingId;
      }

      // From here some resource ids use underscores while the fields use camel case:
      // R.id.s_acceleration_chute fills sAccelerationChute. The id has to match the layout; the
      // field name does not.
      id = R.id.s_acceleration_chute;
      Slider sAccelerationChute = ViewBindings.findChildViewById(rootView, id);
      if (sAccelerationChute == null) {
        break missingId;
      }

      id = R.id.s_angle_chute;
      MultiStateSwitch sAngleChute = ViewBindings.findChildViewById(rootView, id);
      if (sAngleChute == null) {
        break missingId;
      }

      id = R.id.s_angle_verticalite;
      MultiStateSwitch sAngleVerticalite = ViewBindings.findChildViewById(rootView, id);
      if (sAngleVerticalite == null) {
        break missingId;
      }

      id = R.id.s_detection_chute;
      Slider sDetectionChute = ViewBindings.findChildViewById(rootView, id);
      if (sDetectionChute == null) {
        break missingId;
      }

      id = R.id.s_duree_immobilisation;
      Slider sDureeImmobilisation = ViewBindings.findChildViewById(rootView, id);
      if (sDureeImmobilisation == null) {
        break missingId;
      }

      id = R.id.s_duree_prealerte;
      Slider sDureePrealerte = ViewBindings.findChildViewById(rootView, id);
      if (sDureePrealerte == null) {
        break missingId;
      }

      id = R.id.s_duree_verticality;
      Slider sDureeVerticality = ViewBindings.findChildViewById(rootView, id);
      if (sDureeVerticality == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById cannot match the root.
      // A root that is not a ScrollView throws a ClassCastException here, before the remaining
      // lookups run, even if one of those views is also missing.
      ScrollView scrollview = (ScrollView) rootView;

      id = R.id.sensibilitechute;
      MultiStateSwitch sensibilitechute = ViewBindings.findChildViewById(rootView, id);
      if (sensibilitechute == null) {
        break missingId;
      }

      // The field is shakeToCancelContainer; the underscore id is what the layout must define.
      id = R.id.shake_to_cancel_container;
      LinearLayout shakeToCancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (shakeToCancelContainer == null) {
        break missingId;
      }

      id = R.id.sw_vibrate_cancel;
      SwitchCompat swVibrateCancel = ViewBindings.findChildViewById(rootView, id);
      if (swVibrateCancel == null) {
        break missingId;
      }

      // switcappui and vibrate are the last two MultiStateSwitch lookups; a missing one is
      // reported only after all the lookups before it have succeeded.
      id = R.id.switcappui;
      MultiStateSwitch switcappui = ViewBindings.findChildViewById(rootView, id);
      if (switcappui == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.vibrate;
      MultiStateSwitch vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The root is passed twice, once as
      // rootView and once as scrollview, so getRoot() and scrollview return the same view.
      return new ActivityParametresBinding((ScrollView) rootView, aidefaq, batIcon, batKeeper,
          batteryInfo, beaconSetting, build, changerNomKeeper, choixsim, dureeAppuiBeacon,
          dureeAppuiButton, dureeNotificationDismissable, dureeReponseAutomatique, idco,
          nombreAppuiBeacon, notifierSiGeolocalisationDesactive, retablirDefaults,
          sAccelerationChute, sAngleChute, sAngleVerticalite, sDetectionChute,
          sDureeImmobilisation, sDureePrealerte, sDureeVerticality, scrollview, sensibilitechute,
          shakeToCancelContainer, swVibrateCancel, switcappui, version, vibrate);
    }
    // getResourceName turns the numeric id into its package:type/entry name. The message then
    // reads "Missing required view with ID: " followed by that name, for the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
