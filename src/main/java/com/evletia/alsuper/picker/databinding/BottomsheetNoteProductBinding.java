/*
 * Wraps the bottomsheet_note_product layout, whose root must be a RelativeLayout, and holds nine
 * typed child views, including a MaterialButton, a CheckBox and several TextViews. Either inflate
 * overload builds the tree and hands it to bind, and bind can also be called on an existing tree.
 * bind looks up each id in a fixed order and returns a binding only when every view was found.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class BottomsheetNoteProductBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout rather than the View that ViewBinding
   * declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView closeSheetIv;

  @NonNull
  public final CheckBox commentChbx;

  /**
   * A LinearLayout here, though the code-or-scanner binding types a view with the same id name as
   * RelativeLayout; each cast follows its own layout.
   */
  @NonNull
  public final LinearLayout detailProductScanContainer;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView messageMotiveTv;

  @NonNull
  public final LinearLayout titleBottomSheet;

  @NonNull
  public final TextView titleDialogTv;

  @NonNull
  public final TextView txtNoteProductClient;

  /**
   * Private, so the only way to get an instance is through bind after all nine lookups succeed.
   */
  private BottomsheetNoteProductBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ImageView closeSheetIv,
      @NonNull CheckBox commentChbx, @NonNull LinearLayout detailProductScanContainer,
      @NonNull LinearLayout linearLayout5, @NonNull TextView messageMotiveTv,
      @NonNull LinearLayout titleBottomSheet, @NonNull TextView titleDialogTv,
      @NonNull TextView txtNoteProductClient) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.closeSheetIv = closeSheetIv;
    this.commentChbx = commentChbx;
    this.detailProductScanContainer = detailProductScanContainer;
    this.linearLayout5 = linearLayout5;
    this.messageMotiveTv = messageMotiveTv;
    this.titleBottomSheet = titleBottomSheet;
    this.titleDialogTv = titleDialogTv;
    this.txtNoteProductClient = txtNoteProductClient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetNoteProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetNoteProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attach is false so inflate returns the new root for
    // bind.
    View root = inflater.inflate(R.layout.bottomsheet_note_product, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search beneath rootView. A view at a matching id but of another class throws
   * ClassCastException at its assignment, before the null check.
   */
  @NonNull
  public static BottomsheetNoteProductBinding bind(@NonNull View rootView) {
    // On a failed lookup, id holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.close_sheet_iv;
      ImageView closeSheetIv = ViewBindings.findChildViewById(rootView, id);
      if (closeSheetIv == null) {
        break missingId;
      }

      // Example: with btnContinue and close_sheet_iv found but commentChbx missing, the block
      // breaks here and the exception names commentChbx's id; later ids are never checked.
      id = R.id.commentChbx;
      CheckBox commentChbx = ViewBindings.findChildViewById(rootView, id);
      if (commentChbx == null) {
        break missingId;
      }

      id = R.id.detail_product_scan_container;
      LinearLayout detailProductScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailProductScanContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.message_motive_tv;
      TextView messageMotiveTv = ViewBindings.findChildViewById(rootView, id);
      if (messageMotiveTv == null) {
        break missingId;
      }

      id = R.id.title_bottomSheet;
      LinearLayout titleBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomSheet == null) {
        break missingId;
      }

      id = R.id.title_dialog_tv;
      TextView titleDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogTv == null) {
        break missingId;
      }

      id = R.id.txtNoteProductClient;
      TextView txtNoteProductClient = ViewBindings.findChildViewById(rootView, id);
      if (txtNoteProductClient == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, else it throws ClassCastException.
      return new BottomsheetNoteProductBinding((RelativeLayout) rootView, btnContinue, closeSheetIv,
          commentChbx, detailProductScanContainer, linearLayout5, messageMotiveTv, titleBottomSheet,
          titleDialogTv, txtNoteProductClient);
    }
    // getResourceName returns the package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
