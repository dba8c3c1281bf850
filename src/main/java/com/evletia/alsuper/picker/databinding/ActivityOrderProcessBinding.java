/*
 * Holds the nine views of the activity_order_process layout and provides the factories that
 * produce the binding. These include a third-party StepProgressBar and ImageBadgeView, a
 * FrameLayout named stepFragment and two TextViews. inflate builds the tree from
 * R.layout.activity_order_process and bind wraps an existing one. ViewDataBinding does the work in
 * both cases and hands back the concrete subclass that set the fields. Overloads lacking a
 * component fill in DataBindingUtil.getDefaultComponent().
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

import kr.co.prnd.StepProgressBar;

import ru.nikartm.support.ImageBadgeView;

public abstract class ActivityOrderProcessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCallSupport;

  @NonNull
  public final ImageView imgPreferences;

  @NonNull
  public final ImageBadgeView imgSupport;

  @NonNull
  public final LinearLayout stepContainer;

  @NonNull
  public final FrameLayout stepFragment;

  @NonNull
  public final StepProgressBar stepIndicator;

  @NonNull
  public final RelativeLayout tiendaStepContainer;

  @NonNull
  public final TextView tvPasoPedido;

  @NonNull
  public final TextView tvPasoTitulo;

  /**
   * imgSupport is declared as ImageBadgeView, so a subclass must pass that widget type in the
   * third view position. All nine references are kept exactly as given.
   */
  protected ActivityOrderProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCallSupport, ImageView imgPreferences, ImageBadgeView imgSupport,
      LinearLayout stepContainer, FrameLayout stepFragment, StepProgressBar stepIndicator,
      RelativeLayout tiendaStepContainer, TextView tvPasoPedido, TextView tvPasoTitulo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCallSupport = imgCallSupport;
    this.imgPreferences = imgPreferences;
    this.imgSupport = imgSupport;
    this.stepContainer = stepContainer;
    this.stepFragment = stepFragment;
    this.stepIndicator = stepIndicator;
    this.tiendaStepContainer = tiendaStepContainer;
    this.tvPasoPedido = tvPasoPedido;
    this.tvPasoTitulo = tvPasoTitulo;
  }

  @NonNull
  public static ActivityOrderProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent returns a detached root, as an activity would pass to
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderProcessBinding>inflateInternal(inflater, R.layout.activity_order_process, null, false, component);
  }

  @NonNull
  public static ActivityOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the root pick up that container's layout parameters.
    // attachToParent decides whether the root is added to it immediately.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderProcessBinding>inflateInternal(inflater, R.layout.activity_order_process, parent, attachToParent, component);
  }

  public static ActivityOrderProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderProcessBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that must already come from R.layout.activity_order_process, because the
    // helper resolves the subclass from that layout id before the cast.
    return (ActivityOrderProcessBinding)bind(component, view, R.layout.activity_order_process);
  }
}
