/*
 * Wraps the divider_layout layout as a single root View with no children bound. inflate builds it
 * and optionally attaches it to a parent, and bind only checks that the root is non-null.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evletia.alsuper.picker.R;

public final class DividerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no cast: the root is kept as a plain View, so any view type is accepted.
    return new DividerLayoutBinding(rootView);
  }
}
