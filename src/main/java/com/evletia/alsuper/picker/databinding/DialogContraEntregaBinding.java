/*
 * Binds the dialog_contra_entrega layout, whose LinearLayout root holds one MaterialButton and two
 * TextViews, to final fields. The inflate overloads inflate the layout and hand the root to bind.
 * bind looks up continueBtn, contraEntregaTv and pagoContraEntregaMensajeTv in that order, then
 * either builds the binding with all three or throws, naming the first one missing.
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

public final class DialogContraEntregaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final TextView contraEntregaTv;

  @NonNull
  public final TextView pagoContraEntregaMensajeTv;

  /**
   * Private and reached only from bind after all three lookups succeed, so every field of an
   * instance is non-null.
   */
  private DialogContraEntregaBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueBtn, @NonNull TextView contraEntregaTv,
      @NonNull TextView pagoContraEntregaMensajeTv) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.contraEntregaTv = contraEntregaTv;
    this.pagoContraEntregaMensajeTv = pagoContraEntregaMensajeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContraEntregaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflater creates no layout params for the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContraEntregaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only supplies layout params,
    // and a true flag needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_contra_entrega, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContraEntregaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.contraEntregaTv;
      TextView contraEntregaTv = ViewBindings.findChildViewById(rootView, id);
      if (contraEntregaTv == null) {
        break missingId;
      }

      id = R.id.pagoContraEntregaMensajeTv;
      TextView pagoContraEntregaMensajeTv = ViewBindings.findChildViewById(rootView, id);
      if (pagoContraEntregaMensajeTv == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout. The cast runs after the lookups, so a root of
      // another class that has all three children fails here with ClassCastException.
      return new DialogContraEntregaBinding((LinearLayout) rootView, continueBtn, contraEntregaTv,
          pagoContraEntregaMensajeTv);
    }
    // id still holds the id whose lookup failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
