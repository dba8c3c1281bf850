/*
 * Gives typed access to eight views of the activity_contra_entrega_indicaciones layout: a
 * MaterialButton, a FrameLayout, three ImageViews, two TextViews and a Toolbar. All of its static
 * inflate and bind overloads resolve through ViewDataBinding with that one layout id. The
 * protected constructor simply stores whatever views a subclass supplies.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityContraEntregaIndicacionesBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final FrameLayout contraEntregaContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgBackHelpPress;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Toolbar toolbarHelp;

  @NonNull
  public final TextView tvHelpTitle;

  /**
   * Arguments are matched by position. The three ImageViews share a type, as do the two TextViews,
   * so swapping them in a subclass still compiles.
   */
  protected ActivityContraEntregaIndicacionesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton continueBtn, FrameLayout contraEntregaContainer,
      ImageView imageView, ImageView imgBackHelpPress, ImageView imgSupport, TextView textView5,
      Toolbar toolbarHelp, TextView tvHelpTitle) {
    // _localFieldCount sets how many observable fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.contraEntregaContainer = contraEntregaContainer;
    this.imageView = imageView;
    this.imgBackHelpPress = imgBackHelpPress;
    this.imgSupport = imgSupport;
    this.textView5 = textView5;
    this.toolbarHelp = toolbarHelp;
    this.tvHelpTitle = tvHelpTitle;
  }

  @NonNull
  public static ActivityContraEntregaIndicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view joins root; with false, root only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContraEntregaIndicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContraEntregaIndicacionesBinding>inflateInternal(inflater, R.layout.activity_contra_entrega_indicaciones, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContraEntregaIndicacionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContraEntregaIndicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContraEntregaIndicacionesBinding>inflateInternal(inflater, R.layout.activity_contra_entrega_indicaciones, null, false, component);
  }

  public static ActivityContraEntregaIndicacionesBinding bind(@NonNull View view) {
    // Wraps a view already inflated from the layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContraEntregaIndicacionesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The downcast depends on the view having come from activity_contra_entrega_indicaciones.
    return (ActivityContraEntregaIndicacionesBinding)bind(component, view, R.layout.activity_contra_entrega_indicaciones);
  }
}
