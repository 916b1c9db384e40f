/*
 * Binds the activity_main layout: a CoordinatorLayout root holding an AppBarLayout, a
 * ConstraintLayout, a FloatingActionButton, a FrameLayout and an ImageView, each in a public final
 * field. inflate creates the view tree and passes its root to bind. bind resolves the five
 * children by id in a fixed order, and it either returns a fully populated instance or throws
 * naming the first id it could not find.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsavex.mykeeper.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout cstAppbar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgSettings;

  /**
   * All fields are assigned once from these arguments; bind is the only caller, and it passes only
   * non-null views.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout cstAppbar, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imgSettings) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cstAppbar = cstAppbar;
    this.fab = fab;
    this.fragmentContainer = fragmentContainer;
    this.imgSettings = imgSettings;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because attachToRoot is false; addView below attaches
    // it, which fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Each failed lookup leaves id on that view's identifier. Suppose appbar and cst_appbar are
    // found but fab is not: the break leaves id as R.id.fab, and the later lookups are skipped.
    missingId: {
      id = R.id.appbar;
      // Only descendants of rootView are searched; the root's own id is not matched.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cst_appbar;
      ConstraintLayout cstAppbar = ViewBindings.findChildViewById(rootView, id);
      if (cstAppbar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.img_settings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws a ClassCastException after all
      // the lookups have succeeded.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appbar, cstAppbar, fab,
          fragmentContainer, imgSettings);
    }
    // The numeric id is turned into its package:type/entry resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
