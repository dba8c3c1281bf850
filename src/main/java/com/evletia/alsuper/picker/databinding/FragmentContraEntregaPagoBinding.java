/*
 * Exposes the views of the fragment_contra_entrega_pago layout as public final fields, together
 * with static factories that inflate that layout or bind to a view already built from it. The
 * overloads without a component argument delegate to their deprecated twins with DataBindingUtil's
 * default component. Those twins pass R.layout.fragment_contra_entrega_pago to the library, which
 * decides the concrete class returned. The protected constructor copies each supplied view into
 * its field and gives the root and the local field count to ViewDataBinding.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentContraEntregaPagoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final EditText editTextNumberDecimal;

  @NonNull
  public final TextView estatusTpv;

  /**
   * This field holds a binding for an included layout, not a view, so it is another way in to that
   * layout's own fields.
   */
  @NonNull
  public final LayoutContraEntregaResumenBinding propinaInclude;

  @NonNull
  public final TextView totalOrderTv;

  @NonNull
  public final TextView typePad;

  /**
   * Arguments come in the alphabetical order of the field names. Four of them are TextView or
   * EditText, so passing two in swapped positions still compiles but ties each field to the wrong
   * view.
   */
  protected FragmentContraEntregaPagoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton continueBtn, EditText editTextNumberDecimal,
      TextView estatusTpv, LayoutContraEntregaResumenBinding propinaInclude, TextView totalOrderTv,
      TextView typePad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.editTextNumberDecimal = editTextNumberDecimal;
    this.estatusTpv = estatusTpv;
    this.propinaInclude = propinaInclude;
    this.totalOrderTv = totalOrderTv;
    this.typePad = typePad;
  }

  @NonNull
  public static FragmentContraEntregaPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContraEntregaPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. With false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentContraEntregaPagoBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_contra_entrega_pago, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContraEntregaPagoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContraEntregaPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach return a detached view whose root element's layout parameters
    // are not applied.
    return ViewDataBinding.<FragmentContraEntregaPagoBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_contra_entrega_pago, null, false, component);
  }

  public static FragmentContraEntregaPagoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContraEntregaPagoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_contra_entrega_pago. A view from another
    // layout would yield a different binding class or none.
    return (FragmentContraEntregaPagoBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_contra_entrega_pago);
  }
}
