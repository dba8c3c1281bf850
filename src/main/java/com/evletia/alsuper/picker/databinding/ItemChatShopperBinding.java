/*
 * Holds references to the hour and message text views of the item_chat_shopper layout, rooted in a
 * LinearLayout. inflate inflates that layout and delegates to bind, which finds both views and
 * throws a NullPointerException naming the first absent ID, so no instance has a null field.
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

public final class ItemChatShopperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHourMessageShopper;

  @NonNull
  public final TextView tvMessageShopper;

  private ItemChatShopperBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHourMessageShopper, @NonNull TextView tvMessageShopper) {
    this.rootView = rootView;
    this.tvHourMessageShopper = tvHourMessageShopper;
    this.tvMessageShopper = tvMessageShopper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatShopperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, because attachment is done by hand
   * after the layout is inflated unattached.
   */
  @NonNull
  public static ItemChatShopperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_shopper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatShopperBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // If tvHourMessageShopper is missing, the second lookup never runs, and the message names
    // tvHourMessageShopper even when tvMessageShopper is missing too.
    missingId: {
      id = R.id.tvHourMessageShopper;
      TextView tvHourMessageShopper = ViewBindings.findChildViewById(rootView, id);
      if (tvHourMessageShopper == null) {
        break missingId;
      }

      id = R.id.tvMessageShopper;
      TextView tvMessageShopper = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageShopper == null) {
        break missingId;
      }

      // Both views are TextViews, so only argument order keeps the hour and message fields from
      // being swapped.
      return new ItemChatShopperBinding((LinearLayout) rootView, tvHourMessageShopper,
          tvMessageShopper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
