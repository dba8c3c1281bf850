/*
 * Binds the empty_orders layout, a LinearLayout root with one TextView, tvEmptyOrders. inflate
 * builds the tree and optionally attaches it to a parent. bind then finds the text view by ID and
 * throws, naming it, when it is absent.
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

public final class EmptyOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyOrders;

  private EmptyOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyOrders) {
    this.rootView = rootView;
    this.tvEmptyOrders = tvEmptyOrders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.empty_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyOrdersBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its ID for the error message.
    int id;
    // There is a single lookup; if it fails, control breaks to the throw with id still set to
    // R.id.tvEmptyOrders.
    missingId: {
      id = R.id.tvEmptyOrders;
      TextView tvEmptyOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyOrders == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new EmptyOrdersBinding((LinearLayout) rootView, tvEmptyOrders);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
