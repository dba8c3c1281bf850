package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

@SuppressWarnings("unused")
public abstract class ActivityTicketManualityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addProductBtn;

  @NonNull
  public final MaterialButton addProductToListBtn;

  @NonNull
  public final LinearLayout backProductoContainer;

  @NonNull
  public final TextInputEditText barcodeInput;

  @NonNull
  public final CheckBox commentChbx;

  @NonNull
  public final LinearLayout contaierFormTicketLl;

  @NonNull
  public final LinearLayout containerCommentLl;

  @NonNull
  public final LinearLayout dataNotFoundProductContainer;

  @NonNull
  public final RelativeLayout detailProductScanContainer;

  @NonNull
  public final TextView eanCode;

  @NonNull
  public final TextInputEditText edtQuantityInput;

  @NonNull
  public final TextView erroTicketManuality;

  @NonNull
  public final ImageView imgDetailBack;

  @NonNull
  public final ImageView imgProductScan;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout layoutQuantityScanning;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView messageMotiveTv;

  @NonNull
  public final MaterialButton openCameraBtn;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final View separator;

  @NonNull
  public final ConstraintLayout ticketManualityContainer;

  @NonNull
  public final TextView tvPiezasScan;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTitleFinish;

  @NonNull
  public final TextView tvTotalPza;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtTotalForScanning;

  /**
   * Arguments are matched by position, in the same order as the fields. Many share a type: two
   * MaterialButtons plus openCameraBtn, two TextInputEditTexts, six LinearLayouts and nine
   * TextViews. A swap among them still compiles and binds the wrong view, for example barcodeInput
   * in place of edtQuantityInput. The subclass passes its views in exactly this order, so any
   * change here must be made there as well.
   */
  protected ActivityTicketManualityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton addProductBtn, MaterialButton addProductToListBtn,
      LinearLayout backProductoContainer, TextInputEditText barcodeInput, CheckBox commentChbx,
      LinearLayout contaierFormTicketLl, LinearLayout containerCommentLl,
      LinearLayout dataNotFoundProductContainer, RelativeLayout detailProductScanContainer,
      TextView eanCode, TextInputEditText edtQuantityInput, TextView erroTicketManuality,
      ImageView imgDetailBack, ImageView imgProductScan, ImageView ivCopy,
      LinearLayout layoutQuantityScanning, LinearLayout linearLayout5, TextView messageMotiveTv,
      MaterialButton openCameraBtn, NestedScrollView scrollContent, View separator,
      ConstraintLayout ticketManualityContainer, TextView tvPiezasScan, TextView tvReturn,
      TextView tvTitleFinish, TextView tvTotalPza, TextView txtProductName,
      TextView txtTotalForScanning) {
    // _localFieldCount is the number of observed fields the base class tracks for change
    // notification.
    super(_bindingComponent, _root, _localFieldCount);
    this.addProductBtn = addProductBtn;
    this.addProductToListBtn = addProductToListBtn;
    this.backProductoContainer = backProductoContainer;
    this.barcodeInput = barcodeInput;
    this.commentChbx = commentChbx;
    this.contaierFormTicketLl = contaierFormTicketLl;
    this.containerCommentLl = containerCommentLl;
    this.dataNotFoundProductContainer = dataNotFoundProductContainer;
    this.detailProductScanContainer = detailProductScanContainer;
    this.eanCode = eanCode;
    this.edtQuantityInput = edtQuantityInput;
    this.erroTicketManuality = erroTicketManuality;
    this.imgDetailBack = imgDetailBack;
    this.imgProductScan = imgProductScan;
    this.ivCopy = ivCopy;
    this.layoutQuantityScanning = layoutQuantityScanning;
    this.linearLayout5 = linearLayout5;
    this.messageMotiveTv = messageMotiveTv;
    this.openCameraBtn = openCameraBtn;
    this.scrollContent = scrollContent;
    this.separator = separator;
    this.ticketManualityContainer = ticketManualityContainer;
    this.tvPiezasScan = tvPiezasScan;
    this.tvReturn = tvReturn;
    this.tvTitleFinish = tvTitleFinish;
    this.tvTotalPza = tvTotalPza;
    this.txtProductName = txtProductName;
    this.txtTotalForScanning = txtTotalForScanning;
  }

  @NonNull
  public static ActivityTicketManualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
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
  public static ActivityTicketManualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root must be non-null when attachToRoot is true. Otherwise root only supplies layout params
    // for the layout's root element.
    return ViewDataBinding.<ActivityTicketManualityBinding>inflateInternal(inflater, R.layout.activity_ticket_manuality, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTicketManualityBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityTicketManualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The inflated tree has no parent until a caller adds it to one.
    return ViewDataBinding.<ActivityTicketManualityBinding>inflateInternal(inflater, R.layout.activity_ticket_manuality, null, false, bindingComponent);
  }

  /**
   * The view must have been inflated from activity_ticket_manuality.
   */
  public static ActivityTicketManualityBinding bind(@NonNull View view) {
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
  public static ActivityTicketManualityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the layout id matching this binding type.
    return (ActivityTicketManualityBinding)bind(bindingComponent, view, R.layout.activity_ticket_manuality);
  }
}
