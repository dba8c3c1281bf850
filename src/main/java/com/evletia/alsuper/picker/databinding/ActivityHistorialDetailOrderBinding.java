/*
 * Exposes seventeen views of activity_historial_detail_order as final fields: one ImageView and
 * sixteen TextViews. Static factories inflate that layout or bind to an existing tree of it. Each
 * overload without a component forwards DataBindingUtil's default component to its deprecated
 * twin, which hands the layout id to ViewDataBinding. A subclass finds the views and passes them
 * to the protected constructor, which stores each in its field once.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

/**
 * Holds the views of R.layout.activity_historial_detail_order: times, distances and earnings of one
 * finished order.
 */
public abstract class ActivityHistorialDetailOrderBinding extends ViewDataBinding {
  /**
   * The only view here that is not a TextView.
   */
  @NonNull
  public final ImageView imgHistoryDetailBack;

  @NonNull
  public final TextView tvBaseRate;

  @NonNull
  public final TextView tvDetailEndHour;

  @NonNull
  public final TextView tvDetailInitHour;

  @NonNull
  public final TextView tvDetailTiempoCompra;

  @NonNull
  public final TextView tvDetailTiempoProducto;

  @NonNull
  public final TextView tvDistanceStore;

  @NonNull
  public final TextView tvDistanceSum;

  @NonNull
  public final TextView tvEarnigPicking;

  @NonNull
  public final TextView tvIVARetenido;

  @NonNull
  public final TextView tvIVATraslado;

  @NonNull
  public final TextView tvMultiplicador;

  @NonNull
  public final TextView tvMultiplicadorAmount;

  @NonNull
  public final TextView tvPickedProducts;

  @NonNull
  public final TextView tvStoreHistorial;

  @NonNull
  public final TextView tvTotalGananciaHistory;

  @NonNull
  public final TextView tvTotalKm;

  /**
   * Views are matched by position, and sixteen parameters share the type TextView. Two swapped
   * TextViews still compile and silently fill the wrong fields, so a subclass must pass them in
   * exactly this order.
   */
  protected ActivityHistorialDetailOrderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgHistoryDetailBack, TextView tvBaseRate,
      TextView tvDetailEndHour, TextView tvDetailInitHour, TextView tvDetailTiempoCompra,
      TextView tvDetailTiempoProducto, TextView tvDistanceStore, TextView tvDistanceSum,
      TextView tvEarnigPicking, TextView tvIVARetenido, TextView tvIVATraslado,
      TextView tvMultiplicador, TextView tvMultiplicadorAmount, TextView tvPickedProducts,
      TextView tvStoreHistorial, TextView tvTotalGananciaHistory, TextView tvTotalKm) {
    // ViewDataBinding sizes its observer slots by _localFieldCount before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores the reference once; the fields are final, so none can be pointed at
    // another view after construction.
    this.imgHistoryDetailBack = imgHistoryDetailBack;
    this.tvBaseRate = tvBaseRate;
    this.tvDetailEndHour = tvDetailEndHour;
    this.tvDetailInitHour = tvDetailInitHour;
    this.tvDetailTiempoCompra = tvDetailTiempoCompra;
    this.tvDetailTiempoProducto = tvDetailTiempoProducto;
    this.tvDistanceStore = tvDistanceStore;
    this.tvDistanceSum = tvDistanceSum;
    this.tvEarnigPicking = tvEarnigPicking;
    this.tvIVARetenido = tvIVARetenido;
    this.tvIVATraslado = tvIVATraslado;
    this.tvMultiplicador = tvMultiplicador;
    this.tvMultiplicadorAmount = tvMultiplicadorAmount;
    this.tvPickedProducts = tvPickedProducts;
    this.tvStoreHistorial = tvStoreHistorial;
    this.tvTotalGananciaHistory = tvTotalGananciaHistory;
    this.tvTotalKm = tvTotalKm;
  }

  @NonNull
  public static ActivityHistorialDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on; attachToRoot keeps its LayoutInflater meaning of adding the
    // tree to root when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistorialDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument may be null, and then attachToRoot has no parent to add the tree to.
    return ViewDataBinding.<ActivityHistorialDetailOrderBinding>inflateInternal(inflater, R.layout.activity_historial_detail_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistorialDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the returned root has no parent yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHistorialDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityHistorialDetailOrderBinding>inflateInternal(inflater, R.layout.activity_historial_detail_order, null, false, component);
  }

  public static ActivityHistorialDetailOrderBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistorialDetailOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_historial_detail_order tree for the cast to hold.
    return (ActivityHistorialDetailOrderBinding)bind(component, view, R.layout.activity_historial_detail_order);
  }
}
