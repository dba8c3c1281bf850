/*
 * Exposes the finish-confirmation screen's buttons, containers and text views as final typed
 * fields. It also provides factories that inflate activity_confirm_finish or attach to a view
 * already built from it. Construction flows one way: inflate or bind reaches ViewDataBinding,
 * which creates the concrete subclass for that layout id, and that subclass passes every view up
 * to the protected constructor here. Callers then reach the views through the public fields, and
 * the class keeps no other state.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityConfirmFinishBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCallFinish;

  @NonNull
  public final MaterialButton btnFinish;

  @NonNull
  public final MaterialButton btnSendMessage;

  @NonNull
  public final ScrollView finishOrderContainer;

  @NonNull
  public final ImageView imgCallChatFinish;

  @NonNull
  public final ImageView imgConfirmedUser;

  @NonNull
  public final ImageView imgInstruccionesEntrega;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final ImageView imgWallet;

  @NonNull
  public final LinearLayout instruccionesEntregaContainer;

  @NonNull
  public final LinearLayout nombreEntregaContainer;

  @NonNull
  public final LinearLayout preferenciasContainer;

  @NonNull
  public final LinearLayout totalComprasEntregaContainer;

  @NonNull
  public final TextView tvDiscapacidadEntregaClient;

  @NonNull
  public final TextView tvInstruccionesEntrega;

  @NonNull
  public final TextView tvNombrePedidoUsuarioFinish;

  @NonNull
  public final TextView tvNotasEntregaClient;

  @NonNull
  public final TextView tvTitleEntrega;

  @NonNull
  public final TextView tvTotalEntregaCompraFinish;

  /**
   * Nineteen views arrive by position after the base-class arguments. Several share a type (three
   * MaterialButtons, five ImageViews, four LinearLayouts, six TextViews), so the compiler would
   * not catch a misordered argument in a subclass.
   */
  protected ActivityConfirmFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCallFinish, MaterialButton btnFinish, MaterialButton btnSendMessage,
      ScrollView finishOrderContainer, ImageView imgCallChatFinish, ImageView imgConfirmedUser,
      ImageView imgInstruccionesEntrega, ImageView imgList, ImageView imgWallet,
      LinearLayout instruccionesEntregaContainer, LinearLayout nombreEntregaContainer,
      LinearLayout preferenciasContainer, LinearLayout totalComprasEntregaContainer,
      TextView tvDiscapacidadEntregaClient, TextView tvInstruccionesEntrega,
      TextView tvNombrePedidoUsuarioFinish, TextView tvNotasEntregaClient,
      TextView tvTitleEntrega, TextView tvTotalEntregaCompraFinish) {
    // The base constructor receives the component, the root view and the count of observable
    // fields before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCallFinish = btnCallFinish;
    this.btnFinish = btnFinish;
    this.btnSendMessage = btnSendMessage;
    this.finishOrderContainer = finishOrderContainer;
    this.imgCallChatFinish = imgCallChatFinish;
    this.imgConfirmedUser = imgConfirmedUser;
    this.imgInstruccionesEntrega = imgInstruccionesEntrega;
    this.imgList = imgList;
    this.imgWallet = imgWallet;
    this.instruccionesEntregaContainer = instruccionesEntregaContainer;
    this.nombreEntregaContainer = nombreEntregaContainer;
    this.preferenciasContainer = preferenciasContainer;
    this.totalComprasEntregaContainer = totalComprasEntregaContainer;
    this.tvDiscapacidadEntregaClient = tvDiscapacidadEntregaClient;
    this.tvInstruccionesEntrega = tvInstruccionesEntrega;
    this.tvNombrePedidoUsuarioFinish = tvNombrePedidoUsuarioFinish;
    this.tvNotasEntregaClient = tvNotasEntregaClient;
    this.tvTitleEntrega = tvTitleEntrega;
    this.tvTotalEntregaCompraFinish = tvTotalEntregaCompraFinish;
  }

  @NonNull
  public static ActivityConfirmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // that never set one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id lets the data-binding library pick the matching concrete binding for
    // activity_confirm_finish.
    return ViewDataBinding.<ActivityConfirmFinishBinding>inflateInternal(inflater, R.layout.activity_confirm_finish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirmFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfirmFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here root is null and attachToRoot is false, so the view is inflated detached and without
    // parent layout params.
    return ViewDataBinding.<ActivityConfirmFinishBinding>inflateInternal(inflater, R.layout.activity_confirm_finish, null, false, component);
  }

  public static ActivityConfirmFinishBinding bind(@NonNull View view) {
    // Reuses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirmFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding by this layout id, so the cast is only valid when the view
    // was inflated from activity_confirm_finish.
    return (ActivityConfirmFinishBinding)bind(component, view, R.layout.activity_confirm_finish);
  }
}
