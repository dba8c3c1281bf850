/*
 * Offers static ways to inflate the photo-ticket layout or attach to an existing tree, each
 * returning a typed binding. Every overload ends in ViewDataBinding.inflateInternal or the base
 * bind, and the overloads without a component argument first fill in DataBindingUtil's default
 * component.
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
 * Binding for R.layout.activity_phototicket. The layout declares no views with IDs, so the class
 * has no fields of its own.
 */
public abstract class ActivityPhototicketBinding extends ViewDataBinding {
  protected ActivityPhototicketBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPhototicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new tree is added to root; otherwise root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhototicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhototicketBinding>inflateInternal(inflater, R.layout.activity_phototicket, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhototicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload below, passing the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhototicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<ActivityPhototicketBinding>inflateInternal(inflater, R.layout.activity_phototicket, null, false, component);
  }

  public static ActivityPhototicketBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhototicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_phototicket tree for the cast to hold.
    return (ActivityPhototicketBinding)bind(component, view, R.layout.activity_phototicket);
  }
}
