/*
 * Binds the item_orden_buscado layout, whose root is a CardView, to four required children: a
 * LinearLayout and three TextViews. inflate builds the tree, optionally adds it to the parent,
 * then delegates to bind. bind looks the children up in order and either returns a binding holding
 * all of them or throws a NullPointerException naming the first missing id.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ItemOrdenBuscadoBinding implements ViewBinding {
  /**
   * This root is a CardView rather than a LinearLayout, matching the cast in bind; getRoot returns
   * it with that type.
   */
  private final CardView rootView;

  public final LinearLayout containerOrderLl;

  public final TextView dateTv;

  public final TextView itemsTv;

  public final TextView orderIdTv;

  private ItemOrdenBuscadoBinding(CardView rootView, LinearLayout containerOrderLl,
      TextView dateTv, TextView itemsTv, TextView orderIdTv) {
    this.rootView = rootView;
    this.containerOrderLl = containerOrderLl;
    this.dateTv = dateTv;
    this.itemsTv = itemsTv;
    this.orderIdTv = orderIdTv;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ItemOrdenBuscadoBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  public static ItemOrdenBuscadoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_orden_buscado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrdenBuscadoBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Control leaves this block only through a break, which falls straight to the throw, or
    // through the return at its end.
    missingId: {
      id = R.id.containerOrderLl;
      LinearLayout containerOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (containerOrderLl == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.itemsTv;
      TextView itemsTv = ViewBindings.findChildViewById(rootView, id);
      if (itemsTv == null) {
        break missingId;
      }

      id = R.id.orderIdTv;
      TextView orderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTv == null) {
        break missingId;
      }

      // All four references are non-null at this point, so none of the public fields can be null.
      return new ItemOrdenBuscadoBinding((CardView) rootView, containerOrderLl, dateTv, itemsTv,
          orderIdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
