/*
 * Wraps the include_indications layout, holding only its LinearLayout root and binding no child
 * views. Both inflate overloads pass the inflated root to bind, which checks it for null and casts
 * it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evletia.alsuper.picker.R;

public final class IncludeIndicationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeIndicationsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIndicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeIndicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.include_indications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeIndicationsBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with a null root could be built;
    // here a null root fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the given view is not a LinearLayout.
    return new IncludeIndicationsBinding((LinearLayout) rootView);
  }
}
