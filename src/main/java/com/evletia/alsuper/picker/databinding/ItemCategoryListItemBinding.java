/*
 * Binds the item_category_list_item layout: a LinearLayout root whose RecyclerView and TextView
 * children are exposed as fields. Both inflate overloads pass the inflated root to bind, which
 * looks up both children by ID. If a child is missing, bind throws a NullPointerException naming
 * the first one not found, so the private constructor receives only views that were found.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ItemCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvListItems;

  @NonNull
  public final TextView tvCategoriaProducto;

  private ItemCategoryListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvListItems, @NonNull TextView tvCategoriaProducto) {
    this.rootView = rootView;
    this.rvListItems = rvListItems;
    this.tvCategoriaProducto = tvCategoriaProducto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item's own root is returned; it is then added by hand, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Example: if rvListItems is found but tvCategoriaProducto is not, id ends as
    // R.id.tvCategoriaProducto and that resource name goes into the exception; if rvListItems is
    // missing, tvCategoriaProducto is never looked up.
    missingId: {
      id = R.id.rvListItems;
      RecyclerView rvListItems = ViewBindings.findChildViewById(rootView, id);
      if (rvListItems == null) {
        break missingId;
      }

      id = R.id.tvCategoriaProducto;
      TextView tvCategoriaProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoriaProducto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after both
      // lookups have succeeded.
      return new ItemCategoryListItemBinding((LinearLayout) rootView, rvListItems,
          tvCategoriaProducto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
