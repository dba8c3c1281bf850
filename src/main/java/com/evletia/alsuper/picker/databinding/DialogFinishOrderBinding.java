/*
 * Wraps the dialog_finish_order layout in a holder exposing its root ConstraintLayout and five
 * child views: a MaterialButton, an ImageView, a RelativeLayout and two TextViews. Callers either
 * inflate a fresh copy, optionally adding it to a parent, or bind an existing view. Both paths
 * meet in bind, which resolves every child by id before building the immutable holder.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogFinishOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTerminateOrder;

  @NonNull
  public final ImageView imgBolsa;

  @NonNull
  public final RelativeLayout okContainer;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTitleFinish;

  private DialogFinishOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTerminateOrder, @NonNull ImageView imgBolsa,
      @NonNull RelativeLayout okContainer, @NonNull TextView tvReturn,
      @NonNull TextView tvTitleFinish) {
    this.rootView = rootView;
    this.btnTerminateOrder = btnTerminateOrder;
    this.imgBolsa = imgBolsa;
    this.okContainer = okContainer;
    this.tvReturn = tvReturn;
    this.tvTitleFinish = tvTitleFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFinishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFinishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_finish_order, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so callers must pass a parent whenever
      // they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFinishOrderBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order and id is updated before each lookup, so breaking out
    // leaves id at the first missing view; if tvReturn and tvTitleFinish were both absent, only
    // tvReturn would be reported.
    missingId: {
      id = R.id.btnTerminateOrder;
      MaterialButton btnTerminateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnTerminateOrder == null) {
        break missingId;
      }

      id = R.id.imgBolsa;
      ImageView imgBolsa = ViewBindings.findChildViewById(rootView, id);
      if (imgBolsa == null) {
        break missingId;
      }

      id = R.id.ok_container;
      RelativeLayout okContainer = ViewBindings.findChildViewById(rootView, id);
      if (okContainer == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; binding a view with another root
      // type would throw ClassCastException here.
      return new DialogFinishOrderBinding((ConstraintLayout) rootView, btnTerminateOrder, imgBolsa,
          okContainer, tvReturn, tvTitleFinish);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
