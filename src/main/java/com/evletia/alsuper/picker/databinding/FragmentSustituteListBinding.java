/*
 * Declares a typed holder for the views of R.layout.fragment_sustitute_list: three final view
 * fields set once by the protected constructor, plus static factories. Each inflate overload ends
 * in ViewDataBinding.inflateInternal, and each bind overload ends in the library bind, both with
 * this layout's ID. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;

/**
 * Holds the views of R.layout.fragment_sustitute_list: the back button and the list of substitutes.
 */
public abstract class FragmentSustituteListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgSustituteBackPress;

  /**
   * The layout's root LinearLayout (slot 0 in FragmentSustituteListBindingImpl), so it is the same
   * view as getRoot().
   */
  @NonNull
  public final LinearLayout remplacementContainer;

  @NonNull
  public final RecyclerView rvSustitutos;

  /**
   * Only a subclass such as FragmentSustituteListBindingImpl calls this, passing views it has
   * already resolved from the tree.
   */
  protected FragmentSustituteListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSustituteBackPress, LinearLayout remplacementContainer,
      RecyclerView rvSustitutos) {
    // The parent records the root and the number of observable fields before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSustituteBackPress = imgSustituteBackPress;
    this.remplacementContainer = remplacementContainer;
    this.rvSustitutos = rvSustitutos;
  }

  /**
   * With attachToRoot false, root only supplies layout params; with true, the inflated tree is
   * added to root.
   */
  @NonNull
  public static FragmentSustituteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSustituteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library builds the concrete binding for the inflated tree, and the type argument casts
    // it to this class.
    return ViewDataBinding.<FragmentSustituteListBinding>inflateInternal(inflater, R.layout.fragment_sustitute_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSustituteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSustituteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached. The caller must attach the returned root.
    return ViewDataBinding.<FragmentSustituteListBinding>inflateInternal(inflater, R.layout.fragment_sustitute_list, null, false, component);
  }

  /**
   * Wraps a tree that is already inflated instead of inflating a new one.
   */
  public static FragmentSustituteListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSustituteListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.fragment_sustitute_list tree for the cast to hold.
    return (FragmentSustituteListBinding)bind(component, view, R.layout.fragment_sustitute_list);
  }
}
