/*
 * Holds direct references to the views of the item_category_to_confirm_item layout, whose root is
 * a CardView, so callers can read and set the card's buttons, texts, list and containers without
 * repeated lookups. Instances come only from the static factories. Either inflate overload
 * inflates the layout and hands the root to bind, while bind alone wraps a view tree the caller
 * already has. bind resolves all sixteen child IDs in a fixed order and fails fast with a
 * NullPointerException naming the first ID it cannot find, so a constructed binding never holds a
 * null field.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class ItemCategoryToConfirmItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its CardView type so
   * callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnAddOtherSubstitute;

  @NonNull
  public final ImageButton btnDropDownItems;

  @NonNull
  public final LinearLayout dataNotFoundProductContainer;

  @NonNull
  public final RelativeLayout detailNotFoundContainer;

  @NonNull
  public final ImageView imgNotFindedProduct;

  @NonNull
  public final LinearLayout layoutReplacementButtons;

  @NonNull
  public final LinearLayout layoutReplacementHeader;

  @NonNull
  public final MaterialButton noReplacementSustituteBtn;

  @NonNull
  public final MaterialButton replacementSustituteBtn;

  @NonNull
  public final RecyclerView rvListItems;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this ID.
   */
  @NonNull
  public final View sustitutoSeparator;

  @NonNull
  public final TextView tvCostNotFound;

  @NonNull
  public final TextView tvListSustitutes;

  @NonNull
  public final TextView tvPiezasNotFound;

  @NonNull
  public final TextView tvProductNotFound;

  @NonNull
  public final TextView tvTitleSustitute;

  private ItemCategoryToConfirmItemBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnAddOtherSubstitute, @NonNull ImageButton btnDropDownItems,
      @NonNull LinearLayout dataNotFoundProductContainer,
      @NonNull RelativeLayout detailNotFoundContainer, @NonNull ImageView imgNotFindedProduct,
      @NonNull LinearLayout layoutReplacementButtons, @NonNull LinearLayout layoutReplacementHeader,
      @NonNull MaterialButton noReplacementSustituteBtn,
      @NonNull MaterialButton replacementSustituteBtn, @NonNull RecyclerView rvListItems,
      @NonNull View sustitutoSeparator, @NonNull TextView tvCostNotFound,
      @NonNull TextView tvListSustitutes, @NonNull TextView tvPiezasNotFound,
      @NonNull TextView tvProductNotFound, @NonNull TextView tvTitleSustitute) {
    this.rootView = rootView;
    this.btnAddOtherSubstitute = btnAddOtherSubstitute;
    this.btnDropDownItems = btnDropDownItems;
    this.dataNotFoundProductContainer = dataNotFoundProductContainer;
    this.detailNotFoundContainer = detailNotFoundContainer;
    this.imgNotFindedProduct = imgNotFindedProduct;
    this.layoutReplacementButtons = layoutReplacementButtons;
    this.layoutReplacementHeader = layoutReplacementHeader;
    this.noReplacementSustituteBtn = noReplacementSustituteBtn;
    this.replacementSustituteBtn = replacementSustituteBtn;
    this.rvListItems = rvListItems;
    this.sustitutoSeparator = sustitutoSeparator;
    this.tvCostNotFound = tvCostNotFound;
    this.tvListSustitutes = tvListSustitutes;
    this.tvPiezasNotFound = tvPiezasNotFound;
    this.tvProductNotFound = tvProductNotFound;
    this.tvTitleSustitute = tvTitleSustitute;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the CardView bind received, so callers
   * get the card type directly.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; same as inflate(inflater, null, false).
   */
  @NonNull
  public static ItemCategoryToConfirmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryToConfirmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent, when non-null, only lends its
    // layout parameters to the root.
    View root = inflater.inflate(R.layout.item_category_to_confirm_item, parent, false);
    // Attachment is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true; a null parent here throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means a layout that lacks any of the sixteen IDs throws here rather than
    // later at first use.
    return bind(root);
  }

  /**
   * Looks up each child ID under rootView and, when all are present, casts rootView to CardView
   * and builds the binding; a root of another type throws ClassCastException at that cast.
   */
  @NonNull
  public static ItemCategoryToConfirmItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path while id still
    // holds the ID that failed. Example: if the first two buttons are found but
    // data_not_found_product_container is not, id equals R.id.data_not_found_product_container at
    // the break, the remaining thirteen lookups are skipped, and the exception names that
    // resource.
    missingId: {
      // The lookup order only decides which ID is reported when several are missing; all sixteen
      // must exist for a binding to be built.
      id = R.id.btnAddOtherSubstitute;
      MaterialButton btnAddOtherSubstitute = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOtherSubstitute == null) {
        break missingId;
      }

      id = R.id.btnDropDownItems;
      ImageButton btnDropDownItems = ViewBindings.findChildViewById(rootView, id);
      if (btnDropDownItems == null) {
        break missingId;
      }

      id = R.id.data_not_found_product_container;
      LinearLayout dataNotFoundProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataNotFoundProductContainer == null) {
        break missingId;
      }

      id = R.id.detail_not_found_container;
      RelativeLayout detailNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailNotFoundContainer == null) {
        break missingId;
      }

      id = R.id.imgNotFindedProduct;
      ImageView imgNotFindedProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgNotFindedProduct == null) {
        break missingId;
      }

      id = R.id.layoutReplacementButtons;
      LinearLayout layoutReplacementButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplacementButtons == null) {
        break missingId;
      }

      id = R.id.layoutReplacementHeader;
      LinearLayout layoutReplacementHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplacementHeader == null) {
        break missingId;
      }

      id = R.id.noReplacementSustituteBtn;
      MaterialButton noReplacementSustituteBtn = ViewBindings.findChildViewById(rootView, id);
      if (noReplacementSustituteBtn == null) {
        break missingId;
      }

      id = R.id.replacementSustituteBtn;
      MaterialButton replacementSustituteBtn = ViewBindings.findChildViewById(rootView, id);
      if (replacementSustituteBtn == null) {
        break missingId;
      }

      id = R.id.rvListItems;
      RecyclerView rvListItems = ViewBindings.findChildViewById(rootView, id);
      if (rvListItems == null) {
        break missingId;
      }

      id = R.id.sustituto_separator;
      View sustitutoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sustitutoSeparator == null) {
        break missingId;
      }

      id = R.id.tvCostNotFound;
      TextView tvCostNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvCostNotFound == null) {
        break missingId;
      }

      id = R.id.tvListSustitutes;
      TextView tvListSustitutes = ViewBindings.findChildViewById(rootView, id);
      if (tvListSustitutes == null) {
        break missingId;
      }

      id = R.id.tvPiezasNotFound;
      TextView tvPiezasNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvPiezasNotFound == null) {
        break missingId;
      }

      id = R.id.tvProductNotFound;
      TextView tvProductNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNotFound == null) {
        break missingId;
      }

      id = R.id.tvTitleSustitute;
      TextView tvTitleSustitute = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSustitute == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The argument order must match the
      // constructor's parameter order, since several parameters share a type (three
      // MaterialButtons, five TextViews, three LinearLayouts) and a swap would still compile.
      return new ItemCategoryToConfirmItemBinding((CardView) rootView, btnAddOtherSubstitute,
          btnDropDownItems, dataNotFoundProductContainer, detailNotFoundContainer,
          imgNotFindedProduct, layoutReplacementButtons, layoutReplacementHeader,
          noReplacementSustituteBtn, replacementSustituteBtn, rvListItems, sustitutoSeparator,
          tvCostNotFound, tvListSustitutes, tvPiezasNotFound, tvProductNotFound, tvTitleSustitute);
    }
    // getResourceName turns the numeric ID into its package:type/name text, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
