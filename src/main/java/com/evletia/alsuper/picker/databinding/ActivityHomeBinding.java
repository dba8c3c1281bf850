/*
 * Declares the typed view fields of the home screen and the static ways to get a binding for it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_home.
 * Every bind overload ends in ViewDataBinding.bind with the same layout, so the library builds the
 * concrete binding for that layout and the result is cast to this type. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The fields are final and set once
 * in the constructor, so a binding keeps pointing at the views it was built from.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.activity_home: the fragment container, the bottom bar with its two
 * buttons and the floating button, the offline view and the page-status form.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  /**
   * Fields are declared in name order, and the constructor takes them in the same order.
   */
  @NonNull
  public final LinearLayout botomNavBarContainer;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout bottomNavigation;

  @NonNull
  public final FloatingActionButton fabHome;

  @NonNull
  public final LinearLayout historialButtonContainer;

  @NonNull
  public final ImageView imgHistorial;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final LinearLayout lContainerNotConecction;

  @NonNull
  public final LinearLayout lContainerPageStatus;

  @NonNull
  public final MaterialButton pageStatusBtn;

  @NonNull
  public final ImageView pageStatusIv;

  @NonNull
  public final TextInputLayout pageStatusPassEt;

  @NonNull
  public final LinearLayout userButtonContainer;

  /**
   * _localFieldCount goes to the parent unchanged. Several arguments share a type, such as the
   * five LinearLayouts, so swapping two of them still compiles but puts the wrong view in a field.
   * Keep this order in step with the subclass's call.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout botomNavBarContainer, FrameLayout bottomContainer, FrameLayout bottomNavigation,
      FloatingActionButton fabHome, LinearLayout historialButtonContainer, ImageView imgHistorial,
      ImageView imgUser, LinearLayout lContainerNotConecction, LinearLayout lContainerPageStatus,
      MaterialButton pageStatusBtn, ImageView pageStatusIv, TextInputLayout pageStatusPassEt,
      LinearLayout userButtonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.botomNavBarContainer = botomNavBarContainer;
    this.bottomContainer = bottomContainer;
    this.bottomNavigation = bottomNavigation;
    this.fabHome = fabHome;
    this.historialButtonContainer = historialButtonContainer;
    this.imgHistorial = imgHistorial;
    this.imgUser = imgUser;
    this.lContainerNotConecction = lContainerNotConecction;
    this.lContainerPageStatus = lContainerPageStatus;
    this.pageStatusBtn = pageStatusBtn;
    this.pageStatusIv = pageStatusIv;
    this.pageStatusPassEt = pageStatusPassEt;
    this.userButtonContainer = userButtonContainer;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so a component set through
    // DataBindingUtil.setDefaultComponent applies here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. The returned binding still wraps
    // the inflated layout's own root, not the parent.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    // Binds a tree that is already inflated without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The Object component is passed on unchanged to the parent's bind, which picks the binding
   * class for R.layout.activity_home.
   */
  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_home tree for the cast to hold.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
