/*
 * Exposes the views of the fragment_finish_order layout as final fields, one per view, and offers
 * the same inflate and bind entry points as the sibling bindings, each resolving to
 * R.layout.fragment_finish_order. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their component-taking twins, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The protected constructor is the only
 * place the 31 view fields are set, so a subclass must pass the views in exactly the parameter
 * order declared there.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentFinishOrderBinding extends ViewDataBinding {

  /**
   * The only button field in this binding; any click handling is attached through this reference.
   */
  @NonNull
  public final MaterialButton btnFinishOrder;

  /**
   * containerMaps and waseContainer are RelativeLayouts while the other container fields are
   * LinearLayouts; each field type must stay in step with the view class the layout resource uses.
   */
  @NonNull
  public final RelativeLayout containerMaps;

  @NonNull
  public final LinearLayout direccionContainer;

  @NonNull
  public final LinearLayout directionMapContainer;

  @NonNull
  public final LinearLayout discapacidadClienteContainer;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final LinearLayout entregaDomicilioContainer;

  /**
   * Seven ImageView fields, imgConfirmedFinishUser through imgWMaps, each a direct reference, so
   * images are set here without any findViewById lookup.
   */
  @NonNull
  public final ImageView imgConfirmedFinishUser;

  @NonNull
  public final ImageView imgDiscapacidadCliente;

  @NonNull
  public final ImageView imgDistance;

  @NonNull
  public final ImageView imgEntrega;

  @NonNull
  public final ImageView imgInstructions;

  @NonNull
  public final ImageView imgMaps;

  @NonNull
  public final ImageView imgWMaps;

  /**
   * The field name mirrors the view id, so this one is named after its type; renaming the id in
   * the layout renames the field.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout nombreContainer;

  @NonNull
  public final LinearLayout otherMapsContainer;

  @NonNull
  public final LinearLayout preferencesClientContainer;

  @NonNull
  public final LinearLayout recoleccionContainer;

  /**
   * A ScrollView takes only one direct child, so views added in code must go into that child, not
   * the ScrollView itself.
   */
  @NonNull
  public final ScrollView scrollFinish;

  /**
   * Ten plain TextView fields follow, tvAddressFinish through tvTitlePreference; their text is set
   * through these references after inflate or bind.
   */
  @NonNull
  public final TextView tvAddressFinish;

  @NonNull
  public final TextView tvClientNotes;

  @NonNull
  public final TextView tvDestino;

  @NonNull
  public final TextView tvDiscapacidadClient;

  @NonNull
  public final TextView tvDistanceFinish;

  @NonNull
  public final TextView tvInstruccionesDisClient;

  @NonNull
  public final TextView tvNombrePedidoUsuario;

  @NonNull
  public final TextView tvRecInstruccion;

  @NonNull
  public final TextView tvRecoleccion;

  @NonNull
  public final TextView tvTitlePreference;

  @NonNull
  public final RelativeLayout waseContainer;

  protected FragmentFinishOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnFinishOrder, RelativeLayout containerMaps, LinearLayout direccionContainer,
      LinearLayout directionMapContainer, LinearLayout discapacidadClienteContainer,
      LinearLayout distanceContainer, LinearLayout entregaDomicilioContainer,
      ImageView imgConfirmedFinishUser, ImageView imgDiscapacidadCliente,
      ImageView imgDistance, ImageView imgEntrega, ImageView imgInstructions, ImageView imgMaps,
      ImageView imgWMaps, LinearLayout linearLayout, LinearLayout nombreContainer,
      LinearLayout otherMapsContainer, LinearLayout preferencesClientContainer,
      LinearLayout recoleccionContainer, ScrollView scrollFinish, TextView tvAddressFinish,
      TextView tvClientNotes, TextView tvDestino, TextView tvDiscapacidadClient,
      TextView tvDistanceFinish, TextView tvInstruccionesDisClient, TextView tvNombrePedidoUsuario,
      TextView tvRecInstruccion, TextView tvRecoleccion, TextView tvTitlePreference,
      RelativeLayout waseContainer) {
    // Java requires the super call first; each field is then assigned once and, being final,
    // cannot be replaced later, so the views must be passed in the declared order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinishOrder = btnFinishOrder;
    this.containerMaps = containerMaps;
    this.direccionContainer = direccionContainer;
    this.directionMapContainer = directionMapContainer;
    this.discapacidadClienteContainer = discapacidadClienteContainer;
    this.distanceContainer = distanceContainer;
    this.entregaDomicilioContainer = entregaDomicilioContainer;
    this.imgConfirmedFinishUser = imgConfirmedFinishUser;
    this.imgDiscapacidadCliente = imgDiscapacidadCliente;
    this.imgDistance = imgDistance;
    this.imgEntrega = imgEntrega;
    this.imgInstructions = imgInstructions;
    this.imgMaps = imgMaps;
    this.imgWMaps = imgWMaps;
    this.linearLayout = linearLayout;
    this.nombreContainer = nombreContainer;
    this.otherMapsContainer = otherMapsContainer;
    this.preferencesClientContainer = preferencesClientContainer;
    this.recoleccionContainer = recoleccionContainer;
    this.scrollFinish = scrollFinish;
    this.tvAddressFinish = tvAddressFinish;
    this.tvClientNotes = tvClientNotes;
    this.tvDestino = tvDestino;
    this.tvDiscapacidadClient = tvDiscapacidadClient;
    this.tvDistanceFinish = tvDistanceFinish;
    this.tvInstruccionesDisClient = tvInstruccionesDisClient;
    this.tvNombrePedidoUsuario = tvNombrePedidoUsuario;
    this.tvRecInstruccion = tvRecInstruccion;
    this.tvRecoleccion = tvRecoleccion;
    this.tvTitlePreference = tvTitlePreference;
    this.waseContainer = waseContainer;
  }

  @NonNull
  public static FragmentFinishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, normally null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_finish_order, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFinishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false leaves it detached and uses root
    // only for layout parameters.
    return ViewDataBinding.<FragmentFinishOrderBinding>inflateInternal(inflater, R.layout.fragment_finish_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFinishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_finish_order, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFinishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root has no container layout parameters yet.
    return ViewDataBinding.<FragmentFinishOrderBinding>inflateInternal(inflater, R.layout.fragment_finish_order, null, false, component);
  }

  public static FragmentFinishOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentFinishOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view is the root of an inflated fragment_finish_order
    // layout.
    return (FragmentFinishOrderBinding)bind(component, view, R.layout.fragment_finish_order);
  }
}
