/*
 * Binds the dialog_success_device_pair layout. inflate builds the view tree, optionally adds it to
 * a parent, and passes the root to bind. bind finds six child views by ID and keeps them in final
 * fields. Callers then reach the dialog's buttons, icon and texts through those fields and show
 * the tree through getRoot.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogSuccessDevicePairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final LinearLayout contentTerminalLl;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final ImageView icStauts;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleMessage;

  private DialogSuccessDevicePairBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull LinearLayout contentTerminalLl,
      @NonNull MaterialButton continueBtn, @NonNull ImageView icStauts,
      @NonNull TextView messageTv, @NonNull TextView titleMessage) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentTerminalLl = contentTerminalLl;
    this.continueBtn = continueBtn;
    this.icStauts = icStauts;
    this.messageTv = messageTv;
    this.titleMessage = titleMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessDevicePairBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessDevicePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so the parent only supplies layout params and
    // addView below does the attaching. With attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_success_device_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessDevicePairBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its ID for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view,
    // and later lookups never run. Example: cancelBtn and contentTerminalLl are found but
    // continueBtn is absent, so id is R.id.continueBtn when control reaches the throw.
    missingId: {
      id = R.id.cancelBtn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentTerminalLl;
      LinearLayout contentTerminalLl = ViewBindings.findChildViewById(rootView, id);
      if (contentTerminalLl == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.icStauts;
      ImageView icStauts = ViewBindings.findChildViewById(rootView, id);
      if (icStauts == null) {
        break missingId;
      }

      id = R.id.messageTv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.titleMessage;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogSuccessDevicePairBinding((LinearLayout) rootView, cancelBtn,
          contentTerminalLl, continueBtn, icStauts, messageTv, titleMessage);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
