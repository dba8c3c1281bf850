/*
 * Holds typed references to the product-detail screen's views, including a nested
 * GramageViewBinding for an included layout. It also offers factories that inflate or bind
 * activity_detail_producto. Every factory funnels into ViewDataBinding with that layout id, which
 * supplies the concrete subclass, and that subclass resolves each view and passes it to the
 * protected constructor here. Unlike the other fields, grammageView is a binding object rather
 * than a View, so its own views are reached through it.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityDetailProductoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backProductoContainer;

  @NonNull
  public final MaterialButton btnAddProduct;

  @NonNull
  public final CheckBox commentChbx;

  @NonNull
  public final LinearLayout gramageContainer;

  /**
   * This is a binding of an included layout, not a View; the grammage widgets are reached through
   * this object's own fields.
   */
  @NonNull
  public final GramageViewBinding grammageView;

  @NonNull
  public final ImageView imgDetailBack;

  @NonNull
  public final ImageView imgProductoDetail;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final LinearLayout notaClienteContainer;

  /**
   * The screen's outermost ConstraintLayout, which the subclass takes from slot 0, the layout
   * root.
   */
  @NonNull
  public final ConstraintLayout productContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final View separatorUnidad;

  @NonNull
  public final FrameLayout sustitutoContainer;

  @NonNull
  public final TextView tvCondiciones;

  @NonNull
  public final TextView tvDetalleCondiciones;

  @NonNull
  public final TextView tvDetalleInstrucciones;

  @NonNull
  public final TextView tvLocationDetail;

  @NonNull
  public final TextView tvNombreProductoDetail;

  @NonNull
  public final TextView tvPiezasDetail;

  @NonNull
  public final TextView tvPrecioDetail;

  @NonNull
  public final MaterialButton tvSelectSustituto;

  @NonNull
  public final CheckBox variantChbx;

  /**
   * Twenty-two arguments follow the base ones, and many share a type: four LinearLayouts, seven
   * TextViews, two CheckBoxes, two MaterialButtons, two ImageViews and two plain Views. Their
   * order must therefore match the field list exactly.
   */
  protected ActivityDetailProductoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout backProductoContainer, MaterialButton btnAddProduct,
      CheckBox commentChbx, LinearLayout gramageContainer, GramageViewBinding grammageView,
      ImageView imgDetailBack, ImageView imgProductoDetail, LinearLayout locationContainer,
      LinearLayout notaClienteContainer, ConstraintLayout productContainer, View separator,
      View separatorUnidad, FrameLayout sustitutoContainer, TextView tvCondiciones,
      TextView tvDetalleCondiciones, TextView tvDetalleInstrucciones, TextView tvLocationDetail,
      TextView tvNombreProductoDetail, TextView tvPiezasDetail, TextView tvPrecioDetail,
      MaterialButton tvSelectSustituto, CheckBox variantChbx) {
    // Base setup records the component, root and observable-field count before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backProductoContainer = backProductoContainer;
    this.btnAddProduct = btnAddProduct;
    this.commentChbx = commentChbx;
    this.gramageContainer = gramageContainer;
    this.grammageView = grammageView;
    this.imgDetailBack = imgDetailBack;
    this.imgProductoDetail = imgProductoDetail;
    this.locationContainer = locationContainer;
    this.notaClienteContainer = notaClienteContainer;
    this.productContainer = productContainer;
    this.separator = separator;
    this.separatorUnidad = separatorUnidad;
    this.sustitutoContainer = sustitutoContainer;
    this.tvCondiciones = tvCondiciones;
    this.tvDetalleCondiciones = tvDetalleCondiciones;
    this.tvDetalleInstrucciones = tvDetalleInstrucciones;
    this.tvLocationDetail = tvLocationDetail;
    this.tvNombreProductoDetail = tvNombreProductoDetail;
    this.tvPiezasDetail = tvPiezasDetail;
    this.tvPrecioDetail = tvPrecioDetail;
    this.tvSelectSustituto = tvSelectSustituto;
    this.variantChbx = variantChbx;
  }

  @NonNull
  public static ActivityDetailProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_detail_producto and returns its binding, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivityDetailProductoBinding>inflateInternal(inflater, R.layout.activity_detail_producto, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailProductoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no layout params from a container.
    return ViewDataBinding.<ActivityDetailProductoBinding>inflateInternal(inflater, R.layout.activity_detail_producto, null, false, component);
  }

  public static ActivityDetailProductoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailProductoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from activity_detail_producto, since the library finds the
    // binding by that layout id before the cast.
    return (ActivityDetailProductoBinding)bind(component, view, R.layout.activity_detail_producto);
  }
}
