/*
 * Wraps the bottomsheet_code_or_scanner layout in an object that holds typed references to
 * seventeen of its child views plus the RelativeLayout root. Callers either use an inflate
 * overload, which creates the view tree and passes it to bind, or call bind directly on a tree
 * they already hold. bind finds each child by id in a fixed order and stops at the first miss,
 * throwing NullPointerException with that id's resource name. So a returned binding always has
 * every field set.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class BottomsheetCodeOrScannerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose RelativeLayout return type narrows the
   * View that ViewBinding declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText barcodeInput;

  @NonNull
  public final ImageView closeSheetIv;

  @NonNull
  public final LinearLayout dataNotFoundProductContainer;

  /**
   * Typed as RelativeLayout here, while the note-product binding types a view with the same id
   * name as LinearLayout; each binding's cast follows its own layout.
   */
  @NonNull
  public final RelativeLayout detailProductScanContainer;

  @NonNull
  public final TextView eanCode;

  @NonNull
  public final TextInputEditText edtQuantityInput;

  @NonNull
  public final MaterialButton finishScanProductsBtn;

  @NonNull
  public final ImageView imgProductScan;

  @NonNull
  public final LinearLayout layoutQuantityScanning;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView messageMotiveTv;

  @NonNull
  public final MaterialButton openCameraBtn;

  @NonNull
  public final TextView scanCounter;

  @NonNull
  public final LinearLayout titleBottomSheet;

  @NonNull
  public final TextView titleDialogTv;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtTotalForScanning;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the parameters
   * follow the same order as the fields.
   */
  private BottomsheetCodeOrScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText barcodeInput, @NonNull ImageView closeSheetIv,
      @NonNull LinearLayout dataNotFoundProductContainer,
      @NonNull RelativeLayout detailProductScanContainer, @NonNull TextView eanCode,
      @NonNull TextInputEditText edtQuantityInput, @NonNull MaterialButton finishScanProductsBtn,
      @NonNull ImageView imgProductScan, @NonNull LinearLayout layoutQuantityScanning,
      @NonNull LinearLayout linearLayout5, @NonNull TextView messageMotiveTv,
      @NonNull MaterialButton openCameraBtn, @NonNull TextView scanCounter,
      @NonNull LinearLayout titleBottomSheet, @NonNull TextView titleDialogTv,
      @NonNull TextView txtProductName, @NonNull TextView txtTotalForScanning) {
    this.rootView = rootView;
    this.barcodeInput = barcodeInput;
    this.closeSheetIv = closeSheetIv;
    this.dataNotFoundProductContainer = dataNotFoundProductContainer;
    this.detailProductScanContainer = detailProductScanContainer;
    this.eanCode = eanCode;
    this.edtQuantityInput = edtQuantityInput;
    this.finishScanProductsBtn = finishScanProductsBtn;
    this.imgProductScan = imgProductScan;
    this.layoutQuantityScanning = layoutQuantityScanning;
    this.linearLayout5 = linearLayout5;
    this.messageMotiveTv = messageMotiveTv;
    this.openCameraBtn = openCameraBtn;
    this.scanCounter = scanCounter;
    this.titleBottomSheet = titleBottomSheet;
    this.titleDialogTv = titleDialogTv;
    this.txtProductName = txtProductName;
    this.txtTotalForScanning = txtTotalForScanning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetCodeOrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root element get no LayoutParams until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetCodeOrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies layout params; attach is false so inflate returns the
    // new root rather than parent.
    View root = inflater.inflate(R.layout.bottomsheet_code_or_scanner, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, including one inflated elsewhere, and each
   * lookup searches beneath rootView. If a view at a matching id has the wrong class, the
   * assignment throws ClassCastException instead of the NullPointerException below.
   */
  @NonNull
  public static BottomsheetCodeOrScannerBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the id of the missing view.
    int id;
    // Every failed check breaks out of this labeled block, skipping the return and landing on the
    // throw after it.
    missingId: {
      // Lookups run in declaration order. For example, if barcodeInput and scanCounter were both
      // absent, only barcodeInput's id would be named in the exception.
      id = R.id.barcodeInput;
      TextInputEditText barcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (barcodeInput == null) {
        break missingId;
      }

      id = R.id.close_sheet_iv;
      ImageView closeSheetIv = ViewBindings.findChildViewById(rootView, id);
      if (closeSheetIv == null) {
        break missingId;
      }

      id = R.id.data_not_found_product_container;
      LinearLayout dataNotFoundProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataNotFoundProductContainer == null) {
        break missingId;
      }

      id = R.id.detail_product_scan_container;
      RelativeLayout detailProductScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailProductScanContainer == null) {
        break missingId;
      }

      id = R.id.ean_code;
      TextView eanCode = ViewBindings.findChildViewById(rootView, id);
      if (eanCode == null) {
        break missingId;
      }

      id = R.id.edtQuantityInput;
      TextInputEditText edtQuantityInput = ViewBindings.findChildViewById(rootView, id);
      if (edtQuantityInput == null) {
        break missingId;
      }

      id = R.id.finishScanProductsBtn;
      MaterialButton finishScanProductsBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishScanProductsBtn == null) {
        break missingId;
      }

      id = R.id.img_product_scan;
      ImageView imgProductScan = ViewBindings.findChildViewById(rootView, id);
      if (imgProductScan == null) {
        break missingId;
      }

      id = R.id.layoutQuantityScanning;
      LinearLayout layoutQuantityScanning = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantityScanning == null) {
        break missingId;
      }

      // linearLayout5 is also bound in the motive and note-product layouts. Lookup is per root, so
      // ids with the same name in other layouts do not interfere.
      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.message_motive_tv;
      TextView messageMotiveTv = ViewBindings.findChildViewById(rootView, id);
      if (messageMotiveTv == null) {
        break missingId;
      }

      id = R.id.openCameraBtn;
      MaterialButton openCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (openCameraBtn == null) {
        break missingId;
      }

      id = R.id.scanCounter;
      TextView scanCounter = ViewBindings.findChildViewById(rootView, id);
      if (scanCounter == null) {
        break missingId;
      }

      id = R.id.title_bottomSheet;
      LinearLayout titleBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomSheet == null) {
        break missingId;
      }

      id = R.id.title_dialog_tv;
      TextView titleDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogTv == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductName == null) {
        break missingId;
      }

      id = R.id.txtTotalForScanning;
      TextView txtTotalForScanning = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalForScanning == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; the cast requires the layout
      // root to be a RelativeLayout.
      return new BottomsheetCodeOrScannerBinding((RelativeLayout) rootView, barcodeInput,
          closeSheetIv, dataNotFoundProductContainer, detailProductScanContainer, eanCode,
          edtQuantityInput, finishScanProductsBtn, imgProductScan, layoutQuantityScanning,
          linearLayout5, messageMotiveTv, openCameraBtn, scanCounter, titleBottomSheet,
          titleDialogTv, txtProductName, txtTotalForScanning);
    }
    // getResourceName gives the full package:type/entry form, for example ending in
    // id/txtTotalForScanning when the last lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The String local reuses the block label's name; Java keeps labels and variables in separate
    // namespaces, so the reuse is legal.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
