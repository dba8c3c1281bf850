/*
 * Binds the dialog_comment layout: a RelativeLayout root holding a MaterialButton, a CheckBox and
 * two TextViews, each required. Either inflate overload inflates the layout and forwards the root
 * to bind. bind resolves the four children by id and only then calls the private constructor, so a
 * returned instance always has every field set.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final CheckBox commentChbx;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvTitleFinish;

  private DialogCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull CheckBox commentChbx,
      @NonNull TextView tvReturn, @NonNull TextView tvTitleFinish) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.commentChbx = commentChbx;
    this.tvReturn = tvReturn;
    this.tvTitleFinish = tvTitleFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView is the only attach
    // step, and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // A null result from any lookup, such as a CheckBox id absent from the layout, skips every
      // later lookup and the constructor.
      id = R.id.commentChbx;
      CheckBox commentChbx = ViewBindings.findChildViewById(rootView, id);
      if (commentChbx == null) {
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

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogCommentBinding((RelativeLayout) rootView, btnContinue, commentChbx,
          tvReturn, tvTitleFinish);
    }
    // The message names the resource of the id assigned just before the failed lookup, for example
    // the commentChbx entry when the CheckBox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
