/*
 * Gives typed access to the views of the fragment_help layout and the ways to create or attach
 * that binding. Its inflate overloads funnel into ViewDataBinding.inflateInternal with
 * R.layout.fragment_help, and its bind overloads into ViewDataBinding.bind with the same id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. View references are set only
 * in the protected constructor and stay fixed afterward.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentHelpBinding extends ViewDataBinding {

  /**
   * Four RelativeLayout fields end in Option: asistenciaOption, legalOption, questionsOption and
   * soporteOption; they are separate references with no link between them.
   */
  @NonNull
  public final RelativeLayout asistenciaOption;

  /**
   * Eight ImageView fields follow, four named imgGoTo and four others; nothing in the binding ties
   * an image to an option or text, so each must be handled on its own.
   */
  @NonNull
  public final ImageView imgGoToLegal;

  @NonNull
  public final ImageView imgGoToQuestions;

  @NonNull
  public final ImageView imgGoToSoporte;

  @NonNull
  public final ImageView imgGoToSupport;

  @NonNull
  public final ImageView imgLegal;

  @NonNull
  public final ImageView imgQuestions;

  @NonNull
  public final ImageView imgSoporteCabina;

  @NonNull
  public final ImageView imgSupportOption;

  @NonNull
  public final RelativeLayout legalOption;

  @NonNull
  public final RelativeLayout questionsOption;

  @NonNull
  public final RelativeLayout soporteOption;

  /**
   * The four text fields are MaterialTextView, a TextView subclass, so any TextView call works on
   * them.
   */
  @NonNull
  public final MaterialTextView tvLegal;

  @NonNull
  public final MaterialTextView tvQuestions;

  @NonNull
  public final MaterialTextView tvSoporteCabina;

  @NonNull
  public final MaterialTextView tvSupport;

  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout asistenciaOption, ImageView imgGoToLegal, ImageView imgGoToQuestions,
      ImageView imgGoToSoporte, ImageView imgGoToSupport, ImageView imgLegal,
      ImageView imgQuestions, ImageView imgSoporteCabina, ImageView imgSupportOption,
      RelativeLayout legalOption, RelativeLayout questionsOption, RelativeLayout soporteOption,
      MaterialTextView tvLegal, MaterialTextView tvQuestions, MaterialTextView tvSoporteCabina,
      MaterialTextView tvSupport) {
    // Super call first, then each of the 16 final fields is assigned exactly once in parameter
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.asistenciaOption = asistenciaOption;
    this.imgGoToLegal = imgGoToLegal;
    this.imgGoToQuestions = imgGoToQuestions;
    this.imgGoToSoporte = imgGoToSoporte;
    this.imgGoToSupport = imgGoToSupport;
    this.imgLegal = imgLegal;
    this.imgQuestions = imgQuestions;
    this.imgSoporteCabina = imgSoporteCabina;
    this.imgSupportOption = imgSupportOption;
    this.legalOption = legalOption;
    this.questionsOption = questionsOption;
    this.soporteOption = soporteOption;
    this.tvLegal = tvLegal;
    this.tvQuestions = tvQuestions;
    this.tvSoporteCabina = tvSoporteCabina;
    this.tvSupport = tvSupport;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, normally null, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_help, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; with false root only lends layout parameters.
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_help, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view carries no container layout parameters until added
    // somewhere.
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, component);
  }

  public static FragmentHelpBinding bind(@NonNull View view) {
    // Passes the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_help layout for the cast to hold.
    return (FragmentHelpBinding)bind(component, view, R.layout.fragment_help);
  }
}
