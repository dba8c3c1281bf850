/*
 * Exposes three views of activity_camera as final fields and provides static factories that
 * inflate that layout or attach to an already inflated tree. Each overload without a component
 * forwards DataBindingUtil's default component to the deprecated overload with the same view
 * arguments, which gives the layout id to ViewDataBinding. A subclass passes the views it finds to
 * the protected constructor.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

/**
 * Holds the views of R.layout.activity_camera: the preview surface, the shutter button and the
 * container that shows the taken photo.
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cameraPreviewFragment;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final TextureView surfaceCamera;

  /**
   * Views arrive by position; the three parameter types differ, so a swapped order does not
   * compile.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cameraPreviewFragment, ImageView photoButton, TextureView surfaceCamera) {
    // ViewDataBinding sizes its array of observer slots by the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreviewFragment = cameraPreviewFragment;
    this.photoButton = photoButton;
    this.surfaceCamera = surfaceCamera;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_camera tree for the cast to hold.
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
