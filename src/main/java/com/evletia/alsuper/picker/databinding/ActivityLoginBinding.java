/*
 * Declares the login screen's four view fields and the static inflate and bind entry points. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_login, and every
 * bind overload ends in ViewDataBinding.bind with that layout. The result is cast to this type.
 * Calls without a component use DataBindingUtil.getDefaultComponent(). The fields are final and
 * set once in the constructor.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

/**
 * Holds the views of R.layout.activity_login. frameContainer hosts the login step fragments.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Fields are in name order, the same order the constructor takes them.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imgReturnFragment;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView tvVersion;

  /**
   * A subclass may pass its root view as one of these arguments; loginContainer can be the same
   * view as _root.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ImageView imgReturnFragment, LinearLayout loginContainer,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.imgReturnFragment = imgReturnFragment;
    this.loginContainer = loginContainer;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root, but the binding still wraps the inflated
    // layout's own root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Binds an already inflated login tree without inflating again.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component on unchanged to the parent's bind for R.layout.activity_login.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_login tree for the cast to hold.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
