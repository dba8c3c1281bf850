/*
 * Wraps the zoom screen's views with plain view binding, not data binding, so nothing is rebound
 * after creation. inflate creates the tree and then calls bind. bind looks up the two image views
 * by ID and either returns a binding holding them or throws if one is absent. The root is cast to
 * RelativeLayout.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;

/**
 * Holds the views of R.layout.activity_imageview_zoom: the full-screen image and its close button.
 */
public final class ActivityImageviewZoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageZoom;

  private ActivityImageviewZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageClose, @NonNull ImageView imageZoom) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.imageZoom = imageZoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageviewZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageviewZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the view by hand below. Passing parent still gives the root
    // layout params generated from that parent.
    View root = inflater.inflate(R.layout.activity_imageview_zoom, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageviewZoomBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its ID for the error message.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. Lookups
    // stop at the first missing view, so only that one is reported. The label and the String below
    // share the name missingId, which Java allows because labels and variables live apart.
    missingId: {
      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imageZoom;
      ImageView imageZoom = ViewBindings.findChildViewById(rootView, id);
      if (imageZoom == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityImageviewZoomBinding((RelativeLayout) rootView, imageClose, imageZoom);
    }
    // Turns the numeric ID into its resource name; a missing close image gives a message ending in
    // id/image_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
