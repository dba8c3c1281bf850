/*
 * Gives code typed access to the three views of the fragment_list_purchase layout: a tab strip, a
 * custom pager and the constraint container that holds them. It also offers static factories that
 * either inflate that layout or wrap a view already inflated from it. Each factory ends in one
 * ViewDataBinding helper keyed by the layout id. That helper yields the concrete binding subclass,
 * which calls the protected constructor with the mapped views.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.commons.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentListPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  @NonNull
  public final ConstraintLayout viewpagerContainer;

  /**
   * Arguments must arrive in the same order as the fields, because the subclass passes them
   * positionally; the views are stored as given, with no null check here.
   */
  protected FragmentListPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, CustomViewPager viewPager, ConstraintLayout viewpagerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewpagerContainer = viewpagerContainer;
  }

  @NonNull
  public static FragmentListPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with whatever component is registered as the application
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; an explicit component given here applies only to the binding this call
    // returns.
    return ViewDataBinding.<FragmentListPurchaseBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_list_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a container itself.
    return ViewDataBinding.<FragmentListPurchaseBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_list_purchase, null, false, component);
  }

  @NonNull
  public static FragmentListPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from fragment_list_purchase instead of inflating a
    // new tree; the cast assumes the lookup by this layout id yields this binding type.
    return (FragmentListPurchaseBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_list_purchase);
  }
}
