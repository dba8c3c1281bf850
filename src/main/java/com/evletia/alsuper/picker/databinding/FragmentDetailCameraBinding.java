/*
 * Exposes the views of the fragment_detail_camera layout as public final fields and supplies
 * static inflate and bind factories for it. The overloads without a component call their
 * deprecated twins with DataBindingUtil's default component. Those twins pass the layout id on to
 * the library, which picks the concrete class. The constructor only stores the six views it
 * receives. In FragmentDetailCameraBindingImpl they come from a mapped array in which
 * cameraDetailContainer is the root at slot 0.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentDetailCameraBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * This is the root view of the layout, so it is the view a fragment would return from this
   * binding.
   */
  @NonNull
  public final ConstraintLayout cameraDetailContainer;

  @NonNull
  public final MaterialButton imgAccept;

  @NonNull
  public final MaterialButton imgCancel;

  @NonNull
  public final ImageView imgClosePhoto;

  @NonNull
  public final ImageView imgPhotoDetail;

  /**
   * The parameter order is alphabetical by field name rather than the order of the views in the
   * layout. A subclass must match it, because the two MaterialButton and the two ImageView
   * arguments can be swapped without a compile error.
   */
  protected FragmentDetailCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsContainer, ConstraintLayout cameraDetailContainer,
      MaterialButton imgAccept, MaterialButton imgCancel, ImageView imgClosePhoto,
      ImageView imgPhotoDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.cameraDetailContainer = cameraDetailContainer;
    this.imgAccept = imgAccept;
    this.imgCancel = imgCancel;
    this.imgClosePhoto = imgClosePhoto;
    this.imgPhotoDetail = imgPhotoDetail;
  }

  @NonNull
  public static FragmentDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends layout parameters and does not add the
    // view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailCameraBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_detail_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout parameters are dropped and the view comes back
    // unattached.
    return ViewDataBinding.<FragmentDetailCameraBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_detail_camera, null, false, component);
  }

  public static FragmentDetailCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_detail_camera, since the library resolves the
    // class from that layout id.
    return (FragmentDetailCameraBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_detail_camera);
  }
}
