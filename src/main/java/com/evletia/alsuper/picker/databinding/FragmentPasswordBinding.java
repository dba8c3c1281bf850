/*
 * Holds typed references to the views of the fragment_password layout: a scroll container, a
 * password input with its text-input wrapper, a sign-in button and three text views. Static
 * factories either inflate that layout or wrap a view already inflated from it. Every factory
 * narrows to one ViewDataBinding helper keyed by fragment_password, which returns the concrete
 * subclass. That subclass calls the protected constructor with views it found by id.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentPasswordBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvCorreo;

  @NonNull
  public final TextView tvOlvidoPass;

  @NonNull
  public final TextView tvRecuperarContrasena;

  /**
   * Parameters follow field order, and the subclass relies on it when casting its mapped array.
   * passwordTil and etPassword are separate references: the wrapper layout and the edit text
   * inside it.
   */
  protected FragmentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSignIn, TextInputEditText etPassword, TextInputLayout passwordTil,
      ScrollView scroll, TextView tvCorreo, TextView tvOlvidoPass, TextView tvRecuperarContrasena) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignIn = btnSignIn;
    this.etPassword = etPassword;
    this.passwordTil = passwordTil;
    this.scroll = scroll;
    this.tvCorreo = tvCorreo;
    this.tvOlvidoPass = tvOlvidoPass;
    this.tvRecuperarContrasena = tvRecuperarContrasena;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload; behaves like the four-argument form called with the application's
    // default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; a component passed here affects only the returned binding. The root and
    // attachToRoot flags go to the inflater unchanged.
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the inflater builds no parent-dependent layout
    // parameters for the root; the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_password, null, false, component);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view inflated from fragment_password rather than creating views; the cast
    // expects the lookup for this layout id to produce this binding type.
    return (FragmentPasswordBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_password);
  }
}
