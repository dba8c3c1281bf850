/*
 * Binds the dialog_update_app layout, whose root is a RelativeLayout holding two buttons and two
 * texts. inflate builds the tree and, if asked, adds it to a parent. bind then resolves the four
 * child views by ID and fails fast, naming the first one it cannot find.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton aceptBtn;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final TextView messageDialogTv;

  @NonNull
  public final TextView titleDialogTv;

  private DialogUpdateAppBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton aceptBtn,
      @NonNull MaterialButton cancelBtn, @NonNull TextView messageDialogTv,
      @NonNull TextView titleDialogTv) {
    this.rootView = rootView;
    this.aceptBtn = aceptBtn;
    this.cancelBtn = cancelBtn;
    this.messageDialogTv = messageDialogTv;
    this.titleDialogTv = titleDialogTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach step.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: the parent only supplies layout params, and addView below
    // does the attaching. That step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its ID for the error message.
    int id;
    // Lookups run in field order and each sets id first, so a missing view breaks out with id
    // naming it. For example, id is R.id.message_dialog_tv when both buttons exist but that text
    // does not.
    missingId: {
      id = R.id.acept_btn;
      MaterialButton aceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (aceptBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.message_dialog_tv;
      TextView messageDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogTv == null) {
        break missingId;
      }

      id = R.id.title_dialog_tv;
      TextView titleDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogTv == null) {
        break missingId;
      }

      // All four views were found. The cast fails if the bound root is not a RelativeLayout.
      return new DialogUpdateAppBinding((RelativeLayout) rootView, aceptBtn, cancelBtn,
          messageDialogTv, titleDialogTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
