/*
 * Binds the views of fragment_home, including four nested bindings for included layouts, and
 * offers the usual inflate and bind entry points for R.layout.fragment_home. As in the sibling
 * bindings, component-free overloads supply DataBindingUtil.getDefaultComponent() and the rest
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind. Nested bindings give typed access
 * to views inside each included layout through their own fields.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {

  @NonNull
  public final Button btnOrderGenerator;

  /**
   * disconnectedNetwork, emptyPedidosContainer, pedidosContaine and sheetInclude are bindings, not
   * views; reach a nested view through their fields, or call getRoot() on one to show or hide the
   * whole included layout.
   */
  @NonNull
  public final DisconnectedRedBinding disconnectedNetwork;

  @NonNull
  public final EmptyOrdersBinding emptyPedidosContainer;

  /**
   * homeSeparator is typed as a plain View, so only View methods apply to it.
   */
  @NonNull
  public final View homeSeparator;

  @NonNull
  public final LinearLayout homeToolbar;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ItemTiendaPedidosBinding pedidosContaine;

  /**
   * A RecyclerView shows no items until it has a LayoutManager and an adapter, and neither is set
   * in this class.
   */
  @NonNull
  public final RecyclerView rvPedidos;

  @NonNull
  public final DialogConfirmedOrderBinding sheetInclude;

  @NonNull
  public final RelativeLayout statusContainer;

  /**
   * switchState is the platform android.widget.Switch, not a Material or AppCompat switch, so it
   * follows platform widget styling.
   */
  @NonNull
  public final Switch switchState;

  @NonNull
  public final TextView tvPedidos;

  @NonNull
  public final TextView tvSaludoUsuario;

  @NonNull
  public final TextView tvScriptIdOrden;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView versionNameTv;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOrderGenerator, DisconnectedRedBinding disconnectedNetwork,
      EmptyOrdersBinding emptyPedidosContainer, View homeSeparator, LinearLayout homeToolbar,
      ImageView imgProfile, ItemTiendaPedidosBinding pedidosContaine, RecyclerView rvPedidos,
      DialogConfirmedOrderBinding sheetInclude, RelativeLayout statusContainer,
      Switch switchState, TextView tvPedidos, TextView tvSaludoUsuario, TextView tvScriptIdOrden,
      TextView tvStatus, TextView versionNameTv) {
    // The super call must come first; the 16 final fields are then set once, with nested bindings
    // passed in alongside plain views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderGenerator = btnOrderGenerator;
    this.disconnectedNetwork = disconnectedNetwork;
    this.emptyPedidosContainer = emptyPedidosContainer;
    this.homeSeparator = homeSeparator;
    this.homeToolbar = homeToolbar;
    this.imgProfile = imgProfile;
    this.pedidosContaine = pedidosContaine;
    this.rvPedidos = rvPedidos;
    this.sheetInclude = sheetInclude;
    this.statusContainer = statusContainer;
    this.switchState = switchState;
    this.tvPedidos = tvPedidos;
    this.tvSaludoUsuario = tvSaludoUsuario;
    this.tvScriptIdOrden = tvScriptIdOrden;
    this.tvStatus = tvStatus;
    this.versionNameTv = versionNameTv;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, normally null, to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false keeps it detached with root used
    // only for layout parameters.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view has no container layout parameters until it is
    // attached.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root view of an inflated fragment_home layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
