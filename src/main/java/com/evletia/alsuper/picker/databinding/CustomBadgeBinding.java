/*
 * Wraps the custom_badge layout, whose root must be a ConstraintLayout, and exposes two
 * AppCompatTextView children. inflate builds the tree and hands it to bind, which finds
 * tvNumberItems and then tvTitleBadge by id, throwing NullPointerException naming the first one
 * missing.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class CustomBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvNumberItems;

  @NonNull
  public final AppCompatTextView tvTitleBadge;

  private CustomBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvNumberItems, @NonNull AppCompatTextView tvTitleBadge) {
    this.rootView = rootView;
    this.tvNumberItems = tvNumberItems;
    this.tvTitleBadge = tvTitleBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; attach is false so the new root comes back and can be
    // added below.
    View root = inflater.inflate(R.layout.custom_badge, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBadgeBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvNumberItems;
      // A view at this id that is not an AppCompatTextView throws ClassCastException at this
      // assignment.
      AppCompatTextView tvNumberItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberItems == null) {
        break missingId;
      }

      id = R.id.tvTitleBadge;
      AppCompatTextView tvTitleBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBadge == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, else it throws ClassCastException.
      return new CustomBadgeBinding((ConstraintLayout) rootView, tvNumberItems, tvTitleBadge);
    }
    // If both children are absent, only tvNumberItems is named, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
