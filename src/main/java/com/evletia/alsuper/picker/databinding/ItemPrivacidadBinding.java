/*
 * Binds the item_privacidad layout to its two required TextViews under a LinearLayout root. bind,
 * reached directly or through either inflate overload, returns a binding only when both children
 * exist, and otherwise throws a NullPointerException naming the missing id.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ItemPrivacidadBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvContentLegal;

  public final TextView tvTitleLegal;

  private ItemPrivacidadBinding(LinearLayout rootView, TextView tvContentLegal,
      TextView tvTitleLegal) {
    this.rootView = rootView;
    this.tvContentLegal = tvContentLegal;
    this.tvTitleLegal = tvTitleLegal;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPrivacidadBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached.
    return inflate(inflater, null, false);
  }

  public static ItemPrivacidadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_privacidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPrivacidadBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // tvContentLegal is checked before tvTitleLegal, so if both are absent the message names
    // tvContentLegal.
    missingId: {
      id = R.id.tvContentLegal;
      TextView tvContentLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLegal == null) {
        break missingId;
      }

      id = R.id.tvTitleLegal;
      TextView tvTitleLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLegal == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new ItemPrivacidadBinding((LinearLayout) rootView, tvContentLegal, tvTitleLegal);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
