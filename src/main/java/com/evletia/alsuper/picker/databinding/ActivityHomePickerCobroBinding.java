/*
 * Declares the four view fields of the cobro home screen and the static inflate and bind entry
 * points that produce them. Every inflate path ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_home_picker_cobro, and every bind path ends in ViewDataBinding.bind with the
 * same layout. Overloads without a component use DataBindingUtil.getDefaultComponent(). The fields
 * are final and assigned once in the constructor.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

/**
 * Holds the views of R.layout.activity_home_picker_cobro: the user name, the branch, the order
 * search field and the log-out button.
 */
public abstract class ActivityHomePickerCobroBinding extends ViewDataBinding {
  /**
   * Fields are in name order, matching the constructor's parameters.
   */
  @NonNull
  public final TextView branchTv;

  @NonNull
  public final EditText edtSearchOrder;

  @NonNull
  public final ImageView imgLogOut;

  @NonNull
  public final TextView nameTv;

  /**
   * branchTv and nameTv are both TextView, so swapping them in a subclass call still compiles but
   * shows each value in the other view.
   */
  protected ActivityHomePickerCobroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView branchTv, EditText edtSearchOrder, ImageView imgLogOut,
      TextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.branchTv = branchTv;
    this.edtSearchOrder = edtSearchOrder;
    this.imgLogOut = imgLogOut;
    this.nameTv = nameTv;
  }

  @NonNull
  public static ActivityHomePickerCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it behaves like the four-argument form called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomePickerCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root, and the binding returned wraps the
    // inflated layout, not root.
    return ViewDataBinding.<ActivityHomePickerCobroBinding>inflateInternal(inflater, R.layout.activity_home_picker_cobro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomePickerCobroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomePickerCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityHomePickerCobroBinding>inflateInternal(inflater, R.layout.activity_home_picker_cobro, null, false, component);
  }

  public static ActivityHomePickerCobroBinding bind(@NonNull View view) {
    // Binds views that are already inflated, without inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed on unchanged to ViewDataBinding.bind.
   */
  @Deprecated
  public static ActivityHomePickerCobroBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_home_picker_cobro tree for the cast to hold.
    return (ActivityHomePickerCobroBinding)bind(component, view, R.layout.activity_home_picker_cobro);
  }
}
