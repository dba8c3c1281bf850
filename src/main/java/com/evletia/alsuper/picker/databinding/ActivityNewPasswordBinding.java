/*
 * Gives typed, final access to the six views of the activity_new_password layout and supplies
 * static factories that create a binding, either by inflating that layout or by wrapping a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or the protected
 * bind helper, with R.layout.activity_new_password as the key. The library hands back the concrete
 * subclass, which filled the fields through the protected constructor. Overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads that take one.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityNewPasswordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCambiarPassword;

  @NonNull
  public final TextInputLayout confirmPasswordTil;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final LinearLayout newPasswordContainer;

  @NonNull
  public final TextInputLayout newPasswordTil;

  /**
   * Stores each view reference unchanged in its matching final field. The binding component, root
   * view and local field count go straight to ViewDataBinding, so a subclass must pass the views
   * in exactly this parameter order.
   */
  protected ActivityNewPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCambiarPassword, TextInputLayout confirmPasswordTil,
      TextInputEditText etConfirmPassword, TextInputEditText etNewPassword,
      LinearLayout newPasswordContainer, TextInputLayout newPasswordTil) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCambiarPassword = btnCambiarPassword;
    this.confirmPasswordTil = confirmPasswordTil;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.newPasswordContainer = newPasswordContainer;
    this.newPasswordTil = newPasswordTil;
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false yields a detached root, which the caller must set as
    // content or add to a container itself.
    return ViewDataBinding.<ActivityNewPasswordBinding>inflateInternal(inflater, R.layout.activity_new_password, null, false, component);
  }

  @NonNull
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With a null parent, LayoutInflater ignores attachToParent, so the returned root is detached
    // even when the flag is true.
    return ViewDataBinding.<ActivityNewPasswordBinding>inflateInternal(inflater, R.layout.activity_new_password, parent, attachToParent, component);
  }

  public static ActivityNewPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the helper picks the binding class from the layout id passed here.
    return (ActivityNewPasswordBinding)bind(component, view, R.layout.activity_new_password);
  }
}
