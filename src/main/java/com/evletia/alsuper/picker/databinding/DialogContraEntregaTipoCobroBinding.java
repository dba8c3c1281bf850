/*
 * Binds the dialog_contra_entrega_tipo_cobro layout, a LinearLayout root with two MaterialButtons,
 * to final fields. inflate produces the root and hands it to bind. bind looks up
 * multipleExhibionsBtn, then oneExhibitionBtn, and either builds the binding with both or throws,
 * naming the first one missing.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogContraEntregaTipoCobroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are MaterialButton, so their constructor positions could be swapped without a
   * compile error, leaving each field pointing at the other button.
   */
  @NonNull
  public final MaterialButton multipleExhibionsBtn;

  @NonNull
  public final MaterialButton oneExhibitionBtn;

  private DialogContraEntregaTipoCobroBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton multipleExhibionsBtn, @NonNull MaterialButton oneExhibitionBtn) {
    this.rootView = rootView;
    this.multipleExhibionsBtn = multipleExhibionsBtn;
    this.oneExhibitionBtn = oneExhibitionBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContraEntregaTipoCobroBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContraEntregaTipoCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a true attachToParent needs a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.dialog_contra_entrega_tipo_cobro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContraEntregaTipoCobroBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // If both ids are absent, only multipleExhibionsBtn is reported, because it is checked first.
    missingId: {
      id = R.id.multipleExhibionsBtn;
      MaterialButton multipleExhibionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (multipleExhibionsBtn == null) {
        break missingId;
      }

      id = R.id.oneExhibitionBtn;
      MaterialButton oneExhibitionBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneExhibitionBtn == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a root of another class fails here with
      // ClassCastException.
      return new DialogContraEntregaTipoCobroBinding((LinearLayout) rootView, multipleExhibionsBtn,
          oneExhibitionBtn);
    }
    // id still holds the id that was not found, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
