/*
 * Binds the beacon_main_activity layout: a LinearLayout root that holds a ListView and a
 * SwipeRefreshLayout. Every inflate path ends in bind, which requires both children and otherwise
 * throws with the resource name of the first one it could not find.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class BeaconMainActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView listview;

    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    private BeaconMainActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ListView listview,
            @NonNull SwipeRefreshLayout swipeContainer) {
        this.rootView = rootView;
        this.listview = listview;
        this.swipeContainer = swipeContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BeaconMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true and parent is null, the call fails at addView. If it is false, the
     * parent is optional and only shapes the root's layout params.
     */
    @NonNull
    public static BeaconMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.beacon_main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BeaconMainActivityBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the id that was not found.
        int id;
        // listview is looked up before swipe_container, so when both are absent the exception
        // names listview.
        missingId: {
            id = R.id.listview;
            ListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.swipe_container;
            SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless rootView is a LinearLayout, so bind must
            // receive the layout's own root, not another view that merely contains these ids.
            return new BeaconMainActivityBinding((LinearLayout) rootView, listview, swipeContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
