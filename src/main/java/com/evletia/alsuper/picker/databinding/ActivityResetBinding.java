/*
 * Exposes the six views of the activity_reset layout, namely two ImageViews, three TextViews and a
 * ConstraintLayout named resetContainer, and provides static factories to obtain the binding.
 * inflate builds the views from R.layout.activity_reset and bind attaches to existing ones. Both
 * paths run through ViewDataBinding, which returns the concrete subclass. In
 * ActivityResetBindingImpl that subclass passes the layout root as resetContainer. Component-free
 * overloads forward with DataBindingUtil.getDefaultComponent().
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public abstract class ActivityResetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAlSuper;

  @NonNull
  public final ImageView imgOk;

  @NonNull
  public final ConstraintLayout resetContainer;

  @NonNull
  public final TextView tvActualizada;

  @NonNull
  public final TextView tvContra;

  @NonNull
  public final TextView tvResetApp;

  /**
   * resetContainer sits third in the parameter list even though ActivityResetBindingImpl fills it
   * from slot 0, the root. Callers of this constructor must keep this order.
   */
  protected ActivityResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAlSuper, ImageView imgOk, ConstraintLayout resetContainer,
      TextView tvActualizada, TextView tvContra, TextView tvResetApp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAlSuper = imgAlSuper;
    this.imgOk = imgOk;
    this.resetContainer = resetContainer;
    this.tvActualizada = tvActualizada;
    this.tvContra = tvContra;
    this.tvResetApp = tvResetApp;
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller decides where the returned root goes.
    return ViewDataBinding.<ActivityResetBinding>inflateInternal(inflater, R.layout.activity_reset, null, false, component);
  }

  @NonNull
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, and attachToParent adds the root to it
    // when parent is non-null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityResetBinding>inflateInternal(inflater, R.layout.activity_reset, parent, attachToParent, component);
  }

  public static ActivityResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResetBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must come from R.layout.activity_reset, because that layout id decides which
    // subclass is returned for the cast.
    return (ActivityResetBinding)bind(component, view, R.layout.activity_reset);
  }
}
