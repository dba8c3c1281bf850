/*
 * View binding for a small layout with a LinearLayout root and two required TextViews. Both
 * inflate paths end in bind, which looks up each child by ID and builds the object. If a child is
 * missing, bind throws and names the first view it could not find. The views are held only by the
 * returned instance, and the root is exposed through getRoot.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

/**
 * Holds the two text views of R.layout.item_tienda_pedidos, the store and completed-orders summary
 * included in fragment_home.
 */
public final class ItemTiendaPedidosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumeroPedidos;

  @NonNull
  public final TextView tvTienda;

  private ItemTiendaPedidosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNumeroPedidos, @NonNull TextView tvTienda) {
    this.rootView = rootView;
    this.tvNumeroPedidos = tvNumeroPedidos;
    this.tvTienda = tvTienda;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTiendaPedidosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTiendaPedidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so bind receives the layout's own root, then adds
    // it to parent by hand when asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tienda_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTiendaPedidosBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its ID for the error message.
    int id;
    // Lookups run in order and stop at the first miss, so if both views are absent only
    // tvNumeroPedidos is named.
    missingId: {
      id = R.id.tvNumeroPedidos;
      TextView tvNumeroPedidos = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroPedidos == null) {
        break missingId;
      }

      id = R.id.tvTienda;
      TextView tvTienda = ViewBindings.findChildViewById(rootView, id);
      if (tvTienda == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemTiendaPedidosBinding((LinearLayout) rootView, tvNumeroPedidos, tvTienda);
    }
    // getResourceName gives the full package:type/entry name of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
