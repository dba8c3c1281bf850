/*
 * Gives typed ways to inflate or bind R.layout.fragment_to_confirm_list. Each overload that takes
 * no component fills in DataBindingUtil.getDefaultComponent() and passes on to the overload that
 * takes one. That overload calls ViewDataBinding.inflateInternal with the layout ID, and bind goes
 * the same way through the inherited bind, so the concrete binding chosen for the layout is what
 * comes back.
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
 * Binding for R.layout.fragment_to_confirm_list. ToConfirmListFragment inflates the layout without
 * data binding and looks its views up by ID, so the class has no fields of its own.
 */
public abstract class FragmentToConfirmListBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * FragmentToConfirmListBindingImpl passes 0.
   */
  protected FragmentToConfirmListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentToConfirmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToConfirmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToConfirmListBinding>inflateInternal(inflater, R.layout.fragment_to_confirm_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToConfirmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToConfirmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes take effect only once the view is added to a parent.
    return ViewDataBinding.<FragmentToConfirmListBinding>inflateInternal(inflater, R.layout.fragment_to_confirm_list, null, false, component);
  }

  public static FragmentToConfirmListBinding bind(@NonNull View view) {
    // The same cast rule holds as in the two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToConfirmListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.fragment_to_confirm_list tree for the cast to hold.
    return (FragmentToConfirmListBinding)bind(component, view, R.layout.fragment_to_confirm_list);
  }
}
