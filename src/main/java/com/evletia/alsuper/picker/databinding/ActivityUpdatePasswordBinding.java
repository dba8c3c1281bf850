package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unused")
public abstract class ActivityUpdatePasswordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnUpdatePass;

  @NonNull
  public final ConstraintLayout containerNewPass;

  @NonNull
  public final TextInputEditText etActualPass;

  @NonNull
  public final TextInputEditText etConfirmPass;

  @NonNull
  public final TextInputEditText etNewPass;

  @NonNull
  public final ImageView imgBackPress;

  @NonNull
  public final TextInputLayout tilActualPass;

  @NonNull
  public final TextInputLayout tilConfirmPass;

  @NonNull
  public final TextInputLayout tilNewPass;

  @NonNull
  public final Toolbar toolbarPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are matched by position. The three password inputs (etActualPass, etConfirmPass,
   * etNewPass) share one type, and so do their three TextInputLayouts. Swapping any two still
   * compiles but ties each input or its error display to the wrong field.
   */
  protected ActivityUpdatePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnUpdatePass, ConstraintLayout containerNewPass,
      TextInputEditText etActualPass, TextInputEditText etConfirmPass,
      TextInputEditText etNewPass, ImageView imgBackPress, TextInputLayout tilActualPass,
      TextInputLayout tilConfirmPass, TextInputLayout tilNewPass, Toolbar toolbarPassword,
      TextView tvTitle) {
    // _localFieldCount is the number of observed fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdatePass = btnUpdatePass;
    this.containerNewPass = containerNewPass;
    this.etActualPass = etActualPass;
    this.etConfirmPass = etConfirmPass;
    this.etNewPass = etNewPass;
    this.imgBackPress = imgBackPress;
    this.tilActualPass = tilActualPass;
    this.tilConfirmPass = tilConfirmPass;
    this.tilNewPass = tilNewPass;
    this.toolbarPassword = toolbarPassword;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The view group that will be the parent of the inflated view hierarchy.
   * @param attachToRoot True if the inflated view hierarchy should be attached to <i>root</i>.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root must be non-null when attachToRoot is true. With false, root only supplies layout
    // params for the layout's root element.
    return ViewDataBinding.<ActivityUpdatePasswordBinding>inflateInternal(inflater, R.layout.activity_update_password, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The tree is inflated without a parent, so the root's layout params take effect only once it
    // is added to a container.
    return ViewDataBinding.<ActivityUpdatePasswordBinding>inflateInternal(inflater, R.layout.activity_update_password, null, false, bindingComponent);
  }

  /**
   * The view must come from activity_update_password.
   */
  public static ActivityUpdatePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param view The view subtree into which to bind.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given view.
   */
  @Deprecated
  public static ActivityUpdatePasswordBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the bound layout is activity_update_password.
    return (ActivityUpdatePasswordBinding)bind(bindingComponent, view, R.layout.activity_update_password);
  }
}
