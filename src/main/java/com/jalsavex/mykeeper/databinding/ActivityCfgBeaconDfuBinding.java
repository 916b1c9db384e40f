/*
 * Binds the activity_cfg_beacon_dfu layout: a ConstraintLayout root with one ProgressBar and four
 * TextViews, each kept in a public final field. The inflate methods inflate the layout and pass
 * its root to bind. bind looks up every child by id and builds the object only when all five are
 * found, so a returned instance never holds a null field; otherwise it throws naming the first
 * missing view.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class ActivityCfgBeaconDfuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView releaseNotes;

  @NonNull
  public final TextView releaseNotesTitle;

  @NonNull
  public final TextView textStatusDescription;

  @NonNull
  public final TextView textStatusTitle;

  /**
   * Four parameters share the TextView type, so the argument order in bind must match this list or
   * a field silently receives the wrong view.
   */
  private ActivityCfgBeaconDfuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView releaseNotes,
      @NonNull TextView releaseNotesTitle, @NonNull TextView textStatusDescription,
      @NonNull TextView textStatusTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.releaseNotes = releaseNotes;
    this.releaseNotesTitle = releaseNotesTitle;
    this.textStatusDescription = textStatusDescription;
    this.textStatusTitle = textStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCfgBeaconDfuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCfgBeaconDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; attaching is done separately, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cfg_beacon_dfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCfgBeaconDfuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Lookups run in a fixed order and the first one that fails is the one reported. For example,
    // if progressBar is found but releaseNotes is not, id still holds R.id.releaseNotes at the
    // break, and the message names that view.
    missingId: {
      id = R.id.progressBar;
      // findChildViewById searches the descendants of rootView, so the root's own id is never
      // matched here.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.releaseNotes;
      TextView releaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotes == null) {
        break missingId;
      }

      id = R.id.releaseNotesTitle;
      TextView releaseNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (releaseNotesTitle == null) {
        break missingId;
      }

      id = R.id.textStatusDescription;
      TextView textStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (textStatusDescription == null) {
        break missingId;
      }

      id = R.id.textStatusTitle;
      TextView textStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStatusTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout throws
      // a ClassCastException here.
      return new ActivityCfgBeaconDfuBinding((ConstraintLayout) rootView, progressBar,
          releaseNotes, releaseNotesTitle, textStatusDescription, textStatusTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
