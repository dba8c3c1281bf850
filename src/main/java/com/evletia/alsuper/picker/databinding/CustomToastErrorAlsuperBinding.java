/*
 * Wraps the custom_toast_error_alsuper layout, a LinearLayout root holding one TextView. It
 * follows the same inflate and bind path as the custom_toast_alsuper binding but looks up
 * tvCustomErrorMessage. bind throws NullPointerException with the id's resource name if that view
 * is absent.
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

public final class CustomToastErrorAlsuperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomErrorMessage;

  private CustomToastErrorAlsuperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomErrorMessage) {
    this.rootView = rootView;
    this.tvCustomErrorMessage = tvCustomErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastErrorAlsuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastErrorAlsuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attach is false so inflate returns the new root for
    // bind.
    View root = inflater.inflate(R.layout.custom_toast_error_alsuper, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastErrorAlsuperBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvCustomErrorMessage;
      // A view at this id that is not a TextView throws ClassCastException here, before the null
      // check.
      TextView tvCustomErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomErrorMessage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, else it throws ClassCastException.
      return new CustomToastErrorAlsuperBinding((LinearLayout) rootView, tvCustomErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
