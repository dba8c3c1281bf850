/*
 * Holds typed references to the required children of the dialog_cancel_order layout, which are two
 * MaterialButtons and a TextView under a LinearLayout root. Both inflate overloads end in bind,
 * and bind can also be called on a view inflated elsewhere. bind looks up each child by id and
 * passes them to the private constructor, so every public field is set once and is never null on a
 * returned instance.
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

public final class DialogCancelOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChangeOpinion;

  @NonNull
  public final MaterialButton btnConfirmOrderCancelled;

  @NonNull
  public final TextView tvHelpCenterTitle;

  private DialogCancelOrderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChangeOpinion, @NonNull MaterialButton btnConfirmOrderCancelled,
      @NonNull TextView tvHelpCenterTitle) {
    this.rootView = rootView;
    this.btnChangeOpinion = btnChangeOpinion;
    this.btnConfirmOrderCancelled = btnConfirmOrderCancelled;
    this.tvHelpCenterTitle = tvHelpCenterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Since no parent is given, the new root stays detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a parent only supplies layout parameters. addView
    // below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cancel_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnChangeOpinion;
      MaterialButton btnChangeOpinion = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeOpinion == null) {
        break missingId;
      }

      id = R.id.btnConfirmOrderCancelled;
      MaterialButton btnConfirmOrderCancelled = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOrderCancelled == null) {
        break missingId;
      }

      id = R.id.tvHelpCenterTitle;
      TextView tvHelpCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpCenterTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogCancelOrderBinding((LinearLayout) rootView, btnChangeOpinion,
          btnConfirmOrderCancelled, tvHelpCenterTitle);
    }
    // The id still held from the failed lookup becomes its full package:type/name string, so only
    // the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
