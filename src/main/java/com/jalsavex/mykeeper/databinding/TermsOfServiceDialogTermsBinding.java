/*
 * Wraps the terms_of_service_dialog_terms layout, a LinearLayout holding two Buttons and a
 * TextView, in typed fields. inflate builds the tree from R.layout.terms_of_service_dialog_terms
 * and passes its root to bind. bind looks up the three children by ID in order and throws with the
 * resource name of the first one it cannot find.
 */
package com.jalsavex.mykeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavex.mykeeper.R;

public final class TermsOfServiceDialogTermsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout with a different top element
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final Button buttonReject;

  @NonNull
  public final TextView textViewTermsAndPrivacy;

  private TermsOfServiceDialogTermsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAccept, @NonNull Button buttonReject,
      @NonNull TextView textViewTermsAndPrivacy) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonReject = buttonReject;
    this.textViewTermsAndPrivacy = textViewTermsAndPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfServiceDialogTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller places getRoot() into a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfServiceDialogTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.terms_of_service_dialog_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfServiceDialogTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the error path names the exact view
      // that was absent.
      id = R.id.button_accept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_reject;
      Button buttonReject = ViewBindings.findChildViewById(rootView, id);
      if (buttonReject == null) {
        break missingId;
      }

      id = R.id.textView_terms_and_privacy;
      TextView textViewTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsAndPrivacy == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new TermsOfServiceDialogTermsBinding((LinearLayout) rootView, buttonAccept,
          buttonReject, textViewTermsAndPrivacy);
    }
    // getResourceName maps the numeric ID to its package:type/entry name, e.g. the entry
    // button_reject when the reject button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
