/*
 * Holds references to a MaterialButton and two text views of the item_chat_show_sustitute_products
 * layout, rooted in a LinearLayout. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up btnShowSustitutes, tvHourMessageShopper and tvMessageShopper in that
 * order and throws a NullPointerException naming the first one it cannot find, so every instance
 * carries all three views.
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

public final class ItemChatShowSustituteProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnShowSustitutes;

  @NonNull
  public final TextView tvHourMessageShopper;

  @NonNull
  public final TextView tvMessageShopper;

  private ItemChatShowSustituteProductsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnShowSustitutes, @NonNull TextView tvHourMessageShopper,
      @NonNull TextView tvMessageShopper) {
    this.rootView = rootView;
    this.btnShowSustitutes = btnShowSustitutes;
    this.tvHourMessageShopper = tvHourMessageShopper;
    this.tvMessageShopper = tvMessageShopper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatShowSustituteProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added to parent only if attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static ItemChatShowSustituteProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_show_sustitute_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatShowSustituteProductsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Example: with the button present but tvHourMessageShopper absent, id holds
    // R.id.tvHourMessageShopper at the break and tvMessageShopper is never looked up.
    missingId: {
      id = R.id.btnShowSustitutes;
      MaterialButton btnShowSustitutes = ViewBindings.findChildViewById(rootView, id);
      if (btnShowSustitutes == null) {
        break missingId;
      }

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

      // Constructor arguments follow the lookup order; the two TextViews share a type, so swapping
      // them would still compile but fill the wrong fields.
      return new ItemChatShowSustituteProductsBinding((LinearLayout) rootView, btnShowSustitutes,
          tvHourMessageShopper, tvMessageShopper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
