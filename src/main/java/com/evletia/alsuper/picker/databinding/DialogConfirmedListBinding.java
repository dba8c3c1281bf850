/*
 * Collects eleven required views of the dialog_confirmed_list layout under its LinearLayout root:
 * two MaterialButtons, two ImageViews, three nested LinearLayouts and four TextViews. Either
 * inflate overload inflates the layout and hands its root to bind, and bind may also be called on
 * an existing view. bind looks up each child by id in a fixed order and calls the private
 * constructor only after all eleven are found. Each public field is therefore final and non-null,
 * and callers reach the children through these fields instead of doing their own lookups.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogConfirmedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton callToClientBtn;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final ImageView imgDeliveryOrder;

  @NonNull
  public final ImageView imgPickupOrder;

  /**
   * These three LinearLayouts are children of the root, not the root itself, which stays private
   * and is reached through getRoot.
   */
  @NonNull
  public final LinearLayout instruccionesContainer;

  @NonNull
  public final LinearLayout nombreContainer;

  @NonNull
  public final LinearLayout orderTypeContainer;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final TextView tvInstrucciones;

  @NonNull
  public final TextView tvNombrePedidoUsuario;

  @NonNull
  public final TextView txtOrderType;

  private DialogConfirmedListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton callToClientBtn, @NonNull MaterialButton continueBtn,
      @NonNull ImageView imgDeliveryOrder, @NonNull ImageView imgPickupOrder,
      @NonNull LinearLayout instruccionesContainer, @NonNull LinearLayout nombreContainer,
      @NonNull LinearLayout orderTypeContainer, @NonNull TextView tvConfirmTitle,
      @NonNull TextView tvInstrucciones, @NonNull TextView tvNombrePedidoUsuario,
      @NonNull TextView txtOrderType) {
    this.rootView = rootView;
    this.callToClientBtn = callToClientBtn;
    this.continueBtn = continueBtn;
    this.imgDeliveryOrder = imgDeliveryOrder;
    this.imgPickupOrder = imgPickupOrder;
    this.instruccionesContainer = instruccionesContainer;
    this.nombreContainer = nombreContainer;
    this.orderTypeContainer = orderTypeContainer;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvInstrucciones = tvInstrucciones;
    this.tvNombrePedidoUsuario = tvNombrePedidoUsuario;
    this.txtOrderType = txtOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that when attachToParent is true, so a
    // parent is needed then. With a null parent, the root gets no container layout parameters.
    View root = inflater.inflate(R.layout.dialog_confirmed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmedListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters. The first null ends the
      // search, so later ids are not checked at all.
      id = R.id.callToClientBtn;
      MaterialButton callToClientBtn = ViewBindings.findChildViewById(rootView, id);
      if (callToClientBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.imgDeliveryOrder;
      ImageView imgDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.imgPickupOrder;
      ImageView imgPickupOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgPickupOrder == null) {
        break missingId;
      }

      // The three container ids are written in snake_case in R.id while the matching fields use
      // camelCase, so the id and field names differ in spelling.
      id = R.id.instrucciones_container;
      LinearLayout instruccionesContainer = ViewBindings.findChildViewById(rootView, id);
      if (instruccionesContainer == null) {
        break missingId;
      }

      id = R.id.nombre_container;
      LinearLayout nombreContainer = ViewBindings.findChildViewById(rootView, id);
      if (nombreContainer == null) {
        break missingId;
      }

      id = R.id.order_type_container;
      LinearLayout orderTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeContainer == null) {
        break missingId;
      }

      id = R.id.tvConfirmTitle;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tvInstrucciones;
      TextView tvInstrucciones = ViewBindings.findChildViewById(rootView, id);
      if (tvInstrucciones == null) {
        break missingId;
      }

      id = R.id.tvNombrePedidoUsuario;
      TextView tvNombrePedidoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrePedidoUsuario == null) {
        break missingId;
      }

      id = R.id.txtOrderType;
      TextView txtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderType == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; otherwise ClassCastException is
      // thrown, even though all eleven lookups have already succeeded.
      return new DialogConfirmedListBinding((LinearLayout) rootView, callToClientBtn, continueBtn,
          imgDeliveryOrder, imgPickupOrder, instruccionesContainer, nombreContainer,
          orderTypeContainer, tvConfirmTitle, tvInstrucciones, tvNombrePedidoUsuario,
          txtOrderType);
    }
    // For example, if nombre_container and txtOrderType were both absent, id would still hold
    // nombre_container's id at the break, and only that name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
