/*
 * Wraps the item_list_producto layout so callers reach its fourteen required child views through
 * public final fields instead of repeated lookups. Both inflate overloads inflate the layout,
 * optionally attach it, and end in bind, which can also be used on a root inflated elsewhere. bind
 * looks each child up by id in the order the fields are declared, and it calls the private
 * constructor only when every lookup succeeds. The first absent id stops binding with a
 * NullPointerException naming it. The references never change after construction.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ItemListProductoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to LinearLayout, so the layout's
   * root must be one.
   */
  private final LinearLayout rootView;

  /**
   * Each public field holds the child bound from the matching id in bind, typed by the assignment
   * there, and is never null in a constructed binding.
   */
  public final LinearLayout containerOptionsLl;

  public final ImageView imgBarcodeProducto;

  public final ImageView imgCamera;

  public final ImageView imgChangeProduct;

  public final ImageView imgListProducto;

  public final ImageView imgProductBackStatus;

  public final RelativeLayout layoutProductContainer;

  public final LinearLayout textProductoContainer;

  public final TextView tvCategoriaProducto;

  public final TextView tvLocationDetail;

  public final TextView tvNameProducto;

  public final TextView tvNumItemsClient;

  public final TextView tvNumPieces;

  public final TextView tvUnitPrice;

  /**
   * Reached only from bind, after every argument has been null-checked.
   */
  private ItemListProductoBinding(LinearLayout rootView, LinearLayout containerOptionsLl,
      ImageView imgBarcodeProducto, ImageView imgCamera, ImageView imgChangeProduct,
      ImageView imgListProducto, ImageView imgProductBackStatus,
      RelativeLayout layoutProductContainer, LinearLayout textProductoContainer,
      TextView tvCategoriaProducto, TextView tvLocationDetail, TextView tvNameProducto,
      TextView tvNumItemsClient, TextView tvNumPieces, TextView tvUnitPrice) {
    this.rootView = rootView;
    this.containerOptionsLl = containerOptionsLl;
    this.imgBarcodeProducto = imgBarcodeProducto;
    this.imgCamera = imgCamera;
    this.imgChangeProduct = imgChangeProduct;
    this.imgListProducto = imgListProducto;
    this.imgProductBackStatus = imgProductBackStatus;
    this.layoutProductContainer = layoutProductContainer;
    this.textProductoContainer = textProductoContainer;
    this.tvCategoriaProducto = tvCategoriaProducto;
    this.tvLocationDetail = tvLocationDetail;
    this.tvNameProducto = tvNameProducto;
    this.tvNumItemsClient = tvNumItemsClient;
    this.tvNumPieces = tvNumPieces;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attach, the root comes back detached, and its XML layout parameters are
   * not applied.
   */
  public static ItemListProductoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemListProductoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent goes to the inflater with attach false so it can supply layout parameters, while
    // addView below does the attaching; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_producto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null. For example, if tvNumPieces is
   * absent, the twelve views found before it are dropped, id still holds R.id.tvNumPieces at the
   * break, and the exception names that id.
   */
  public static ItemListProductoBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Every break leaves this block and falls to the throw; the return at its end is the only
    // normal exit.
    missingId: {
      id = R.id.container_options_ll;
      // findChildViewById searches beneath the root and returns null when no view carries the id.
      LinearLayout containerOptionsLl = ViewBindings.findChildViewById(rootView, id);
      if (containerOptionsLl == null) {
        break missingId;
      }

      id = R.id.imgBarcodeProducto;
      ImageView imgBarcodeProducto = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcodeProducto == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.img_change_product;
      ImageView imgChangeProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeProduct == null) {
        break missingId;
      }

      id = R.id.imgListProducto;
      ImageView imgListProducto = ViewBindings.findChildViewById(rootView, id);
      if (imgListProducto == null) {
        break missingId;
      }

      id = R.id.img_product_back_status;
      ImageView imgProductBackStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgProductBackStatus == null) {
        break missingId;
      }

      id = R.id.layout_product_container;
      RelativeLayout layoutProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductContainer == null) {
        break missingId;
      }

      id = R.id.text_producto_container;
      LinearLayout textProductoContainer = ViewBindings.findChildViewById(rootView, id);
      if (textProductoContainer == null) {
        break missingId;
      }

      id = R.id.tvCategoriaProducto;
      TextView tvCategoriaProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriaProducto == null) {
        break missingId;
      }

      id = R.id.tvLocationDetail;
      TextView tvLocationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDetail == null) {
        break missingId;
      }

      id = R.id.tvNameProducto;
      TextView tvNameProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvNameProducto == null) {
        break missingId;
      }

      id = R.id.tvNumItemsClient;
      TextView tvNumItemsClient = ViewBindings.findChildViewById(rootView, id);
      if (tvNumItemsClient == null) {
        break missingId;
      }

      id = R.id.tvNumPieces;
      TextView tvNumPieces = ViewBindings.findChildViewById(rootView, id);
      if (tvNumPieces == null) {
        break missingId;
      }

      id = R.id.tvUnitPrice;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed and needs a LinearLayout root.
      return new ItemListProductoBinding((LinearLayout) rootView, containerOptionsLl,
          imgBarcodeProducto, imgCamera, imgChangeProduct, imgListProducto, imgProductBackStatus,
          layoutProductContainer, textProductoContainer, tvCategoriaProducto, tvLocationDetail,
          tvNameProducto, tvNumItemsClient, tvNumPieces, tvUnitPrice);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
