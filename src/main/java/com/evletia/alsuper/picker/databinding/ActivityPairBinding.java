/*
 * Gives direct, typed access to the nine views of the activity_pair layout and creates the binding
 * through static factories. Those views include a RecyclerView, an empty-list TextView, a
 * MaterialButton, a toolbar and three ImageViews. inflate creates the tree from
 * R.layout.activity_pair, and bind wraps a tree created elsewhere from the same layout. Both
 * finish in ViewDataBinding, which returns the concrete subclass that fills the fields via the
 * protected constructor. Overloads with no component argument use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityPairBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contraEntregaContainer;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ImageView imgBackHelpPress;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgSupport;

  @NonNull
  public final MaterialButton initPairBtn;

  @NonNull
  public final RecyclerView rvPair;

  @NonNull
  public final Toolbar toolbarHelp;

  @NonNull
  public final TextView tvHelpTitle;

  /**
   * The order of view parameters is fixed. A subclass must supply contraEntregaContainer first and
   * tvHelpTitle last, matching this signature, and each value is stored unchanged.
   */
  protected ActivityPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contraEntregaContainer, TextView emptyList, ImageView imgBackHelpPress,
      ImageView imgBlue, ImageView imgSupport, MaterialButton initPairBtn, RecyclerView rvPair,
      Toolbar toolbarHelp, TextView tvHelpTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contraEntregaContainer = contraEntregaContainer;
    this.emptyList = emptyList;
    this.imgBackHelpPress = imgBackHelpPress;
    this.imgBlue = imgBlue;
    this.imgSupport = imgSupport;
    this.initPairBtn = initPairBtn;
    this.rvPair = rvPair;
    this.toolbarHelp = toolbarHelp;
    this.tvHelpTitle = tvHelpTitle;
  }

  @NonNull
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the root is neither measured against a container nor attached to
    // one.
    return ViewDataBinding.<ActivityPairBinding>inflateInternal(inflater, R.layout.activity_pair, null, false, component);
  }

  @NonNull
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent only takes effect when parent is non-null. Otherwise the root is returned
    // unattached.
    return ViewDataBinding.<ActivityPairBinding>inflateInternal(inflater, R.layout.activity_pair, parent, attachToParent, component);
  }

  public static ActivityPairBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPairBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from R.layout.activity_pair, since the layout id given here
    // selects the subclass that the cast expects.
    return (ActivityPairBinding)bind(component, view, R.layout.activity_pair);
  }
}
