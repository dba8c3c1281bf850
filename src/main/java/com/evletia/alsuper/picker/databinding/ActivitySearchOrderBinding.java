package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evletia.alsuper.picker.R;

@SuppressWarnings("unused")
public abstract class ActivitySearchOrderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contraEntregaContainer;

  @NonNull
  public final EditText edtSearchOrder;

  @NonNull
  public final LinearLayout emptyViewLl;

  @NonNull
  public final LinearLayout finderContainer;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView imgBackHelpPress;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final Toolbar toolbarHelp;

  /**
   * Arguments are matched by position. Swapping two of the same type, such as the two
   * LinearLayouts or the two ImageViews, still compiles but binds the wrong view.
   */
  protected ActivitySearchOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contraEntregaContainer, EditText edtSearchOrder, LinearLayout emptyViewLl,
      LinearLayout finderContainer, ImageView imageSearch, ImageView imgBackHelpPress,
      RecyclerView rvOrders, TextView textView5, Toolbar toolbarHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contraEntregaContainer = contraEntregaContainer;
    this.edtSearchOrder = edtSearchOrder;
    this.emptyViewLl = emptyViewLl;
    this.finderContainer = finderContainer;
    this.imageSearch = imageSearch;
    this.imgBackHelpPress = imgBackHelpPress;
    this.rvOrders = rvOrders;
    this.textView5 = textView5;
    this.toolbarHelp = toolbarHelp;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil.
   */
  @NonNull
  public static ActivitySearchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The view group that will be the parent of the inflated view hierarchy.
   * @param attachToRoot True if the inflated view hierarchy should be attached to <i>root</i>.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, root must be non-null so the inflated tree has a parent to join.
    return ViewDataBinding.<ActivitySearchOrderBinding>inflateInternal(inflater, R.layout.activity_search_order, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySearchOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given inflated layout.
   */
  @Deprecated
  @NonNull
  public static ActivitySearchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false gives a tree with no parent, so the root element's
    // layout params are not resolved against any container.
    return ViewDataBinding.<ActivitySearchOrderBinding>inflateInternal(inflater, R.layout.activity_search_order, null, false, bindingComponent);
  }

  /**
   * Works only on a view already inflated from activity_search_order.
   */
  public static ActivitySearchOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @param view The view subtree into which to bind.
   * @param bindingComponent The DataBindingComponent instance that will be passed to the Data
   * Binding framework so that bindings that used DataBindingComponent set will work.
   * @return A binding instance, corresponding to the layout used by the given view.
   */
  @Deprecated
  public static ActivitySearchOrderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the returned binding belongs to activity_search_order.
    return (ActivitySearchOrderBinding)bind(bindingComponent, view, R.layout.activity_search_order);
  }
}
