/*
 * Inflates or wraps the item_to_confirm_list layout and holds typed references to its nine child
 * views, so a row can be filled without repeated lookups. Both inflate overloads end in bind,
 * which resolves every required child under the root before it builds anything. The constructor is
 * private, so a binding exists only when all children were found. The root must be a
 * RelativeLayout because bind casts it, and a missing child stops binding with a
 * NullPointerException naming its resource.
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

public final class ItemToConfirmListBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; it is private, so callers reach it only through
   * that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgListProducto;

  @NonNull
  public final ImageView imgStatusToConfirm;

  @NonNull
  public final LinearLayout textProductoContainer;

  @NonNull
  public final TextView tvCategoriaProducto;

  @NonNull
  public final TextView tvNameToConfirmProduct;

  @NonNull
  public final TextView tvToConfirmPieces;

  @NonNull
  public final TextView tvToConfirmUnitPrice;

  @NonNull
  public final TextView tvUnitQuantity;

  @NonNull
  public final LinearLayout typeProductContainer;

  private ItemToConfirmListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgListProducto, @NonNull ImageView imgStatusToConfirm,
      @NonNull LinearLayout textProductoContainer, @NonNull TextView tvCategoriaProducto,
      @NonNull TextView tvNameToConfirmProduct, @NonNull TextView tvToConfirmPieces,
      @NonNull TextView tvToConfirmUnitPrice, @NonNull TextView tvUnitQuantity,
      @NonNull LinearLayout typeProductContainer) {
    this.rootView = rootView;
    this.imgListProducto = imgListProducto;
    this.imgStatusToConfirm = imgStatusToConfirm;
    this.textProductoContainer = textProductoContainer;
    this.tvCategoriaProducto = tvCategoriaProducto;
    this.tvNameToConfirmProduct = tvNameToConfirmProduct;
    this.tvToConfirmPieces = tvToConfirmPieces;
    this.tvToConfirmUnitPrice = tvToConfirmUnitPrice;
    this.tvUnitQuantity = tvUnitQuantity;
    this.typeProductContainer = typeProductContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemToConfirmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToConfirmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout parameters from
    // the parent without adding the view, so bind always receives the row root and not the parent.
    View root = inflater.inflate(R.layout.item_to_confirm_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToConfirmListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // Each lookup sets id before searching, so at a break id names exactly the view that failed.
    // For example, if imgListProducto is found but imgStatusToConfirm is not, the block exits with
    // R.id.imgStatusToConfirm and no later views are searched.
    missingId: {
      id = R.id.imgListProducto;
      ImageView imgListProducto = ViewBindings.findChildViewById(rootView, id);
      if (imgListProducto == null) {
        break missingId;
      }

      id = R.id.imgStatusToConfirm;
      ImageView imgStatusToConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusToConfirm == null) {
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

      id = R.id.tvUnitQuantity;
      TextView tvUnitQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitQuantity == null) {
        break missingId;
      }

      id = R.id.type_product_container;
      LinearLayout typeProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeProductContainer == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ItemToConfirmListBinding((RelativeLayout) rootView, imgListProducto,
          imgStatusToConfirm, textProductoContainer, tvCategoriaProducto, tvNameToConfirmProduct,
          tvToConfirmPieces, tvToConfirmUnitPrice, tvUnitQuantity, typeProductContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/name string, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
