/*
 * Offers static factories that inflate an R.layout.activity_barcode_scan view tree, or wrap one
 * that already exists, and return its binding. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and pass it on. The two-argument inflate calls the
 * four-argument form, the one-argument inflate calls the two-argument form, and bind(view) calls
 * bind(view, component). Inflation goes through ViewDataBinding.inflateInternal with this layout
 * ID.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

/**
 * Binding for R.layout.activity_barcode_scan. The layout declares no views with IDs, so the class
 * has no fields of its own.
 */
public abstract class ActivityBarcodeScanBinding extends ViewDataBinding {
  /**
   * Subclasses pass the binding component, the root view and how many observed local fields they
   * track straight to ViewDataBinding.
   */
  protected ActivityBarcodeScanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged, so the caller decides whether the new tree is
    // added to root.
    return ViewDataBinding.<ActivityBarcodeScanBinding>inflateInternal(inflater, R.layout.activity_barcode_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<ActivityBarcodeScanBinding>inflateInternal(inflater, R.layout.activity_barcode_scan, null, false, component);
  }

  public static ActivityBarcodeScanBinding bind(@NonNull View view) {
    // Uses the default component, so this is the form to call unless a custom DataBindingComponent
    // is in use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBarcodeScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_barcode_scan tree for the cast to hold.
    return (ActivityBarcodeScanBinding)bind(component, view, R.layout.activity_barcode_scan);
  }
}
