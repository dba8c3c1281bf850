/*
 * Wraps the root ConstraintLayout of activity_scan_manually using plain view binding, with no data
 * binding, no other view fields and no dirty tracking. Both inflate paths build the tree through
 * LayoutInflater and then delegate to bind, which checks for null, casts the root and constructs
 * the holder.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evletia.alsuper.picker.R;

public final class ActivityScanManuallyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityScanManuallyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards. A null parent with attachToParent
    // true therefore throws NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.activity_scan_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanManuallyBinding bind(@NonNull View rootView) {
    // Rejects null explicitly despite the @NonNull annotation, with "rootView" as the exception
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConstraintLayout.
    return new ActivityScanManuallyBinding((ConstraintLayout) rootView);
  }
}
