/*
 * Wraps the disconnected_red layout, which exposes no child views. The binding only holds the
 * LinearLayout root, reached through getRoot after inflate or bind.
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

public final class DisconnectedRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DisconnectedRedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisconnectedRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisconnectedRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView below, not by the inflater, and attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.disconnected_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisconnectedRedBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so this check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new DisconnectedRedBinding((LinearLayout) rootView);
  }
}
