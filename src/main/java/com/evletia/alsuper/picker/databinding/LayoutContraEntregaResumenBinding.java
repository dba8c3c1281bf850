/*
 * Binds the layout_contra_entrega_resumen layout, a LinearLayout root holding three text views and
 * a material button. Both inflate overloads funnel into bind, which looks up the four children in
 * declaration order. It fails fast with a NullPointerException naming the first one absent, so a
 * returned binding always has every field set.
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
import com.google.android.material.button.MaterialButton;

public final class LayoutContraEntregaResumenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantidadCobradaTv;

  @NonNull
  public final MaterialButton propinaBtn;

  @NonNull
  public final TextView saldoPendingTv;

  @NonNull
  public final TextView totalOrder;

  private LayoutContraEntregaResumenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cantidadCobradaTv, @NonNull MaterialButton propinaBtn,
      @NonNull TextView saldoPendingTv, @NonNull TextView totalOrder) {
    this.rootView = rootView;
    this.cantidadCobradaTv = cantidadCobradaTv;
    this.propinaBtn = propinaBtn;
    this.saldoPendingTv = saldoPendingTv;
    this.totalOrder = totalOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContraEntregaResumenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContraEntregaResumenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching means layout parameters come from the parent
    // while bind still gets this layout's own root. addView then attaches it only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_contra_entrega_resumen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContraEntregaResumenBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // If cantidadCobradaTv and propinaBtn resolve but saldoPendingTv does not, id is left as
    // R.id.saldoPendingTv and totalOrder is never looked up.
    missingId: {
      id = R.id.cantidadCobradaTv;
      TextView cantidadCobradaTv = ViewBindings.findChildViewById(rootView, id);
      if (cantidadCobradaTv == null) {
        break missingId;
      }

      id = R.id.propinaBtn;
      MaterialButton propinaBtn = ViewBindings.findChildViewById(rootView, id);
      if (propinaBtn == null) {
        break missingId;
      }

      id = R.id.saldoPendingTv;
      TextView saldoPendingTv = ViewBindings.findChildViewById(rootView, id);
      if (saldoPendingTv == null) {
        break missingId;
      }

      id = R.id.totalOrder;
      TextView totalOrder = ViewBindings.findChildViewById(rootView, id);
      if (totalOrder == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type fails here with
      // ClassCastException rather than with the missing-view message.
      return new LayoutContraEntregaResumenBinding((LinearLayout) rootView, cantidadCobradaTv,
          propinaBtn, saldoPendingTv, totalOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
