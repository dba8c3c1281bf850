/*
 * Declares the data-binding class for fragment_category_questions, holding six LinearLayout
 * containers, six ImageViews and a title TextView as final fields. Containers and images come in
 * matching sets named Uno through Seis, assigned one to one by the constructor. Instances come
 * from the static inflate and bind methods, which delegate to ViewDataBinding to inflate or map
 * the layout and return this type.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;

public abstract class FragmentCategoryQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout categoriaCincoContainer;

  @NonNull
  public final LinearLayout categoriaCuatroContainer;

  @NonNull
  public final LinearLayout categoriaDosContainer;

  @NonNull
  public final LinearLayout categoriaSeisContainer;

  @NonNull
  public final LinearLayout categoriaTresContainer;

  @NonNull
  public final LinearLayout categoriaUnoContainer;

  @NonNull
  public final ImageView imgFlechaCategoriaCinco;

  @NonNull
  public final ImageView imgFlechaCategoriaCuatro;

  @NonNull
  public final ImageView imgFlechaCategoriaDos;

  @NonNull
  public final ImageView imgFlechaCategoriaSeis;

  @NonNull
  public final ImageView imgFlechaCategoriaTres;

  @NonNull
  public final ImageView imgFlechaCategoriaUno;

  @NonNull
  public final TextView tvQuestionsTitle;

  /**
   * Called only by a subclass. Arguments are in alphabetical field order (Cinco, Cuatro, Dos,
   * Seis, Tres, Uno), not in any sequence the names suggest. All six containers share one type and
   * all six images another, so swapped positions still compile.
   */
  protected FragmentCategoryQuestionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout categoriaCincoContainer,
      LinearLayout categoriaCuatroContainer, LinearLayout categoriaDosContainer,
      LinearLayout categoriaSeisContainer, LinearLayout categoriaTresContainer,
      LinearLayout categoriaUnoContainer, ImageView imgFlechaCategoriaCinco,
      ImageView imgFlechaCategoriaCuatro, ImageView imgFlechaCategoriaDos,
      ImageView imgFlechaCategoriaSeis, ImageView imgFlechaCategoriaTres,
      ImageView imgFlechaCategoriaUno, TextView tvQuestionsTitle) {
    // _localFieldCount sizes the superclass table of observed fields for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriaCincoContainer = categoriaCincoContainer;
    this.categoriaCuatroContainer = categoriaCuatroContainer;
    this.categoriaDosContainer = categoriaDosContainer;
    this.categoriaSeisContainer = categoriaSeisContainer;
    this.categoriaTresContainer = categoriaTresContainer;
    this.categoriaUnoContainer = categoriaUnoContainer;
    this.imgFlechaCategoriaCinco = imgFlechaCategoriaCinco;
    this.imgFlechaCategoriaCuatro = imgFlechaCategoriaCuatro;
    this.imgFlechaCategoriaDos = imgFlechaCategoriaDos;
    this.imgFlechaCategoriaSeis = imgFlechaCategoriaSeis;
    this.imgFlechaCategoriaTres = imgFlechaCategoriaTres;
    this.imgFlechaCategoriaUno = imgFlechaCategoriaUno;
    this.tvQuestionsTitle = tvQuestionsTitle;
  }

  @NonNull
  public static FragmentCategoryQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Takes the default DataBindingComponent from DataBindingUtil; the deprecated overload below
    // accepts an explicit one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with R.layout.fragment_category_questions, and
    // parent and attachToParent go through unchanged.
    return ViewDataBinding.<FragmentCategoryQuestionsBinding>inflateInternal(inflater, R.layout.fragment_category_questions, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCategoryQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoryQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, matching the one-argument inflate.
    return ViewDataBinding.<FragmentCategoryQuestionsBinding>inflateInternal(inflater, R.layout.fragment_category_questions, null, false, component);
  }

  @NonNull
  public static FragmentCategoryQuestionsBinding bind(@NonNull View view) {
    // Maps an already inflated view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoryQuestionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the common ViewDataBinding type, so the cast narrows it to this class.
    return (FragmentCategoryQuestionsBinding)bind(component, view, R.layout.fragment_category_questions);
  }
}
