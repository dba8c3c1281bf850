/*
 * Holds references to the eight text views of the item_historial_order layout, rooted in a
 * LinearLayout. The inflate overloads inflate that layout, attach it only on request, and pass the
 * root to bind. bind resolves the eight IDs in a fixed order and throws a NullPointerException
 * naming the first one missing, so a built instance never has a null field.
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

public final class ItemHistorialOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDistanceStore;

  @NonNull
  public final TextView tvEndHour;

  @NonNull
  public final TextView tvInitHour;

  @NonNull
  public final TextView tvInitUbication;

  @NonNull
  public final TextView tvPickingTime;

  @NonNull
  public final TextView tvStoreHistorial;

  @NonNull
  public final TextView tvTimeReleased;

  @NonNull
  public final TextView tvTotalGananciaHistory;

  /**
   * All eight view parameters are TextViews, so only their order ties each argument to its field;
   * bind passes them in the same order it looks them up.
   */
  private ItemHistorialOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDistanceStore, @NonNull TextView tvEndHour,
      @NonNull TextView tvInitHour, @NonNull TextView tvInitUbication,
      @NonNull TextView tvPickingTime, @NonNull TextView tvStoreHistorial,
      @NonNull TextView tvTimeReleased, @NonNull TextView tvTotalGananciaHistory) {
    this.rootView = rootView;
    this.tvDistanceStore = tvDistanceStore;
    this.tvEndHour = tvEndHour;
    this.tvInitHour = tvInitHour;
    this.tvInitUbication = tvInitUbication;
    this.tvPickingTime = tvPickingTime;
    this.tvStoreHistorial = tvStoreHistorial;
    this.tvTimeReleased = tvTimeReleased;
    this.tvTotalGananciaHistory = tvTotalGananciaHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorialOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that parent, if given, only shapes the root's layout
   * parameters. The root is added to parent afterwards when attachToParent is true, which requires
   * parent to be non-null.
   */
  @NonNull
  public static ItemHistorialOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_historial_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorialOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Example: if the first four views are found and tvPickingTime is absent, id equals
    // R.id.tvPickingTime at the break, the last three lookups are skipped, and the message names
    // tvPickingTime.
    missingId: {
      id = R.id.tvDistanceStore;
      TextView tvDistanceStore = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceStore == null) {
        break missingId;
      }

      id = R.id.tvEndHour;
      TextView tvEndHour = ViewBindings.findChildViewById(rootView, id);
      if (tvEndHour == null) {
        break missingId;
      }

      id = R.id.tvInitHour;
      TextView tvInitHour = ViewBindings.findChildViewById(rootView, id);
      if (tvInitHour == null) {
        break missingId;
      }

      id = R.id.tvInitUbication;
      TextView tvInitUbication = ViewBindings.findChildViewById(rootView, id);
      if (tvInitUbication == null) {
        break missingId;
      }

      id = R.id.tvPickingTime;
      TextView tvPickingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickingTime == null) {
        break missingId;
      }

      id = R.id.tvStoreHistorial;
      TextView tvStoreHistorial = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreHistorial == null) {
        break missingId;
      }

      id = R.id.tvTimeReleased;
      TextView tvTimeReleased = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeReleased == null) {
        break missingId;
      }

      id = R.id.tvTotalGananciaHistory;
      TextView tvTotalGananciaHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalGananciaHistory == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemHistorialOrderBinding((LinearLayout) rootView, tvDistanceStore, tvEndHour,
          tvInitHour, tvInitUbication, tvPickingTime, tvStoreHistorial, tvTimeReleased,
          tvTotalGananciaHistory);
    }
    // getResourceName yields the ID's package:type/name text, which is appended to the message so
    // a layout lacking the view is identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
