/*
 * Binds the dialog_add_mac layout: a LinearLayout root with two Buttons and one EditText. Every
 * inflate path goes through bind, which requires all three children and otherwise throws with the
 * name of the first missing id.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class DialogAddMacBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * buttonAnnuler and buttonConnecter are plain Buttons, and editText is the only input view.
     * Whatever handles their clicks or reads the text lives outside this binding.
     */
    @NonNull
    public final Button buttonAnnuler;

    @NonNull
    public final Button buttonConnecter;

    @NonNull
    public final EditText editText;

    private DialogAddMacBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonAnnuler,
            @NonNull Button buttonConnecter,
            @NonNull EditText editText) {
        this.rootView = rootView;
        this.buttonAnnuler = buttonAnnuler;
        this.buttonConnecter = buttonConnecter;
        this.editText = editText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddMacBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * it is false, the parent only supplies layout params during inflation.
     */
    @NonNull
    public static DialogAddMacBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_mac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddMacBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the id that was not found.
        int id;
        // The lookups run in the order button_annuler, button_connecter, edit_text. If only
        // edit_text is absent, both button lookups succeed, and the break leaves id set to
        // edit_text for the exception message.
        missingId: {
            id = R.id.button_annuler;
            Button buttonAnnuler = ViewBindings.findChildViewById(rootView, id);
            if (buttonAnnuler == null) {
                break missingId;
            }

            id = R.id.button_connecter;
            Button buttonConnecter = ViewBindings.findChildViewById(rootView, id);
            if (buttonConnecter == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, otherwise bind throws
            // ClassCastException after all three lookups have passed.
            return new DialogAddMacBinding((LinearLayout) rootView, buttonAnnuler, buttonConnecter,
                    editText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
