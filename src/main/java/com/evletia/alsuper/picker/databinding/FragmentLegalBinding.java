/*
 * Binds the single RecyclerView of fragment_legal and provides the inflate and bind entry points
 * for R.layout.fragment_legal, which resolve through ViewDataBinding.inflateInternal and
 * ViewDataBinding.bind, with DataBindingUtil.getDefaultComponent() filling in a missing component.
 * FragmentLegalBindingImpl passes the view into the protected constructor.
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

import com.evletia.alsuper.picker.R;

public abstract class FragmentLegalBinding extends ViewDataBinding {

  /**
   * It shows nothing until a LayoutManager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView rvLegales;

  protected FragmentLegalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvLegales) {
    // FragmentLegalBindingImpl passes 0 as the field count, since this layout has no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLegales = rvLegales;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_legal, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false leaves it detached.
    return ViewDataBinding.<FragmentLegalBinding>inflateInternal(inflater, R.layout.fragment_legal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_legal, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: no container layout parameters are applied.
    return ViewDataBinding.<FragmentLegalBinding>inflateInternal(inflater, R.layout.fragment_legal, null, false, component);
  }

  public static FragmentLegalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLegalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_legal layout for the cast to hold.
    return (FragmentLegalBinding)bind(component, view, R.layout.fragment_legal);
  }
}
