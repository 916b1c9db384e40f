/*
 * Binds the dialog_custom layout, whose RelativeLayout root holds two MaterialButtons, two
 * TextViews, an EditText and an ImageView. Both inflate overloads pass the inflated root to bind.
 * bind looks up the six ids in a fixed order and either builds the binding or throws with the
 * resource name of the first id it could not find.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.jalsavex.mykeeper.R;

public final class DialogCustomBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts it to RelativeLayout, so the dialog_custom root must be of
     * that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * buttonCancel and buttonValidate are typed as MaterialButton, so the views with these ids
     * must be MaterialButton or a subclass. A plain Button there would make the assignment in bind
     * throw ClassCastException, not return null.
     */
    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final MaterialButton buttonValidate;

    @NonNull
    public final TextView desc;

    @NonNull
    public final EditText editTextMac;

    /**
     * Like every field here, logo is non-null only because bind refuses to build the binding when
     * its lookup fails.
     */
    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView title;

    private DialogCustomBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton buttonCancel,
            @NonNull MaterialButton buttonValidate,
            @NonNull TextView desc,
            @NonNull EditText editTextMac,
            @NonNull ImageView logo,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonValidate = buttonValidate;
        this.desc = desc;
        this.editTextMac = editTextMac;
        this.logo = logo;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly, since attachToRoot is false. addView runs only when
     * attachToParent is true, and a null parent at that point fails.
     */
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the id that was not found.
        int id;
        // Lookups run buttonCancel, buttonValidate, desc, editTextMac, logo, title. If desc and
        // title are both missing, the block breaks at desc, and title is never looked up.
        missingId: {
            id = R.id.buttonCancel;
            MaterialButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.buttonValidate;
            MaterialButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.editTextMac;
            EditText editTextMac = ViewBindings.findChildViewById(rootView, id);
            if (editTextMac == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The constructor arguments must keep the constructor's parameter order. desc and
            // title are both TextView, so swapping them would compile but bind each field to the
            // other's view.
            return new DialogCustomBinding((RelativeLayout) rootView, buttonCancel, buttonValidate,
                    desc, editTextMac, logo, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
