/*
 * Exposes typed references to the pending-list layout's floating add button, swipe-refresh
 * container and product recycler view. It also provides static factories that inflate
 * fragment_pending_list or wrap a view already inflated from it. Each factory reaches one
 * ViewDataBinding helper keyed by that layout id, which returns the concrete subclass. That
 * subclass calls the protected constructor with the views mapped from the tree.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentPendingListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final SwipeRefreshLayout pendingRefresh;

  @NonNull
  public final RecyclerView rvProductos;

  /**
   * The three views are taken positionally in field order and stored as given. The root view is
   * not among them and is held only by the subclass.
   */
  protected FragmentPendingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAdd, SwipeRefreshLayout pendingRefresh, RecyclerView rvProductos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.pendingRefresh = pendingRefresh;
    this.rvProductos = rvProductos;
  }

  @NonNull
  public static FragmentPendingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application's default binding component; root and attachToRoot pass
    // through to the inflater untouched.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the explicit component applies only to the binding returned here.
    return ViewDataBinding.<FragmentPendingListBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_pending_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPendingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the root comes back detached and without
    // parent-derived layout parameters.
    return ViewDataBinding.<FragmentPendingListBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_pending_list, null, false, component);
  }

  @NonNull
  public static FragmentPendingListBinding bind(@NonNull View view) {
    // Uses the default component to wrap an existing view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPendingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_pending_list, so the lookup by that id
    // yields this binding type.
    return (FragmentPendingListBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_pending_list);
  }
}
