/*
 * Wraps the custom_toast_alsuper layout, a LinearLayout root holding one TextView. inflate builds
 * the tree and passes it to bind, which finds tvCustomMessage by id or throws NullPointerException
 * with that id's resource name.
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

public final class CustomToastAlsuperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomMessage;

  private CustomToastAlsuperBinding(@NonNull LinearLayout rootView,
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
   * Inflating with no parent leaves layout_ attributes on the root without LayoutParams.
   */
  @NonNull
  public static CustomToastAlsuperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastAlsuperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attach is false so the inflated root is returned and
    // then added by hand.
    View root = inflater.inflate(R.layout.custom_toast_alsuper, parent, false);
    // attachToParent true needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastAlsuperBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvCustomMessage;
      TextView tvCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomMessage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, else it throws ClassCastException.
      return new CustomToastAlsuperBinding((LinearLayout) rootView, tvCustomMessage);
    }
    // The name has the package:type/entry form, ending in id/tvCustomMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
