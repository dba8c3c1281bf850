/*
 * Binds the success_custom_toast_alsuper layout, a LinearLayout root with one message text view,
 * through the same inflate-then-bind path. bind looks up tvCustomMessage and either builds the
 * binding or throws a NullPointerException naming that ID.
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

public final class SuccessCustomToastAlsuperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomMessage;

  private SuccessCustomToastAlsuperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomMessage) {
    this.rootView = rootView;
    this.tvCustomMessage = tvCustomMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is built without container layout parameters and is left unattached.
   */
  @NonNull
  public static SuccessCustomToastAlsuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessCustomToastAlsuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs layout parameters; attaching happens below and only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.success_custom_toast_alsuper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessCustomToastAlsuperBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.tvCustomMessage;
      TextView tvCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomMessage == null) {
        break missingId;
      }

      // Only one view is required, so reaching this line means tvCustomMessage was found; the root
      // must still be a LinearLayout for the cast.
      return new SuccessCustomToastAlsuperBinding((LinearLayout) rootView, tvCustomMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
