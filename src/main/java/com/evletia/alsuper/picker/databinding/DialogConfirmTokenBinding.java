/*
 * Gives typed access to the single required EditText of the dialog_confirm_token layout and to its
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * checks for the EditText before the private constructor stores both references.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class DialogConfirmTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtToken;

  private DialogConfirmTokenBinding(@NonNull LinearLayout rootView, @NonNull EditText edtToken) {
    this.rootView = rootView;
    this.edtToken = edtToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView only when asked, and a non-null parent is needed in that
    // case.
    View root = inflater.inflate(R.layout.dialog_confirm_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmTokenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.edtToken;
      EditText edtToken = ViewBindings.findChildViewById(rootView, id);
      if (edtToken == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogConfirmTokenBinding((LinearLayout) rootView, edtToken);
    }
    // With only one lookup, id can only hold edtToken's id here, so the message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
