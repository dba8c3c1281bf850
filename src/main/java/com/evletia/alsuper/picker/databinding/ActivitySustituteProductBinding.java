package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public abstract class ActivitySustituteProductBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddAllProducts;

  @NonNull
  public final EditText edtSearchProducto;

  @NonNull
  public final LinearLayout finderContainer;

  @NonNull
  public final ImageView imgFindBackPress;

  @NonNull
  public final ImageView imgFindBarcode;

  @NonNull
  public final ImageView imgSelectProduct;

  @NonNull
  public final RecyclerView rvOptionsFinder;

  @NonNull
  public final RecyclerView rvProductosEncontrados;

  @NonNull
  public final RecyclerView rvSustitutosConfirmados;

  @NonNull
  public final View separatorFinder;

  @NonNull
  public final View separatorResult;

  @NonNull
  public final RelativeLayout sustituteContainer;

  @NonNull
  public final ConstraintLayout sustituteSearchContainer;

  @NonNull
  public final FrameLayout sustitutoFragment;

  @NonNull
  public final View sustitutoSeparator;

  @NonNull
  public final Toolbar toolbarSustituto;

  @NonNull
  public final TextView tvPiecesSustitute;

  @NonNull
  public final MaterialTextView tvReemplazoSustituto;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvSelectCost;

  @NonNull
  public final TextView tvSelectProduct;

  @NonNull
  public final TextView tvTitleSustituto;

  @NonNull
  public final TextView tvToolbarSustituto;

  /**
   * Arguments are matched by position only. Many share a type: three RecyclerViews, three plain
   * Views, several TextViews and two ImageViews. Swapping two of them still compiles but silently
   * binds, for example, rvProductosEncontrados to the confirmed-substitutes list.
   */
  protected ActivitySustituteProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnAddAllProducts, EditText edtSearchProducto,
      LinearLayout finderContainer, ImageView imgFindBackPress, ImageView imgFindBarcode,
      ImageView imgSelectProduct, RecyclerView rvOptionsFinder,
      RecyclerView rvProductosEncontrados, RecyclerView rvSustitutosConfirmados,
      View separatorFinder, View separatorResult, RelativeLayout sustituteContainer,
      ConstraintLayout sustituteSearchContainer, FrameLayout sustitutoFragment,
      View sustitutoSeparator, Toolbar toolbarSustituto, TextView tvPiecesSustitute,
      MaterialTextView tvReemplazoSustituto, TextView tvResultTitle, TextView tvSelectCost,
      TextView tvSelectProduct, TextView tvTitleSustituto, TextView tvToolbarSustituto) {
    // _localFieldCount tells the base class how many observed fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAllProducts = btnAddAllProducts;
    this.edtSearchProducto = edtSearchProducto;
    this.finderContainer = finderContainer;
    this.imgFindBackPress = imgFindBackPress;
    this.imgFindBarcode = imgFindBarcode;
    this.imgSelectProduct = imgSelectProduct;
    this.rvOptionsFinder = rvOptionsFinder;
    this.rvProductosEncontrados = rvProductosEncontrados;
    this.rvSustitutosConfirmados = rvSustitutosConfirmados;
    this.separatorFinder = separatorFinder;
    this.separatorResult = separatorResult;
    this.sustituteContainer = sustituteContainer;
    this.sustituteSearchContainer = sustituteSearchContainer;
    this.sustitutoFragment = sustitutoFragment;
    this.sustitutoSeparator = sustitutoSeparator;
    this.toolbarSustituto = toolbarSustituto;
    this.tvPiecesSustitute = tvPiecesSustitute;
    this.tvReemplazoSustituto = tvReemplazoSustituto;
    this.tvResultTitle = tvResultTitle;
    this.tvSelectCost = tvSelectCost;
    this.tvSelectProduct = tvSelectProduct;
    this.tvTitleSustituto = tvTitleSustituto;
    this.tvToolbarSustituto = tvToolbarSustituto;
  }

  @NonNull
  public static ActivitySustituteProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. The four-argument overload carries the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The view group that will be the parent of the inflated view hierarchy.
   * @param attachToRoot True if the inflated view hierarchy should be attached to <i>root</i>.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivitySustituteProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // If attachToRoot is true, root must be non-null. With attachToRoot false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivitySustituteProductBinding>inflateInternal(inflater, R.layout.activity_sustitute_product, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySustituteProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivitySustituteProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // There is no parent, so layout params on the layout's root element are not applied until a
    // caller adds the view to a container.
    return ViewDataBinding.<ActivitySustituteProductBinding>inflateInternal(inflater, R.layout.activity_sustitute_product, null, false, bindingComponent);
  }

  /**
   * The view must come from activity_sustitute_product for the cast in the overload below to hold.
   */
  public static ActivitySustituteProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param view The view subtree into which to bind.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given view.
   */
  @Deprecated
  public static ActivitySustituteProductBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The result is cast to this type. A view from another layout does not yield an
    // ActivitySustituteProductBinding.
    return (ActivitySustituteProductBinding)bind(bindingComponent, view, R.layout.activity_sustitute_product);
  }
}
