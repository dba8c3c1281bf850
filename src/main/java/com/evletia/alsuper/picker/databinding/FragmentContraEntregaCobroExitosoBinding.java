/*
 * Exposes the views of the fragment_contra_entrega_cobro_exitoso layout as public final fields and
 * offers static ways to obtain an instance. Each inflate overload without a component forwards to
 * its deprecated twin, passing DataBindingUtil's default component. Those twins hand the layout
 * resource id to inflateInternal, so the library chooses the concrete class that is returned. bind
 * attaches to a view already inflated from the same layout instead of inflating a new one. The
 * constructor only stores the views it is given, so whichever subclass calls it must supply every
 * one of them.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentContraEntregaCobroExitosoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final TextView pedingSaldoTv;

  /**
   * This is a nested binding for an included layout rather than a plain view, so the views inside
   * that layout are reached through its own fields.
   */
  @NonNull
  public final LayoutContraEntregaResumenBinding propinaInclude;

  @NonNull
  public final LinearLayout saldoPendingTv;

  @NonNull
  public final TextView transactionSaldoTv;

  /**
   * The parameters follow the alphabetical order of the field names, and each is assigned to the
   * field of the same name.
   */
  protected FragmentContraEntregaCobroExitosoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton continueBtn, TextView pedingSaldoTv,
      LayoutContraEntregaResumenBinding propinaInclude, LinearLayout saldoPendingTv,
      TextView transactionSaldoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.pedingSaldoTv = pedingSaldoTv;
    this.propinaInclude = propinaInclude;
    this.saldoPendingTv = saldoPendingTv;
    this.transactionSaldoTv = transactionSaldoTv;
  }

  @NonNull
  public static FragmentContraEntregaCobroExitosoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the inflater uses root's layout parameters for
    // the new view but does not add the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContraEntregaCobroExitosoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContraEntregaCobroExitosoBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_contra_entrega_cobro_exitoso, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContraEntregaCobroExitosoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContraEntregaCobroExitosoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters of the root element are not applied, and the view
    // comes back unattached.
    return ViewDataBinding.<FragmentContraEntregaCobroExitosoBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_contra_entrega_cobro_exitoso, null, false, component);
  }

  public static FragmentContraEntregaCobroExitosoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContraEntregaCobroExitosoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when view is the root of this same layout, because the library resolves
    // the binding class from the layout id.
    return (FragmentContraEntregaCobroExitosoBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_contra_entrega_cobro_exitoso);
  }
}
