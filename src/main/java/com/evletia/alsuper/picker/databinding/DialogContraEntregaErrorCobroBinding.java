/*
 * Binds the dialog_contra_entrega_error_cobro layout, whose LinearLayout root holds an ImageView
 * and two TextViews, to final fields. The inflate overloads inflate the layout and hand its root
 * to bind. bind looks up imageView2, messageErrorTv and titleErrorTv in that order, then either
 * returns a binding with all three or throws, naming the first id not found.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class DialogContraEntregaErrorCobroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as ImageView; a view of an unrelated class under this id makes bind throw
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView messageErrorTv;

  @NonNull
  public final TextView titleErrorTv;

  /**
   * Private and only reached after bind has found all three views, so no field is ever null.
   */
  private DialogContraEntregaErrorCobroBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView messageErrorTv,
      @NonNull TextView titleErrorTv) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.messageErrorTv = messageErrorTv;
    this.titleErrorTv = titleErrorTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContraEntregaErrorCobroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContraEntregaErrorCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; when attachToParent is true it must be
    // non-null, because addView is called on it afterwards.
    View root = inflater.inflate(R.layout.dialog_contra_entrega_error_cobro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContraEntregaErrorCobroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // The first failed lookup ends the block; for example, a layout lacking both messageErrorTv
    // and titleErrorTv is reported as lacking messageErrorTv.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.messageErrorTv;
      TextView messageErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (messageErrorTv == null) {
        break missingId;
      }

      id = R.id.titleErrorTv;
      TextView titleErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (titleErrorTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after the lookups have passed.
      return new DialogContraEntregaErrorCobroBinding((LinearLayout) rootView, imageView2,
          messageErrorTv, titleErrorTv);
    }
    // id holds the id that was not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
