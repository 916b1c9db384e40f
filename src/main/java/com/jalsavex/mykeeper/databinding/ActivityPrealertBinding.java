/*
 * Gives typed access to the views of the activity_prealert layout, so callers do not need repeated
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required child id in a fixed order and then either builds the binding or throws. The
 * binding only holds references; the views stay in whatever hierarchy the root is added to.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jalsavex.mykeeper.R;

public final class ActivityPrealertBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. bind casts it to ConstraintLayout, so the layout
     * root must be of that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Button btnStopAlert;

    @NonNull
    public final ConstraintLayout cstAppbar;

    @NonNull
    public final ConstraintLayout sosbutton;

    @NonNull
    public final TextView tvSosbutton;

    private ActivityPrealertBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appbar,
            @NonNull Button btnStopAlert,
            @NonNull ConstraintLayout cstAppbar,
            @NonNull ConstraintLayout sosbutton,
            @NonNull TextView tvSosbutton) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnStopAlert = btnStopAlert;
        this.cstAppbar = cstAppbar;
        this.sosbutton = sosbutton;
        this.tvSosbutton = tvSosbutton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container, and the caller must
     * add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ActivityPrealertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because attachToRoot is passed to the inflater as false, a given parent only supplies layout
     * params. Attaching happens afterwards through addView when attachToParent is true, and that
     * case needs a non-null parent.
     */
    @NonNull
    public static ActivityPrealertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_prealert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrealertBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the id that was not found.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the constructor and reaching
        // the throw with id still set. Since the lookups run in order, only the first missing view
        // is reported: if appbar is found but btn_stop_alert is not, the message names
        // btn_stop_alert.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btn_stop_alert;
            Button btnStopAlert = ViewBindings.findChildViewById(rootView, id);
            if (btnStopAlert == null) {
                break missingId;
            }

            id = R.id.cst_appbar;
            ConstraintLayout cstAppbar = ViewBindings.findChildViewById(rootView, id);
            if (cstAppbar == null) {
                break missingId;
            }

            id = R.id.sosbutton;
            ConstraintLayout sosbutton = ViewBindings.findChildViewById(rootView, id);
            if (sosbutton == null) {
                break missingId;
            }

            id = R.id.tv_sosbutton;
            TextView tvSosbutton = ViewBindings.findChildViewById(rootView, id);
            if (tvSosbutton == null) {
                break missingId;
            }

            return new ActivityPrealertBinding((ConstraintLayout) rootView, appbar, btnStopAlert,
                    cstAppbar, sosbutton, tvSosbutton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
