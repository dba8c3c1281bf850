/*
 * Gives typed access to the three views of the activity_scan_add_product layout (a FrameLayout
 * named contentFrame, a close ImageView and a title TextView) and creates the binding through
 * static factories. inflate builds the tree from R.layout.activity_scan_add_product and bind
 * adopts an existing one. Both delegate to ViewDataBinding, which returns the concrete subclass
 * that set the fields through the protected constructor. Overloads lacking a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public abstract class ActivityScanAddProductBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imgCloseScan;

  @NonNull
  public final TextView tvTitleScan;

  /**
   * The root view is not among these fields. Only contentFrame, imgCloseScan and tvTitleScan are
   * stored, in this order.
   */
  protected ActivityScanAddProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentFrame, ImageView imgCloseScan, TextView tvTitleScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.imgCloseScan = imgCloseScan;
    this.tvTitleScan = tvTitleScan;
  }

  @NonNull
  public static ActivityScanAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root is returned detached, ready to be placed by the caller.
    return ViewDataBinding.<ActivityScanAddProductBinding>inflateInternal(inflater, R.layout.activity_scan_add_product, null, false, component);
  }

  @NonNull
  public static ActivityScanAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root use that container's layout parameters. attachToParent has
    // effect only when parent is non-null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanAddProductBinding>inflateInternal(inflater, R.layout.activity_scan_add_product, parent, attachToParent, component);
  }

  public static ActivityScanAddProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanAddProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must stem from R.layout.activity_scan_add_product, because the helper maps that
    // layout id to the subclass that is cast here.
    return (ActivityScanAddProductBinding)bind(component, view, R.layout.activity_scan_add_product);
  }
}
