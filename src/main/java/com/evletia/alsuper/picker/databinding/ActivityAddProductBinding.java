/*
 * Abstract data-binding class for the add-product layout. The binding implementation maps the
 * inflated views and passes them, already cast, to the protected constructor, which stores each
 * one in a final field. Callers get an instance only through the static inflate or bind methods.
 * All of them reach ViewDataBinding with R.layout.activity_add_product and, unless a component is
 * given, with DataBindingUtil's default component. The deprecated overloads take that component
 * explicitly; the others fill it in.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.activity_add_product, the product search screen used to add products
 * to the cart. sustitutoFragment hosts the product detail fragment.
 */
public abstract class ActivityAddProductBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddAllProducts;

  @NonNull
  public final EditText edtSearchProducto;

  @NonNull
  public final ImageView imgFindBackPress;

  @NonNull
  public final ImageView imgFindBarcode;

  @NonNull
  public final RecyclerView rvOptionsFinder;

  @NonNull
  public final RecyclerView rvProductosEncontrados;

  @NonNull
  public final RecyclerView rvSustitutosConfirmados;

  @NonNull
  public final RelativeLayout sustituteContainer;

  /**
   * This is the root view of the layout, not a child container.
   */
  @NonNull
  public final ConstraintLayout sustituteSearchContainer;

  @NonNull
  public final FrameLayout sustitutoFragment;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvToolbarSustituto;

  /**
   * Argument order must match the casts in the implementation, which passes 0 local fields because
   * nothing in the layout is observed.
   */
  protected ActivityAddProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAddAllProducts, EditText edtSearchProducto, ImageView imgFindBackPress,
      ImageView imgFindBarcode, RecyclerView rvOptionsFinder, RecyclerView rvProductosEncontrados,
      RecyclerView rvSustitutosConfirmados, RelativeLayout sustituteContainer,
      ConstraintLayout sustituteSearchContainer, FrameLayout sustitutoFragment,
      TextView tvResultTitle, TextView tvToolbarSustituto) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field keeps the view passed in; because the fields are final, they can't be swapped
    // after construction.
    this.btnAddAllProducts = btnAddAllProducts;
    this.edtSearchProducto = edtSearchProducto;
    this.imgFindBackPress = imgFindBackPress;
    this.imgFindBarcode = imgFindBarcode;
    this.rvOptionsFinder = rvOptionsFinder;
    this.rvProductosEncontrados = rvProductosEncontrados;
    this.rvSustitutosConfirmados = rvSustitutosConfirmados;
    this.sustituteContainer = sustituteContainer;
    this.sustituteSearchContainer = sustituteSearchContainer;
    this.sustitutoFragment = sustitutoFragment;
    this.tvResultTitle = tvResultTitle;
    this.tvToolbarSustituto = tvToolbarSustituto;
  }

  /**
   * Uses the default component. With attachToRoot true the new root is added to root; otherwise
   * root only supplies layout params.
   */
  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, minus the deprecated component parameter.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for the new views.
    return ViewDataBinding.<ActivityAddProductBinding>inflateInternal(inflater, R.layout.activity_add_product, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the detached overload, so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityAddProductBinding>inflateInternal(inflater, R.layout.activity_add_product, null, false, component);
  }

  public static ActivityAddProductBinding bind(@NonNull View view) {
    // For views that are already inflated; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_add_product tree for the cast to hold.
    return (ActivityAddProductBinding)bind(component, view, R.layout.activity_add_product);
  }
}
