/*
 * Binds the layout_counter layout, whose views are inflated straight into a caller-supplied parent
 * that then serves as the binding's root. Unlike the other bindings, inflate has no detached form:
 * the parent is mandatory. bind searches the parent for the two floating buttons, the unit label
 * and the editable value field.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class LayoutCounterBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was handed in, so no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton btnDecrease;

  @NonNull
  public final FloatingActionButton btnIncrease;

  @NonNull
  public final TextView udmTv;

  @NonNull
  public final EditText valueTv;

  private LayoutCounterBinding(@NonNull View rootView,
      @NonNull FloatingActionButton btnDecrease, @NonNull FloatingActionButton btnIncrease,
      @NonNull TextView udmTv, @NonNull EditText valueTv) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.udmTv = udmTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCounterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with a NullPointerException carrying the message "parent",
    // before anything is inflated, since the parent is required as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, which is why bind is then
    // called on parent and not on the returned view.
    inflater.inflate(R.layout.layout_counter, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCounterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_decrease;
      FloatingActionButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btn_increase;
      FloatingActionButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.udm_tv;
      TextView udmTv = ViewBindings.findChildViewById(rootView, id);
      if (udmTv == null) {
        break missingId;
      }

      id = R.id.value_tv;
      EditText valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      return new LayoutCounterBinding(rootView, btnDecrease, btnIncrease, udmTv, valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
