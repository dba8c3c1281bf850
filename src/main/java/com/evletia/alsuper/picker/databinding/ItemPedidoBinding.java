/*
 * Binds the item_pedido layout to eight required children: a MaterialButton, a StepProgressBar
 * from the kr.co.prnd library, an ImageView and five TextViews. The two inflate overloads inflate
 * the layout, optionally attach the root to a given parent, and pass it to bind. bind finds each
 * child by id in declaration order and constructs the binding only when all eight are present. A
 * missing child ends binding with a NullPointerException carrying that id's resource name.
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
import com.google.android.material.button.MaterialButton;

import kr.co.prnd.StepProgressBar;

public final class ItemPedidoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton btnConfirmOrder;

  public final ImageView icExpress;

  /**
   * Typed as the library's StepProgressBar; findChildViewById casts through the assignment, so a
   * view of another type at that id fails with a ClassCastException.
   */
  public final StepProgressBar stepTimer;

  public final TextView tvDistanceOrder;

  public final TextView tvHoraEntrega;

  public final TextView tvIdOrden;

  public final TextView tvPendiente;

  public final TextView tvTiempoRestante;

  /**
   * Only bind calls this, passing references it has already null-checked.
   */
  private ItemPedidoBinding(LinearLayout rootView, MaterialButton btnConfirmOrder,
      ImageView icExpress, StepProgressBar stepTimer, TextView tvDistanceOrder,
      TextView tvHoraEntrega, TextView tvIdOrden, TextView tvPendiente, TextView tvTiempoRestante) {
    this.rootView = rootView;
    this.btnConfirmOrder = btnConfirmOrder;
    this.icExpress = icExpress;
    this.stepTimer = stepTimer;
    this.tvDistanceOrder = tvDistanceOrder;
    this.tvHoraEntrega = tvHoraEntrega;
    this.tvIdOrden = tvIdOrden;
    this.tvPendiente = tvPendiente;
    this.tvTiempoRestante = tvTiempoRestante;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPedidoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the call fails at addView.
   */
  public static ItemPedidoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPedidoBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // If btnConfirmOrder and stepTimer were both absent, the first break happens at
    // R.id.btnConfirmOrder, so only that id is reported.
    missingId: {
      id = R.id.btnConfirmOrder;
      MaterialButton btnConfirmOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOrder == null) {
        break missingId;
      }

      id = R.id.ic_express;
      ImageView icExpress = ViewBindings.findChildViewById(rootView, id);
      if (icExpress == null) {
        break missingId;
      }

      id = R.id.stepTimer;
      StepProgressBar stepTimer = ViewBindings.findChildViewById(rootView, id);
      if (stepTimer == null) {
        break missingId;
      }

      id = R.id.tvDistanceOrder;
      TextView tvDistanceOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceOrder == null) {
        break missingId;
      }

      id = R.id.tvHoraEntrega;
      TextView tvHoraEntrega = ViewBindings.findChildViewById(rootView, id);
      if (tvHoraEntrega == null) {
        break missingId;
      }

      id = R.id.tvIdOrden;
      TextView tvIdOrden = ViewBindings.findChildViewById(rootView, id);
      if (tvIdOrden == null) {
        break missingId;
      }

      id = R.id.tvPendiente;
      TextView tvPendiente = ViewBindings.findChildViewById(rootView, id);
      if (tvPendiente == null) {
        break missingId;
      }

      id = R.id.tvTiempoRestante;
      TextView tvTiempoRestante = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempoRestante == null) {
        break missingId;
      }

      // The root cast is the last step and requires a LinearLayout root.
      return new ItemPedidoBinding((LinearLayout) rootView, btnConfirmOrder, icExpress, stepTimer,
          tvDistanceOrder, tvHoraEntrega, tvIdOrden, tvPendiente, tvTiempoRestante);
    }
    // id still holds the value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
