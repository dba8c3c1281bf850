/*
 * Binds the item_motive layout, which needs a RadioButton and a TextInputLayout beneath its
 * LinearLayout root. inflate builds the layout and hands it to bind, which wraps both views and
 * the root. If either view is absent, bind throws a NullPointerException naming that id instead of
 * returning.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemMotiveBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButton motiveRadioButton;

  public final TextInputLayout otherTil;

  private ItemMotiveBinding(LinearLayout rootView, RadioButton motiveRadioButton,
      TextInputLayout otherTil) {
    this.rootView = rootView;
    this.motiveRadioButton = motiveRadioButton;
    this.otherTil = otherTil;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMotiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMotiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand after inflation, so with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_motive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The radio button is looked up first, so when both views are absent the message names
   * motiveRadioButton, not other_til.
   */
  public static ItemMotiveBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.motiveRadioButton;
      RadioButton motiveRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (motiveRadioButton == null) {
        break missingId;
      }

      id = R.id.other_til;
      TextInputLayout otherTil = ViewBindings.findChildViewById(rootView, id);
      if (otherTil == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ItemMotiveBinding((LinearLayout) rootView, motiveRadioButton, otherTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
