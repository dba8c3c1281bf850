/*
 * Binds the template_chat_recive_image layout, a RelativeLayout holding a material card, an image
 * view and two text views. Both inflate overloads end in bind, which searches beneath the root for
 * the four IDs in order and builds the binding only if all of them exist. The first missing one is
 * reported in a NullPointerException. Its view IDs match those looked up by
 * TemplateChatSendImageBinding, but each binding inflates and binds its own layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.card.MaterialCardView;

public final class TemplateChatReciveImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView containerListCv;

  @NonNull
  public final ImageView imageChatIv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView tvHourMessageShopper;

  private TemplateChatReciveImageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView containerListCv, @NonNull ImageView imageChatIv,
      @NonNull TextView messageTv, @NonNull TextView tvHourMessageShopper) {
    this.rootView = rootView;
    this.containerListCv = containerListCv;
    this.imageChatIv = imageChatIv;
    this.messageTv = messageTv;
    this.tvHourMessageShopper = tvHourMessageShopper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateChatReciveImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateChatReciveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies layout parameters only; the later addView, done when attachToParent is
    // true, requires parent to be non-null.
    View root = inflater.inflate(R.layout.template_chat_recive_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateChatReciveImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // A layout lacking image_chat_iv exits with id set to R.id.image_chat_iv, whether or not
    // message_tv and tvHourMessageShopper exist.
    missingId: {
      id = R.id.container_list_cv;
      MaterialCardView containerListCv = ViewBindings.findChildViewById(rootView, id);
      if (containerListCv == null) {
        break missingId;
      }

      id = R.id.image_chat_iv;
      ImageView imageChatIv = ViewBindings.findChildViewById(rootView, id);
      if (imageChatIv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.tvHourMessageShopper;
      TextView tvHourMessageShopper = ViewBindings.findChildViewById(rootView, id);
      if (tvHourMessageShopper == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; otherwise ClassCastException is thrown
      // instead of the missing-view error.
      return new TemplateChatReciveImageBinding((RelativeLayout) rootView, containerListCv,
          imageChatIv, messageTv, tvHourMessageShopper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
