/*
 * Exposes the back button, title and container views of activity_help as final fields and provides
 * static factories that inflate that layout or bind to an existing tree of it. Overloads without a
 * component forward DataBindingUtil's default component to their deprecated twins, which pass
 * R.layout.activity_help to ViewDataBinding. The views a subclass finds go to the protected
 * constructor and are stored once.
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

/**
 * Holds the views of R.layout.activity_help. helpContainer is also the container the help fragments
 * are added to.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout helpContainer;

  @NonNull
  public final ImageView imgBackHelpPress;

  @NonNull
  public final TextView tvHelpTitle;

  /**
   * Parameter order matches the fields' order; each type differs, so a swapped pair fails to
   * compile.
   */
  protected ActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout helpContainer, ImageView imgBackHelpPress, TextView tvHelpTitle) {
    // ViewDataBinding sizes its observer slots by _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.helpContainer = helpContainer;
    this.imgBackHelpPress = imgBackHelpPress;
    this.tvHelpTitle = tvHelpTitle;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root is used only for
    // layout parameters.
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the returned root still has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, null, false, component);
  }

  public static ActivityHelpBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_help tree for the cast to hold.
    return (ActivityHelpBinding)bind(component, view, R.layout.activity_help);
  }
}
