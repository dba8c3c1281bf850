/*
 * Binds the item_pregunta_frecuente layout: an ImageView and two TextViews found under a
 * LinearLayout root. inflate produces the root and hands it to bind, which requires all three
 * children and otherwise throws a NullPointerException naming the absent id. Callers then read the
 * views through the final public fields and getRoot.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

public final class ItemPreguntaFrecuenteBinding implements ViewBinding {
  /**
   * Private and fixed at construction; getRoot is the only way to read it.
   */
  private final LinearLayout rootView;

  public final ImageView imgFlecha;

  public final TextView tvAnswer;

  public final TextView tvQuestion;

  private ItemPreguntaFrecuenteBinding(LinearLayout rootView, ImageView imgFlecha,
      TextView tvAnswer, TextView tvQuestion) {
    this.rootView = rootView;
    this.imgFlecha = imgFlecha;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPreguntaFrecuenteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPreguntaFrecuenteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed to the inflater even when attaching, because addView below does the
    // attaching; passing the parent still lets its layout parameters apply.
    View root = inflater.inflate(R.layout.item_pregunta_frecuente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPreguntaFrecuenteBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imgFlecha;
      ImageView imgFlecha = ViewBindings.findChildViewById(rootView, id);
      if (imgFlecha == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Constructed only after imgFlecha, tvAnswer and tvQuestion are all found.
      return new ItemPreguntaFrecuenteBinding((LinearLayout) rootView, imgFlecha, tvAnswer,
          tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
