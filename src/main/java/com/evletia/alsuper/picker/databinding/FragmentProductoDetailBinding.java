/*
 * Gives typed access to the fragment_producto_detail layout: a scroll container, a data container,
 * a product image, three text views, a plain separator view and a button. Static factories inflate
 * that layout or wrap an inflated view. Each one reaches a ViewDataBinding helper keyed by the
 * layout id, which yields the concrete subclass. That subclass calls the protected constructor
 * with its mapped views and the included layout's binding.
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

import com.google.android.material.button.MaterialButton;

public abstract class FragmentProductoDetailBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddSustituteProduct;

  @NonNull
  public final LinearLayout dataProductContainer;

  @NonNull
  public final ScrollView detailProductContainer;

  /**
   * Unlike the other fields this is a binding, not a View. Its views are reached through this
   * object, and its own root sits inside the detail layout.
   */
  @NonNull
  public final GramageViewBinding gramageSustituteContainer;

  @NonNull
  public final ImageView imgProductoDetail;

  /**
   * Typed as a plain View because the separator is referenced only as a view, with no
   * widget-specific API.
   */
  @NonNull
  public final View separatorProductoDetail;

  @NonNull
  public final TextView tvNombreProductoDetail;

  @NonNull
  public final TextView tvPiezasDetail;

  @NonNull
  public final TextView tvPrecioDetail;

  /**
   * Parameters are positional in field order. gramageSustituteContainer expects a
   * GramageViewBinding object rather than a view, so a caller must pass the included layout's
   * binding here.
   */
  protected FragmentProductoDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAddSustituteProduct, LinearLayout dataProductContainer,
      ScrollView detailProductContainer, GramageViewBinding gramageSustituteContainer,
      ImageView imgProductoDetail, View separatorProductoDetail, TextView tvNombreProductoDetail,
      TextView tvPiezasDetail, TextView tvPrecioDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddSustituteProduct = btnAddSustituteProduct;
    this.dataProductContainer = dataProductContainer;
    this.detailProductContainer = detailProductContainer;
    this.gramageSustituteContainer = gramageSustituteContainer;
    this.imgProductoDetail = imgProductoDetail;
    this.separatorProductoDetail = separatorProductoDetail;
    this.tvNombreProductoDetail = tvNombreProductoDetail;
    this.tvPiezasDetail = tvPiezasDetail;
    this.tvPrecioDetail = tvPrecioDetail;
  }

  @NonNull
  public static FragmentProductoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application's default binding component; root and attachToRoot pass
    // straight through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; a component given here applies only to the returned binding.
    return ViewDataBinding.<FragmentProductoDetailBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_producto_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the root is returned detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<FragmentProductoDetailBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_producto_detail, null, false, component);
  }

  @NonNull
  public static FragmentProductoDetailBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_producto_detail, so the lookup by that layout
    // id yields this binding type.
    return (FragmentProductoDetailBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_producto_detail);
  }
}
