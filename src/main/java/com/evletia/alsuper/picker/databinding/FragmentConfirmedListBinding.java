/*
 * Declares the data-binding class for fragment_confirmed_list, exposing a MaterialButton, a
 * SwipeRefreshLayout and a RecyclerView as final fields. FragmentConfirmedListBindingImpl supplies
 * the constructor arguments from the mapped view tree. The static inflate and bind methods
 * delegate to ViewDataBinding with this layout ID and return this type.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentConfirmedListBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnTerminateOrder;

  @NonNull
  public final SwipeRefreshLayout confirmedRefresh;

  @NonNull
  public final RecyclerView rvConfirmProductos;

  /**
   * FragmentConfirmedListBindingImpl passes 0 for _localFieldCount, and the three views arrive
   * already cast from its bindings array.
   */
  protected FragmentConfirmedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnTerminateOrder,
      SwipeRefreshLayout confirmedRefresh, RecyclerView rvConfirmProductos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTerminateOrder = btnTerminateOrder;
    this.confirmedRefresh = confirmedRefresh;
    this.rvConfirmProductos = rvConfirmProductos;
  }

  @NonNull
  public static FragmentConfirmedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent goes straight to inflateInternal along with the layout ID.
    return ViewDataBinding.<FragmentConfirmedListBinding>inflateInternal(inflater, R.layout.fragment_confirmed_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentConfirmedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfirmedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching.
    return ViewDataBinding.<FragmentConfirmedListBinding>inflateInternal(inflater, R.layout.fragment_confirmed_list, null, false, component);
  }

  @NonNull
  public static FragmentConfirmedListBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmedListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base-type result of ViewDataBinding.bind for this layout ID.
    return (FragmentConfirmedListBinding)bind(component, view, R.layout.fragment_confirmed_list);
  }
}
