/*
 * Binds the item_product_contra_entrega_list layout to five required children, an ImageView, a
 * LinearLayout and three TextViews, under a LinearLayout root. inflate builds the root, attaches
 * it to the parent only on request, and passes it to bind, which looks the children up in order
 * and builds the binding from them. Some ids, such as R.id.imgListProducto and
 * R.id.text_producto_container, are the same ones ItemListProductoBinding looks up. Each lookup
 * searches only beneath the root it is given, so the shared ids cause no clash between layouts.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ItemProductContraEntregaListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imgListProducto;

  public final LinearLayout textProductoContainer;

  public final TextView tvNameToConfirmProduct;

  public final TextView tvToConfirmPieces;

  public final TextView tvToConfirmUnitPrice;

  /**
   * Stores the references as given; bind guarantees none are null.
   */
  private ItemProductContraEntregaListBinding(LinearLayout rootView, ImageView imgListProducto,
      LinearLayout textProductoContainer, TextView tvNameToConfirmProduct,
      TextView tvToConfirmPieces, TextView tvToConfirmUnitPrice) {
    this.rootView = rootView;
    this.imgListProducto = imgListProducto;
    this.textProductoContainer = textProductoContainer;
    this.tvNameToConfirmProduct = tvNameToConfirmProduct;
    this.tvToConfirmPieces = tvToConfirmPieces;
    this.tvToConfirmUnitPrice = tvToConfirmUnitPrice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductContraEntregaListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemProductContraEntregaListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root pick up layout parameters, while addView
    // below controls attachment.
    View root = inflater.inflate(R.layout.item_product_contra_entrega_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemProductContraEntregaListBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // If the third lookup fails, for example because tvNameToConfirmProduct is absent, the two
    // views already found are discarded and the exception names R.id.tvNameToConfirmProduct.
    missingId: {
      id = R.id.imgListProducto;
      ImageView imgListProducto = ViewBindings.findChildViewById(rootView, id);
      if (imgListProducto == null) {
        break missingId;
      }

      id = R.id.text_producto_container;
      LinearLayout textProductoContainer = ViewBindings.findChildViewById(rootView, id);
      if (textProductoContainer == null) {
        break missingId;
      }

      id = R.id.tvNameToConfirmProduct;
      TextView tvNameToConfirmProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvNameToConfirmProduct == null) {
        break missingId;
      }

      id = R.id.tvToConfirmPieces;
      TextView tvToConfirmPieces = ViewBindings.findChildViewById(rootView, id);
      if (tvToConfirmPieces == null) {
        break missingId;
      }

      id = R.id.tvToConfirmUnitPrice;
      TextView tvToConfirmUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvToConfirmUnitPrice == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null views.
      return new ItemProductContraEntregaListBinding((LinearLayout) rootView, imgListProducto,
          textProductoContainer, tvNameToConfirmProduct, tvToConfirmPieces, tvToConfirmUnitPrice);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
