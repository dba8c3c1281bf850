/*
 * Exposes the fifteen views of the activity_order_detail layout as public final fields and offers
 * static factories that build the binding. Those views include a toolbar, a RecyclerView, seven
 * TextViews, two ImageViews and a MaterialButton. inflate creates the view tree from
 * R.layout.activity_order_detail, while bind attaches to a tree that already exists. Both routes
 * go through ViewDataBinding, which returns the concrete subclass that assigned the fields through
 * the protected constructor. Overloads without a component forward with
 * DataBindingUtil.getDefaultComponent().
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final FrameLayout contraEntregaContainer;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateInit;

  @NonNull
  public final ImageView imgBackHelpPress;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final TextView iva;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView orderIdTv;

  @NonNull
  public final RecyclerView rvProductos;

  @NonNull
  public final Toolbar toolbarHelp;

  @NonNull
  public final TextView totalOrder;

  @NonNull
  public final TextView totalProducts;

  @NonNull
  public final TextView tvHelpTitle;

  /**
   * Parameters follow the alphabetical order of the field names, so a subclass must pass views in
   * exactly this sequence. Each one is stored as given, with no checks.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnContainer, MaterialButton continueBtn, FrameLayout contraEntregaContainer,
      TextView dateEnd, TextView dateInit, ImageView imgBackHelpPress, ImageView imgSupport,
      TextView iva, LinearLayout linearLayout4, TextView orderIdTv, RecyclerView rvProductos,
      Toolbar toolbarHelp, TextView totalOrder, TextView totalProducts, TextView tvHelpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContainer = btnContainer;
    this.continueBtn = continueBtn;
    this.contraEntregaContainer = contraEntregaContainer;
    this.dateEnd = dateEnd;
    this.dateInit = dateInit;
    this.imgBackHelpPress = imgBackHelpPress;
    this.imgSupport = imgSupport;
    this.iva = iva;
    this.linearLayout4 = linearLayout4;
    this.orderIdTv = orderIdTv;
    this.rvProductos = rvProductos;
    this.toolbarHelp = toolbarHelp;
    this.totalOrder = totalOrder;
    this.totalProducts = totalProducts;
    this.tvHelpTitle = tvHelpTitle;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the layout parameters it
    // declares are not applied until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, null, false, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass a parent when the root must get layout parameters from it. With attachToParent true the
    // root is also added to that parent, but a null parent makes the flag have no effect.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, parent, attachToParent, component);
  }

  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the protected bind helper choosing the binding class from
    // R.layout.activity_order_detail.
    return (ActivityOrderDetailBinding)bind(component, view, R.layout.activity_order_detail);
  }
}
