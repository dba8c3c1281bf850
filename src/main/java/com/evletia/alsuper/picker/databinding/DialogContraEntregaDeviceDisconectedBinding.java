/*
 * Binds the dialog_contra_entrega_device_disconected layout to final fields. The layout has a
 * LinearLayout root with cancel and retry MaterialButtons, a LinearLayout named contentTerminalLl
 * and a title TextView. inflate produces the root and passes it to bind. bind checks cancelBtn,
 * contentTerminalLl, retryBtn and titleMessage in that order and throws on the first one absent,
 * so any binding it returns has all four views.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogContraEntregaDeviceDisconectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final LinearLayout contentTerminalLl;

  /**
   * cancelBtn and retryBtn share the MaterialButton type, so swapping them in the constructor call
   * would compile but wire each field to the other button.
   */
  @NonNull
  public final MaterialButton retryBtn;

  @NonNull
  public final TextView titleMessage;

  /**
   * Private, so bind's null checks are the only path here and all four fields are non-null.
   */
  private DialogContraEntregaDeviceDisconectedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull LinearLayout contentTerminalLl,
      @NonNull MaterialButton retryBtn, @NonNull TextView titleMessage) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentTerminalLl = contentTerminalLl;
    this.retryBtn = retryBtn;
    this.titleMessage = titleMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContraEntregaDeviceDisconectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater creates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContraEntregaDeviceDisconectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_contra_entrega_device_disconected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContraEntregaDeviceDisconectedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Lookups stop at the first miss: if both retryBtn and titleMessage are absent, only retryBtn
    // is reported.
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

      id = R.id.retryBtn;
      MaterialButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.titleMessage;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a root of another type fails here with
      // ClassCastException rather than with the missing-view message.
      return new DialogContraEntregaDeviceDisconectedBinding((LinearLayout) rootView, cancelBtn,
          contentTerminalLl, retryBtn, titleMessage);
    }
    // Converts the failed id into its full resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
