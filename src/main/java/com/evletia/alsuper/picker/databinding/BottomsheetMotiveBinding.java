/*
 * Wraps the bottomsheet_motive layout, whose root must be a ConstraintLayout, and exposes two
 * MaterialButtons, two LinearLayouts, two TextViews and a RecyclerView as final fields. inflate
 * creates the tree and passes it to bind. bind resolves the seven children by id in order and
 * either builds the binding or throws NullPointerException naming the first id it could not find.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class BottomsheetMotiveBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, narrowing the View type that ViewBinding declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelMotiveBtn;

  @NonNull
  public final MaterialButton continueMotiveBtn;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView messageMotiveTv;

  /**
   * This class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView motiveRv;

  @NonNull
  public final TextView titleMotiveTv;

  private BottomsheetMotiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelMotiveBtn, @NonNull MaterialButton continueMotiveBtn,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull TextView messageMotiveTv, @NonNull RecyclerView motiveRv,
      @NonNull TextView titleMotiveTv) {
    this.rootView = rootView;
    this.cancelMotiveBtn = cancelMotiveBtn;
    this.continueMotiveBtn = continueMotiveBtn;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.messageMotiveTv = messageMotiveTv;
    this.motiveRv = motiveRv;
    this.titleMotiveTv = titleMotiveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves layout_ attributes on the root without LayoutParams until it
   * is added to a container.
   */
  @NonNull
  public static BottomsheetMotiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetMotiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attach stays false so the returned view is the new
    // root, which bind expects.
    View root = inflater.inflate(R.layout.bottomsheet_motive, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetMotiveBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the id of the missing view.
    int id;
    // A failed check breaks out of this block past the return, so control falls to the throw below
    // with id naming the missing view.
    missingId: {
      id = R.id.cancel_motive_btn;
      MaterialButton cancelMotiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelMotiveBtn == null) {
        break missingId;
      }

      id = R.id.continue_motive_btn;
      MaterialButton continueMotiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueMotiveBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.message_motive_tv;
      TextView messageMotiveTv = ViewBindings.findChildViewById(rootView, id);
      if (messageMotiveTv == null) {
        break missingId;
      }

      // Example: if motive_rv is absent, the six earlier lookups succeed, id ends up holding
      // R.id.motive_rv, and the message names that id.
      id = R.id.motive_rv;
      RecyclerView motiveRv = ViewBindings.findChildViewById(rootView, id);
      if (motiveRv == null) {
        break missingId;
      }

      id = R.id.title_motive_tv;
      TextView titleMotiveTv = ViewBindings.findChildViewById(rootView, id);
      if (titleMotiveTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new BottomsheetMotiveBinding((ConstraintLayout) rootView, cancelMotiveBtn,
          continueMotiveBtn, linearLayout5, linearLayout6, messageMotiveTv, motiveRv,
          titleMotiveTv);
    }
    // getResourceName returns the package:type/entry form, so the message carries the full id
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
