/*
 * Exposes the views of the fragment_user_orders layout as public final fields on a ViewDataBinding
 * subclass. The class is abstract and its constructor is protected, so callers get an instance
 * only through the static inflate and bind methods. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_user_orders, and every bind overload ends
 * in ViewDataBinding.bind with that same layout ID. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(), and the ones that take a component are marked deprecated.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentUserOrdersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bonoContainer;

  @NonNull
  public final MaterialButton btnShowDatePicker;

  @NonNull
  public final RelativeLayout calificacionContainer;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final LinearLayout dateGarantiaContainer;

  @NonNull
  public final TextView earningsCopyTv;

  /**
   * Unlike the other fields, this one is typed as EmptyOrdersBinding rather than as a View
   * subtype, so whatever it wraps is reached through that object and not directly from this class.
   */
  @NonNull
  public final EmptyOrdersBinding emptyPedidosHistoryContainer;

  @NonNull
  public final LinearLayout garantiaContainer;

  @NonNull
  public final LinearLayout ordersWinContainer;

  @NonNull
  public final RelativeLayout pedidosUserContainer;

  @NonNull
  public final RecyclerView rvHistorial;

  @NonNull
  public final NestedScrollView scrollHistory;

  @NonNull
  public final LinearLayout statusShopperContainer;

  @NonNull
  public final RelativeLayout statusTimeContainer;

  @NonNull
  public final LinearLayout timeConnectedContainer;

  @NonNull
  public final TextView tvBonoAmount;

  @NonNull
  public final TextView tvBonoInfo;

  @NonNull
  public final TextView tvCopyDayStats;

  @NonNull
  public final TextView tvEndHour;

  @NonNull
  public final TextView tvGananciasHistorial;

  @NonNull
  public final TextView tvGarantiaDate;

  @NonNull
  public final TextView tvHistoryPedidosCompletados;

  @NonNull
  public final TextView tvHistoryTotalEarnings;

  @NonNull
  public final TextView tvInitHour;

  @NonNull
  public final TextView tvMontoGuarantee;

  @NonNull
  public final TextView tvStatusHistoryShopper;

  @NonNull
  public final TextView tvTimeConnected;

  @NonNull
  public final TextView tvTitleOrdersUser;

  @NonNull
  public final RelativeLayout userOrdersContainer;

  protected FragmentUserOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bonoContainer, MaterialButton btnShowDatePicker,
      RelativeLayout calificacionContainer, RelativeLayout dateContainer,
      LinearLayout dateGarantiaContainer, TextView earningsCopyTv,
      EmptyOrdersBinding emptyPedidosHistoryContainer, LinearLayout garantiaContainer,
      LinearLayout ordersWinContainer, RelativeLayout pedidosUserContainer,
      RecyclerView rvHistorial, NestedScrollView scrollHistory,
      LinearLayout statusShopperContainer, RelativeLayout statusTimeContainer,
      LinearLayout timeConnectedContainer, TextView tvBonoAmount, TextView tvBonoInfo,
      TextView tvCopyDayStats, TextView tvEndHour, TextView tvGananciasHistorial,
      TextView tvGarantiaDate, TextView tvHistoryPedidosCompletados,
      TextView tvHistoryTotalEarnings, TextView tvInitHour, TextView tvMontoGuarantee,
      TextView tvStatusHistoryShopper, TextView tvTimeConnected, TextView tvTitleOrdersUser,
      RelativeLayout userOrdersContainer) {
    // Java requires the super call first, so the component, root view and local field count reach
    // ViewDataBinding before any field below is assigned; the count is passed through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.bonoContainer = bonoContainer;
    this.btnShowDatePicker = btnShowDatePicker;
    this.calificacionContainer = calificacionContainer;
    this.dateContainer = dateContainer;
    this.dateGarantiaContainer = dateGarantiaContainer;
    this.earningsCopyTv = earningsCopyTv;
    this.emptyPedidosHistoryContainer = emptyPedidosHistoryContainer;
    this.garantiaContainer = garantiaContainer;
    this.ordersWinContainer = ordersWinContainer;
    this.pedidosUserContainer = pedidosUserContainer;
    this.rvHistorial = rvHistorial;
    this.scrollHistory = scrollHistory;
    this.statusShopperContainer = statusShopperContainer;
    this.statusTimeContainer = statusTimeContainer;
    this.timeConnectedContainer = timeConnectedContainer;
    this.tvBonoAmount = tvBonoAmount;
    this.tvBonoInfo = tvBonoInfo;
    this.tvCopyDayStats = tvCopyDayStats;
    this.tvEndHour = tvEndHour;
    this.tvGananciasHistorial = tvGananciasHistorial;
    this.tvGarantiaDate = tvGarantiaDate;
    this.tvHistoryPedidosCompletados = tvHistoryPedidosCompletados;
    this.tvHistoryTotalEarnings = tvHistoryTotalEarnings;
    this.tvInitHour = tvInitHour;
    this.tvMontoGuarantee = tvMontoGuarantee;
    this.tvStatusHistoryShopper = tvStatusHistoryShopper;
    this.tvTimeConnected = tvTimeConnected;
    this.tvTitleOrdersUser = tvTitleOrdersUser;
    this.userOrdersContainer = userOrdersContainer;
  }

  /**
   * Same as the four-argument overload with the default component; root and attachToRoot are
   * forwarded as given, so a null root with attachToRoot false yields a detached hierarchy.
   */
  @NonNull
  public static FragmentUserOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this class directly, so no cast is
    // needed; the layout ID is hard-wired, so callers cannot inflate a different resource through
    // this method.
    return ViewDataBinding.<FragmentUserOrdersBinding>inflateInternal(inflater, R.layout.fragment_user_orders, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the resulting root view to a hierarchy itself.
   */
  @NonNull
  public static FragmentUserOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attaching make this a detached inflation; the one-argument
    // inflate above reaches this path with the default component.
    return ViewDataBinding.<FragmentUserOrdersBinding>inflateInternal(inflater, R.layout.fragment_user_orders, null, false, component);
  }

  /**
   * Wraps a hierarchy that already exists instead of inflating a new one, using the default
   * component.
   */
  public static FragmentUserOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is given the component, the view and the layout ID and returns a
    // ViewDataBinding, which is cast back to this type before returning.
    return (FragmentUserOrdersBinding)bind(component, view, R.layout.fragment_user_orders);
  }
}
