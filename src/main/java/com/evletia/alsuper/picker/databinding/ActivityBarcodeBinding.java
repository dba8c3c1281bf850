/*
 * Same binding pattern for the barcode layout. The protected constructor stores five views in
 * final fields. The static inflate and bind methods reach ViewDataBinding with
 * R.layout.activity_barcode, passing DataBindingUtil's default component when none is given.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.activity_barcode. contentFrame receives the scanner view that
 * BarcodeActivity adds in code.
 */
public abstract class ActivityBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addProductBtn;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imgCloseScan;

  @NonNull
  public final TextView tvAddManuality;

  @NonNull
  public final TextView tvPiezasScan;

  /**
   * The views come in alphabetical order of field name, the order the implementation must pass
   * them in.
   */
  protected ActivityBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addProductBtn, FrameLayout contentFrame, ImageView imgCloseScan,
      TextView tvAddManuality, TextView tvPiezasScan) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final fields: each reference is fixed for the binding's lifetime.
    this.addProductBtn = addProductBtn;
    this.contentFrame = contentFrame;
    this.imgCloseScan = imgCloseScan;
    this.tvAddManuality = tvAddManuality;
    this.tvPiezasScan = tvPiezasScan;
  }

  /**
   * Non-deprecated entry point; the four-argument overload it calls differs only by the component.
   */
  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the views and their binding in one step; the returned binding's root is the layout's
    // top view.
    return ViewDataBinding.<ActivityBarcodeBinding>inflateInternal(inflater, R.layout.activity_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityBarcodeBinding>inflateInternal(inflater, R.layout.activity_barcode, null, false, component);
  }

  /**
   * For an existing tree, such as one inflated elsewhere; it creates no views.
   */
  public static ActivityBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_barcode tree for the cast to hold.
    return (ActivityBarcodeBinding)bind(component, view, R.layout.activity_barcode);
  }
}
