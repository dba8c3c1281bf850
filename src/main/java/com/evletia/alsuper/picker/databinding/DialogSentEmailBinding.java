/*
 * Wraps the dialog_sent_email layout in a holder for its root LinearLayout and the single
 * send_link_btn MaterialButton. Inflating funnels into bind, which finds that button under the
 * root or throws naming its id.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogSentEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton sendLinkBtn;

  private DialogSentEmailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton sendLinkBtn) {
    this.rootView = rootView;
    this.sendLinkBtn = sendLinkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned view is the dialog root that bind
    // expects; attaching, if requested, follows and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sent_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSentEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.send_link_btn;
      MaterialButton sendLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkBtn == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogSentEmailBinding((LinearLayout) rootView, sendLinkBtn);
    }
    // Reached only when send_link_btn is absent; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
