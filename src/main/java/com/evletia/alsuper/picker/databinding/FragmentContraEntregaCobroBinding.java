/*
 * Declares the data-binding class for fragment_contra_entrega_cobro, exposing continueBtn, the
 * editAmount TextView and propinaInclude. propinaInclude is a nested
 * LayoutContraEntregaResumenBinding for an included layout. A subclass constructor stores these.
 * The static inflate and bind methods pass R.layout.fragment_contra_entrega_cobro to
 * ViewDataBinding and return this type.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentContraEntregaCobroBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final TextView editAmount;

  /**
   * This field is a binding object rather than a view, so the included layout's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutContraEntregaResumenBinding propinaInclude;

  /**
   * Fields are stored as passed, and _localFieldCount goes to the superclass to size its
   * observed-field table.
   */
  protected FragmentContraEntregaCobroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton continueBtn, TextView editAmount,
      LayoutContraEntregaResumenBinding propinaInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.editAmount = editAmount;
    this.propinaInclude = propinaInclude;
  }

  @NonNull
  public static FragmentContraEntregaCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContraEntregaCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentContraEntregaCobroBinding>inflateInternal(inflater, R.layout.fragment_contra_entrega_cobro, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentContraEntregaCobroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContraEntregaCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContraEntregaCobroBinding>inflateInternal(inflater, R.layout.fragment_contra_entrega_cobro, null, false, component);
  }

  @NonNull
  public static FragmentContraEntregaCobroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContraEntregaCobroBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type for the given layout
    // ID.
    return (FragmentContraEntregaCobroBinding)bind(component, view, R.layout.fragment_contra_entrega_cobro);
  }
}
