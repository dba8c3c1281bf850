/*
 * Gives typed ways to inflate or bind R.layout.item_recovery_password. Overloads that take no
 * component add DataBindingUtil.getDefaultComponent() and pass on to the ones that take a
 * component, which call ViewDataBinding.inflateInternal or the inherited bind with the layout ID.
 * The caller gets the binding object and reaches its views through getRoot.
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
 * Binding for R.layout.item_recovery_password. The layout declares no views with IDs, so the class
 * has no fields of its own.
 */
public abstract class ItemRecoveryPasswordBinding extends ViewDataBinding {
  /**
   * The subclass passes how many observable fields it watches.
   */
  protected ItemRecoveryPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated row to root at once; false leaves adding it to the
    // caller, as a list adapter needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecoveryPasswordBinding>inflateInternal(inflater, R.layout.item_recovery_password, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecoveryPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not turned into layout params here.
    return ViewDataBinding.<ItemRecoveryPasswordBinding>inflateInternal(inflater, R.layout.item_recovery_password, null, false, component);
  }

  public static ItemRecoveryPasswordBinding bind(@NonNull View view) {
    // The view must be the root of an inflated R.layout.item_recovery_password, as in the
    // two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecoveryPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.item_recovery_password tree for the cast to hold.
    return (ItemRecoveryPasswordBinding)bind(component, view, R.layout.item_recovery_password);
  }
}
