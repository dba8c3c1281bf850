/*
 * Holds references to four views of the item_chat_new_list layout, rooted in a RelativeLayout: a
 * MaterialCardView container, a message text, a RecyclerView and an hour text. Both inflate
 * overloads inflate that layout and feed the root to bind. bind checks the four IDs in order and
 * throws a NullPointerException naming the first one missing, and the private constructor is
 * reached only after all four are found.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemChatNewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView containerListCv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final RecyclerView notFoundProductsRv;

  @NonNull
  public final TextView tvHourMessageShopper;

  private ItemChatNewListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView containerListCv, @NonNull TextView messageTv,
      @NonNull RecyclerView notFoundProductsRv, @NonNull TextView tvHourMessageShopper) {
    this.rootView = rootView;
    this.containerListCv = containerListCv;
    this.messageTv = messageTv;
    this.notFoundProductsRv = notFoundProductsRv;
    this.tvHourMessageShopper = tvHourMessageShopper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters; when
   * attachToParent is true the root is added afterwards and parent must not be null.
   */
  @NonNull
  public static ItemChatNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNewListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is overwritten before each lookup, so on a break it holds the failing ID. For example, a
    // missing not_found_products_rv skips the tvHourMessageShopper lookup and is the name
    // reported.
    missingId: {
      id = R.id.container_list_cv;
      MaterialCardView containerListCv = ViewBindings.findChildViewById(rootView, id);
      if (containerListCv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.not_found_products_rv;
      RecyclerView notFoundProductsRv = ViewBindings.findChildViewById(rootView, id);
      if (notFoundProductsRv == null) {
        break missingId;
      }

      id = R.id.tvHourMessageShopper;
      TextView tvHourMessageShopper = ViewBindings.findChildViewById(rootView, id);
      if (tvHourMessageShopper == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ItemChatNewListBinding((RelativeLayout) rootView, containerListCv, messageTv,
          notFoundProductsRv, tvHourMessageShopper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
