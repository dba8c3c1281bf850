/*
 * Wraps the dialog_cant_cancelled_order layout, whose ConstraintLayout root must contain a
 * MaterialButton and two TextViews with the expected ids. Instances are built only through bind,
 * reached directly or from either inflate overload. bind checks each child before building the
 * instance, so the public fields are final and non-null.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCantCancelledOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFinishCancelledDialog;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTitleFinish;

  private DialogCantCancelledOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFinishCancelledDialog, @NonNull TextView tvReturn,
      @NonNull TextView tvTitleFinish) {
    this.rootView = rootView;
    this.btnFinishCancelledDialog = btnFinishCancelledDialog;
    this.tvReturn = tvReturn;
    this.tvTitleFinish = tvTitleFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCantCancelledOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCantCancelledOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the parent's layout
    // parameters on the root. The method still returns the binding built from that root alone.
    View root = inflater.inflate(R.layout.dialog_cant_cancelled_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCantCancelledOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Children are looked up in a fixed order; if two are missing, the one looked up first here
      // is the one named in the exception.
      id = R.id.btnFinishCancelledDialog;
      MaterialButton btnFinishCancelledDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishCancelledDialog == null) {
        break missingId;
      }

      id = R.id.tvReturn;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tvTitleFinish;
      TextView tvTitleFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFinish == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogCantCancelledOrderBinding((ConstraintLayout) rootView,
          btnFinishCancelledDialog, tvReturn, tvTitleFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
