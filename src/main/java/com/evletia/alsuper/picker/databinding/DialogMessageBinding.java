/*
 * Wraps the dialog_message layout in a holder for its root RelativeLayout plus six children: two
 * MaterialButtons, an ImageButton and three TextViews. Both inflate overloads funnel into bind,
 * which fetches each child by id and fails with a NullPointerException naming the first id it
 * cannot find, so every public field of a built holder refers to a real view.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final TextView subtitleMessageTv;

  @NonNull
  public final TextView titleMessageTv;

  private DialogMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton cancelBtn, @NonNull ImageButton closeIb,
      @NonNull TextView messageTv, @NonNull MaterialButton nextBtn,
      @NonNull TextView subtitleMessageTv, @NonNull TextView titleMessageTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.closeIb = closeIb;
    this.messageTv = messageTv;
    this.nextBtn = nextBtn;
    this.subtitleMessageTv = subtitleMessageTv;
    this.titleMessageTv = titleMessageTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it returns the dialog_message root itself
    // for bind instead of the parent; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; for example, a layout with cancel_btn, close_ib and message_tv
    // but no next_btn reports next_btn.
    missingId: {
      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.close_ib;
      ImageButton closeIb = ViewBindings.findChildViewById(rootView, id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.subtitle_message_tv;
      TextView subtitleMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMessageTv == null) {
        break missingId;
      }

      id = R.id.title_message_tv;
      TextView titleMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogMessageBinding((RelativeLayout) rootView, cancelBtn, closeIb, messageTv,
          nextBtn, subtitleMessageTv, titleMessageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
