/*
 * Exposes the views of the fragment_detail_usuario layout as 25 public final fields and offers
 * static factories that either inflate the layout or bind to a view already built from it. Every
 * inflate or bind overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component. Those twins pass R.layout.fragment_detail_usuario to the
 * library, which chooses the concrete class returned. The protected constructor does no lookup of
 * its own: it stores each supplied view in the field of the same name after ViewDataBinding has
 * taken the root and the local field count.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentDetailUsuarioBinding extends ViewDataBinding {
  /**
   * By type the fields split into one MaterialButton, eight layout containers of three kinds,
   * three ImageView and thirteen TextView, declared alphabetically by name.
   */
  @NonNull
  public final MaterialButton btnHelp;

  @NonNull
  public final RelativeLayout calificacionContainer;

  @NonNull
  public final LinearLayout correoContainer;

  /**
   * This is the only GridLayout among the fields. Views inside it are reachable here only if they
   * are also listed as their own fields.
   */
  @NonNull
  public final GridLayout gridContainer;

  @NonNull
  public final ImageView imgEmailUser;

  @NonNull
  public final ImageView imgLogOut;

  @NonNull
  public final ImageView imgUserImage;

  @NonNull
  public final RelativeLayout logoutContainer;

  @NonNull
  public final RelativeLayout pedidosUserContainer;

  @NonNull
  public final RelativeLayout porcentajePedidosContainer;

  @NonNull
  public final LinearLayout seguridadContainer;

  @NonNull
  public final TextView tvCalificacion;

  @NonNull
  public final TextView tvCopyStats;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFechaCreacion;

  @NonNull
  public final TextView tvGanancias;

  @NonNull
  public final TextView tvNombreUsuario;

  @NonNull
  public final TextView tvNumeroPedidos;

  @NonNull
  public final TextView tvPerfil;

  @NonNull
  public final TextView tvPorcentajePedido;

  @NonNull
  public final TextView tvSeguridad;

  @NonNull
  public final TextView tvTotalEarnings;

  @NonNull
  public final TextView tvTotalOrders;

  @NonNull
  public final TextView tvVelocidadCompra;

  @NonNull
  public final RelativeLayout velocidadContainer;

  /**
   * Parameters follow the alphabetical order of the field names. With thirteen TextView and
   * several RelativeLayout arguments, a caller that swaps two of them still compiles but ties each
   * field to the wrong view, so the order must match the field list exactly.
   */
  protected FragmentDetailUsuarioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnHelp, RelativeLayout calificacionContainer,
      LinearLayout correoContainer, GridLayout gridContainer, ImageView imgEmailUser,
      ImageView imgLogOut, ImageView imgUserImage, RelativeLayout logoutContainer,
      RelativeLayout pedidosUserContainer, RelativeLayout porcentajePedidosContainer,
      LinearLayout seguridadContainer, TextView tvCalificacion, TextView tvCopyStats,
      TextView tvEmail, TextView tvFechaCreacion, TextView tvGanancias, TextView tvNombreUsuario,
      TextView tvNumeroPedidos, TextView tvPerfil, TextView tvPorcentajePedido,
      TextView tvSeguridad, TextView tvTotalEarnings, TextView tvTotalOrders,
      TextView tvVelocidadCompra, RelativeLayout velocidadContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHelp = btnHelp;
    this.calificacionContainer = calificacionContainer;
    this.correoContainer = correoContainer;
    this.gridContainer = gridContainer;
    this.imgEmailUser = imgEmailUser;
    this.imgLogOut = imgLogOut;
    this.imgUserImage = imgUserImage;
    this.logoutContainer = logoutContainer;
    this.pedidosUserContainer = pedidosUserContainer;
    this.porcentajePedidosContainer = porcentajePedidosContainer;
    this.seguridadContainer = seguridadContainer;
    this.tvCalificacion = tvCalificacion;
    this.tvCopyStats = tvCopyStats;
    this.tvEmail = tvEmail;
    this.tvFechaCreacion = tvFechaCreacion;
    this.tvGanancias = tvGanancias;
    this.tvNombreUsuario = tvNombreUsuario;
    this.tvNumeroPedidos = tvNumeroPedidos;
    this.tvPerfil = tvPerfil;
    this.tvPorcentajePedido = tvPorcentajePedido;
    this.tvSeguridad = tvSeguridad;
    this.tvTotalEarnings = tvTotalEarnings;
    this.tvTotalOrders = tvTotalOrders;
    this.tvVelocidadCompra = tvVelocidadCompra;
    this.velocidadContainer = velocidadContainer;
  }

  @NonNull
  public static FragmentDetailUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout parameters for the new view without
    // adding the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailUsuarioBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_detail_usuario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailUsuarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailUsuarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach return a detached view whose root element's layout parameters
    // are not applied.
    return ViewDataBinding.<FragmentDetailUsuarioBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_detail_usuario, null, false, component);
  }

  public static FragmentDetailUsuarioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailUsuarioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from fragment_detail_usuario, because the library
    // looks up the binding class by that layout id.
    return (FragmentDetailUsuarioBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_detail_usuario);
  }
}
