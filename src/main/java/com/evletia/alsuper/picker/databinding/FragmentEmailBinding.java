/*
 * Holds typed references to the views of the fragment_email layout and provides the ways to create
 * or attach such a binding. All inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_email, and both bind overloads end in ViewDataBinding.bind with the same
 * layout id. Overloads without a component parameter supply DataBindingUtil.getDefaultComponent().
 * The class is abstract, so instances come from a subclass that hands the views to the protected
 * constructor.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentEmailBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final LinearLayout containerSwitchDevelopment;

  @NonNull
  public final TextView debugTv;

  @NonNull
  public final TextInputLayout emailTil;

  /**
   * etEmail is the editable TextInputEditText, so its text is read from here; emailTil is a
   * TextInputLayout, the Material container type that carries hint and error display.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final MaterialTextView tvGoToSignUp;

  protected FragmentEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnContinue, LinearLayout containerSwitchDevelopment, TextView debugTv,
      TextInputLayout emailTil, TextInputEditText etEmail, LinearLayout linearLayout3,
      MaterialTextView tvGoToSignUp) {
    // The superclass must be initialised first; _localFieldCount is how many observable fields
    // ViewDataBinding tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.containerSwitchDevelopment = containerSwitchDevelopment;
    this.debugTv = debugTv;
    this.emailTil = emailTil;
    this.etEmail = etEmail;
    this.linearLayout3 = linearLayout3;
    this.tvGoToSignUp = tvGoToSignUp;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called, so this
    // normally binds with no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_email, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the view stays detached.
    return ViewDataBinding.<FragmentEmailBinding>inflateInternal(inflater, R.layout.fragment_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_email, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root gets no layout parameters from a container
    // until it is added to one.
    return ViewDataBinding.<FragmentEmailBinding>inflateInternal(inflater, R.layout.fragment_email, null, false, component);
  }

  public static FragmentEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_email layout, or the lookup will not yield
    // a FragmentEmailBinding.
    return (FragmentEmailBinding)bind(component, view, R.layout.fragment_email);
  }
}
