/*
 * Declares the data-binding class for fragment_asistencia, with ten final view fields: three
 * RelativeLayouts, three ImageViews and four TextViews, all filled by a subclass constructor. The
 * static inflate and bind methods all route to ViewDataBinding with R.layout.fragment_asistencia.
 * That class inflates or maps the layout and returns this type, so callers never use the
 * constructor directly.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public abstract class FragmentAsistenciaBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout callAsistenciaOption;

  @NonNull
  public final RelativeLayout emailAsistenciaOption;

  @NonNull
  public final ImageView imgCallHelp;

  @NonNull
  public final ImageView imgEmailHelp;

  @NonNull
  public final ImageView imgSendMessageHelp;

  @NonNull
  public final RelativeLayout sendMessageOption;

  @NonNull
  public final TextView tvCallHelp;

  @NonNull
  public final TextView tvEmailHelp;

  @NonNull
  public final TextView tvMessageHelp;

  @NonNull
  public final TextView tvTitleAsistencia;

  /**
   * _localFieldCount goes to the superclass to size its table of observed fields. Each view
   * argument is stored as passed, with no lookup or null check.
   */
  protected FragmentAsistenciaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout callAsistenciaOption, RelativeLayout emailAsistenciaOption,
      ImageView imgCallHelp, ImageView imgEmailHelp, ImageView imgSendMessageHelp,
      RelativeLayout sendMessageOption, TextView tvCallHelp, TextView tvEmailHelp,
      TextView tvMessageHelp, TextView tvTitleAsistencia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callAsistenciaOption = callAsistenciaOption;
    this.emailAsistenciaOption = emailAsistenciaOption;
    this.imgCallHelp = imgCallHelp;
    this.imgEmailHelp = imgEmailHelp;
    this.imgSendMessageHelp = imgSendMessageHelp;
    this.sendMessageOption = sendMessageOption;
    this.tvCallHelp = tvCallHelp;
    this.tvEmailHelp = tvEmailHelp;
    this.tvMessageHelp = tvMessageHelp;
    this.tvTitleAsistencia = tvTitleAsistencia;
  }

  @NonNull
  public static FragmentAsistenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless the app has
    // set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAsistenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_asistencia and returns the binding mapped for it.
    // parent and attachToParent pass through unchanged.
    return ViewDataBinding.<FragmentAsistenciaBinding>inflateInternal(inflater, R.layout.fragment_asistencia, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentAsistenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAsistenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, with no parent and no attaching.
    return ViewDataBinding.<FragmentAsistenciaBinding>inflateInternal(inflater, R.layout.fragment_asistencia, null, false, component);
  }

  @NonNull
  public static FragmentAsistenciaBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAsistenciaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for this layout ID and view, so the cast narrows
    // it to this class.
    return (FragmentAsistenciaBinding)bind(component, view, R.layout.fragment_asistencia);
  }
}
