/*
 * Wraps the dialog_permission_request layout. Only its LinearLayout root is exposed, so the
 * binding holds no child references, and bind cannot fail on a missing id: only a null root or a
 * root of another type makes it throw.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalsavex.mykeeper.R;

public final class DialogPermissionRequestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogPermissionRequestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the root is added to parent after inflation, so parent must not be
     * null. With false, the parent only affects layout params.
     */
    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
        // A null root is rejected here with the message rootView, because the annotation alone
        // does not prevent null from reaching the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DialogPermissionRequestBinding((LinearLayout) rootView);
    }
}
