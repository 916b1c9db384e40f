/*
 * Binds the dialog_update layout: a RelativeLayout root holding a ProgressBar and two TextViews.
 * Both inflate overloads lead to bind, which requires all three children. If one is missing, bind
 * throws a NullPointerException whose message carries the full resource name of the first id not
 * found, in the form package:id/name.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class DialogUpdateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The id progressBar_update mixes camelCase with an underscore. The field drops the underscore
     * and capitalizes the letter after it, giving progressBarUpdate.
     */
    @NonNull
    public final ProgressBar progressBarUpdate;

    @NonNull
    public final TextView tvDialogUpdateNotice;

    @NonNull
    public final TextView tvDialogUpdatePercent;

    private DialogUpdateBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBarUpdate,
            @NonNull TextView tvDialogUpdateNotice,
            @NonNull TextView tvDialogUpdatePercent) {
        this.rootView = rootView;
        this.progressBarUpdate = progressBarUpdate;
        this.tvDialogUpdateNotice = tvDialogUpdateNotice;
        this.tvDialogUpdatePercent = tvDialogUpdatePercent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, only supplies layout params while inflating. When attachToParent is
     * true, the root is then added to parent, which must be non-null for that call.
     */
    @NonNull
    public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the id that was not found.
        int id;
        // The lookups run in field order: progressBar_update, then the notice text, then the
        // percent text. If only tv_dialog_update_percent is missing, the first two succeed, and id
        // still holds the percent id when the block breaks.
        missingId: {
            id = R.id.progressBar_update;
            ProgressBar progressBarUpdate = ViewBindings.findChildViewById(rootView, id);
            if (progressBarUpdate == null) {
                break missingId;
            }

            id = R.id.tv_dialog_update_notice;
            TextView tvDialogUpdateNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogUpdateNotice == null) {
                break missingId;
            }

            id = R.id.tv_dialog_update_percent;
            TextView tvDialogUpdatePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogUpdatePercent == null) {
                break missingId;
            }

            // Throws ClassCastException unless rootView is a RelativeLayout, so bind must receive
            // the layout's own root.
            return new DialogUpdateBinding((RelativeLayout) rootView, progressBarUpdate,
                    tvDialogUpdateNotice, tvDialogUpdatePercent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
