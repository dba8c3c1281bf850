/*
 * Holds references to the two text views of the item_chat_client layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout, attach it to parent only when asked,
 * and pass the root to bind. bind finds tvHourMessageClient and then tvMessageClient and throws a
 * NullPointerException naming the first one that is absent, so every instance has both fields set.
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

public final class ItemChatClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHourMessageClient;

  @NonNull
  public final TextView tvMessageClient;

  private ItemChatClientBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHourMessageClient, @NonNull TextView tvMessageClient) {
    this.rootView = rootView;
    this.tvHourMessageClient = tvHourMessageClient;
    this.tvMessageClient = tvMessageClient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attachment is done by addView
   * after the layout is inflated unattached.
   */
  @NonNull
  public static ItemChatClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatClientBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Example: if tvHourMessageClient is found but tvMessageClient is not, id still equals
    // R.id.tvMessageClient when the break runs, so the message names that resource.
    missingId: {
      id = R.id.tvHourMessageClient;
      TextView tvHourMessageClient = ViewBindings.findChildViewById(rootView, id);
      if (tvHourMessageClient == null) {
        break missingId;
      }

      id = R.id.tvMessageClient;
      TextView tvMessageClient = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageClient == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is some other view type.
      return new ItemChatClientBinding((LinearLayout) rootView, tvHourMessageClient,
          tvMessageClient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
