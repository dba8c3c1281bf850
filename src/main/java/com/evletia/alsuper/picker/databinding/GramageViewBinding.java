/*
 * Binds the views of the gramage_view layout to typed fields of a plain ViewBinding whose root is
 * a ConstraintLayout. Both inflate overloads inflate that layout and hand the root to bind. bind
 * looks up all 22 child views by ID in a fixed order and calls the private constructor only after
 * every lookup succeeds. At the first lookup that returns null, bind stops and throws a
 * NullPointerException naming that resource, so every field of an instance is non-null. getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.evletia.alsuper.picker.commons.Helper.CounterView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class GramageViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEquivalenceGrammage;

  @NonNull
  public final MaterialButton btnEquivalencePiece;

  @NonNull
  public final LinearLayout buttonsGrammageContainer;

  @NonNull
  public final LinearLayout equivalenceContainer;

  @NonNull
  public final CardView equivalenceContainerCard;

  @NonNull
  public final TextView equivalenceTv;

  @NonNull
  public final FloatingActionButton fabLess;

  @NonNull
  public final FloatingActionButton fabMore;

  @NonNull
  public final LinearLayout madurityContainer;

  @NonNull
  public final Button pesoBtn;

  /**
   * This is the project's own CounterView class; the lookup in bind casts to it like any other
   * view type.
   */
  @NonNull
  public final CounterView pieceGrammageCounterview;

  @NonNull
  public final Button piecesBtn;

  @NonNull
  public final Spinner spMadurity;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final MaterialTextView tvAddGramageProduct;

  @NonNull
  public final MaterialTextView tvGramage;

  @NonNull
  public final TextView tvTitleVariant;

  @NonNull
  public final MaterialTextView tvTitlteSustituteProduct;

  @NonNull
  public final MaterialTextView txtVariantTitle;

  @NonNull
  public final CardView variantProductCard;

  @NonNull
  public final TextView variantTv;

  /**
   * Typed as plain View, so any kind of view carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View view2;

  /**
   * Private, and its only caller is bind, which checks every argument for null before calling it.
   */
  private GramageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEquivalenceGrammage,
      @NonNull MaterialButton btnEquivalencePiece,
      @NonNull LinearLayout buttonsGrammageContainer,
      @NonNull LinearLayout equivalenceContainer,
      @NonNull CardView equivalenceContainerCard, @NonNull TextView equivalenceTv,
      @NonNull FloatingActionButton fabLess, @NonNull FloatingActionButton fabMore,
      @NonNull LinearLayout madurityContainer, @NonNull Button pesoBtn,
      @NonNull CounterView pieceGrammageCounterview, @NonNull Button piecesBtn,
      @NonNull Spinner spMadurity, @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull MaterialTextView tvAddGramageProduct, @NonNull MaterialTextView tvGramage,
      @NonNull TextView tvTitleVariant, @NonNull MaterialTextView tvTitlteSustituteProduct,
      @NonNull MaterialTextView txtVariantTitle, @NonNull CardView variantProductCard,
      @NonNull TextView variantTv, @NonNull View view2) {
    this.rootView = rootView;
    this.btnEquivalenceGrammage = btnEquivalenceGrammage;
    this.btnEquivalencePiece = btnEquivalencePiece;
    this.buttonsGrammageContainer = buttonsGrammageContainer;
    this.equivalenceContainer = equivalenceContainer;
    this.equivalenceContainerCard = equivalenceContainerCard;
    this.equivalenceTv = equivalenceTv;
    this.fabLess = fabLess;
    this.fabMore = fabMore;
    this.madurityContainer = madurityContainer;
    this.pesoBtn = pesoBtn;
    this.pieceGrammageCounterview = pieceGrammageCounterview;
    this.piecesBtn = piecesBtn;
    this.spMadurity = spMadurity;
    this.toggleGroup = toggleGroup;
    this.tvAddGramageProduct = tvAddGramageProduct;
    this.tvGramage = tvGramage;
    this.tvTitleVariant = tvTitleVariant;
    this.tvTitlteSustituteProduct = tvTitlteSustituteProduct;
    this.txtVariantTitle = txtVariantTitle;
    this.variantProductCard = variantProductCard;
    this.variantTv = variantTv;
    this.view2 = view2;
  }

  /**
   * The covariant return type lets callers use the root as a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GramageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GramageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false even when attaching is requested makes inflate return the layout's own
    // root rather than the parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.gramage_view, parent, false);
    // Because addView is called on parent directly, attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so the attached and detached
    // cases bind identically.
    return bind(root);
  }

  @NonNull
  public static GramageViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means a
    // lookup failed.
    missingId: {
      id = R.id.btnEquivalenceGrammage;
      // findChildViewById searches below rootView; the result is cast to the variable's type, so a
      // view of another type with this ID raises ClassCastException rather than taking the null
      // path.
      MaterialButton btnEquivalenceGrammage = ViewBindings.findChildViewById(rootView, id);
      if (btnEquivalenceGrammage == null) {
        break missingId;
      }

      id = R.id.btnEquivalencePiece;
      MaterialButton btnEquivalencePiece = ViewBindings.findChildViewById(rootView, id);
      if (btnEquivalencePiece == null) {
        break missingId;
      }

      id = R.id.buttons_grammage_container;
      LinearLayout buttonsGrammageContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsGrammageContainer == null) {
        break missingId;
      }

      id = R.id.equivalence_container;
      LinearLayout equivalenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (equivalenceContainer == null) {
        break missingId;
      }

      id = R.id.equivalence_container_card;
      CardView equivalenceContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (equivalenceContainerCard == null) {
        break missingId;
      }

      id = R.id.equivalence_tv;
      TextView equivalenceTv = ViewBindings.findChildViewById(rootView, id);
      if (equivalenceTv == null) {
        break missingId;
      }

      id = R.id.fabLess;
      FloatingActionButton fabLess = ViewBindings.findChildViewById(rootView, id);
      if (fabLess == null) {
        break missingId;
      }

      id = R.id.fabMore;
      FloatingActionButton fabMore = ViewBindings.findChildViewById(rootView, id);
      if (fabMore == null) {
        break missingId;
      }

      id = R.id.madurity_container;
      LinearLayout madurityContainer = ViewBindings.findChildViewById(rootView, id);
      if (madurityContainer == null) {
        break missingId;
      }

      id = R.id.peso_btn;
      Button pesoBtn = ViewBindings.findChildViewById(rootView, id);
      if (pesoBtn == null) {
        break missingId;
      }

      id = R.id.piece_grammage_counterview;
      CounterView pieceGrammageCounterview = ViewBindings.findChildViewById(rootView, id);
      if (pieceGrammageCounterview == null) {
        break missingId;
      }

      id = R.id.pieces_btn;
      Button piecesBtn = ViewBindings.findChildViewById(rootView, id);
      if (piecesBtn == null) {
        break missingId;
      }

      // Example: if this ID is absent from the layout, the 12 lookups above succeed, id is set to
      // R.id.spMadurity, the break skips the remaining 9 lookups, and the exception message names
      // the spMadurity resource.
      id = R.id.spMadurity;
      Spinner spMadurity = ViewBindings.findChildViewById(rootView, id);
      if (spMadurity == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.tvAddGramageProduct;
      MaterialTextView tvAddGramageProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGramageProduct == null) {
        break missingId;
      }

      id = R.id.tvGramage;
      MaterialTextView tvGramage = ViewBindings.findChildViewById(rootView, id);
      if (tvGramage == null) {
        break missingId;
      }

      id = R.id.tvTitleVariant;
      TextView tvTitleVariant = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVariant == null) {
        break missingId;
      }

      id = R.id.tvTitlteSustituteProduct;
      MaterialTextView tvTitlteSustituteProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlteSustituteProduct == null) {
        break missingId;
      }

      id = R.id.txtVariantTitle;
      MaterialTextView txtVariantTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVariantTitle == null) {
        break missingId;
      }

      id = R.id.variant_product_card;
      CardView variantProductCard = ViewBindings.findChildViewById(rootView, id);
      if (variantProductCard == null) {
        break missingId;
      }

      id = R.id.variant_tv;
      TextView variantTv = ViewBindings.findChildViewById(rootView, id);
      if (variantTv == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Runs only after all 22 lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise it throws ClassCastException even though every child was
      // found.
      return new GramageViewBinding((ConstraintLayout) rootView, btnEquivalenceGrammage,
          btnEquivalencePiece, buttonsGrammageContainer, equivalenceContainer,
          equivalenceContainerCard, equivalenceTv, fabLess, fabMore, madurityContainer, pesoBtn,
          pieceGrammageCounterview, piecesBtn, spMadurity, toggleGroup, tvAddGramageProduct,
          tvGramage, tvTitleVariant, tvTitlteSustituteProduct, txtVariantTitle, variantProductCard,
          variantTv, view2);
    }
    // getResourceName turns the numeric ID left by the break into its full resource name, so the
    // message identifies the view by name instead of by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
