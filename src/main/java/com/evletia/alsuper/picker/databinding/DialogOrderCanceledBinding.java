/*
 * Wraps the dialog_order_canceled layout in a holder for its root ConstraintLayout and seven
 * children: one MaterialButton, one ImageView, one RelativeLayout and four TextViews. Inflating
 * and binding both end in bind, which checks the children one by one in a fixed order. It builds
 * the holder only once all seven are found; otherwise it throws naming the first missing id. The
 * holder keeps no state beyond these references, so calling bind again on the same root yields an
 * equivalent holder.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogOrderCanceledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFinishCancelledOrder;

  @NonNull
  public final ImageView imgBolsa;

  @NonNull
  public final RelativeLayout okContainer;

  @NonNull
  public final TextView tvCallCancelledOrder;

  @NonNull
  public final TextView tvNumberCallCancelled;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTitleFinish;

  /**
   * Private; reached only from bind, which has already null-checked every view passed in.
   */
  private DialogOrderCanceledBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFinishCancelledOrder, @NonNull ImageView imgBolsa,
      @NonNull RelativeLayout okContainer, @NonNull TextView tvCallCancelledOrder,
      @NonNull TextView tvNumberCallCancelled, @NonNull TextView tvReturn,
      @NonNull TextView tvTitleFinish) {
    this.rootView = rootView;
    this.btnFinishCancelledOrder = btnFinishCancelledOrder;
    this.imgBolsa = imgBolsa;
    this.okContainer = okContainer;
    this.tvCallCancelledOrder = tvCallCancelledOrder;
    this.tvNumberCallCancelled = tvNumberCallCancelled;
    this.tvReturn = tvReturn;
    this.tvTitleFinish = tvTitleFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderCanceledBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, leaving the caller to place
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderCanceledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; with attach set, the inflater would return the parent
    // instead of the dialog root that bind expects.
    View root = inflater.inflate(R.layout.dialog_order_canceled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderCanceledBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so on a break id names the failing view: with
    // btnFinishCancelledOrder, imgBolsa and ok_container present but tvCallCancelledOrder missing,
    // the fourth step breaks and the message names tvCallCancelledOrder even if later views are
    // missing too.
    missingId: {
      id = R.id.btnFinishCancelledOrder;
      MaterialButton btnFinishCancelledOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishCancelledOrder == null) {
        break missingId;
      }

      id = R.id.imgBolsa;
      ImageView imgBolsa = ViewBindings.findChildViewById(rootView, id);
      if (imgBolsa == null) {
        break missingId;
      }

      id = R.id.ok_container;
      RelativeLayout okContainer = ViewBindings.findChildViewById(rootView, id);
      if (okContainer == null) {
        break missingId;
      }

      id = R.id.tvCallCancelledOrder;
      TextView tvCallCancelledOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCallCancelledOrder == null) {
        break missingId;
      }

      id = R.id.tvNumberCallCancelled;
      TextView tvNumberCallCancelled = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCallCancelled == null) {
        break missingId;
      }

      id = R.id.tvReturn;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tvTitleFinish;
      TextView tvTitleFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFinish == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast requires a ConstraintLayout
      // root.
      return new DialogOrderCanceledBinding((ConstraintLayout) rootView, btnFinishCancelledOrder,
          imgBolsa, okContainer, tvCallCancelledOrder, tvNumberCallCancelled, tvReturn,
          tvTitleFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
