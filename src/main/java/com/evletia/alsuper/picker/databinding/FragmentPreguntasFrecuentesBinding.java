/*
 * Gives typed access to the fragment_preguntas_frecuentes layout. It holds five numbered groups,
 * each with a container, an arrow image and an answer text view, plus a category container and a
 * recycler view. Static factories inflate the layout or wrap an inflated view, and all of them
 * reach one ViewDataBinding helper keyed by this layout id. The concrete subclass then passes the
 * seventeen mapped views to the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentPreguntasFrecuentesBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order of their names, not in numeric order. So the Cinco
   * arrow comes first and the Uno arrow last in each group of five, and the constructor's
   * parameter list follows the same order.
   */
  @NonNull
  public final ImageView imgFlechaCinco;

  @NonNull
  public final ImageView imgFlechaCuatro;

  @NonNull
  public final ImageView imgFlechaDos;

  @NonNull
  public final ImageView imgFlechaTres;

  @NonNull
  public final ImageView imgFlechaUno;

  /**
   * The five per-question containers are separate fields, so code that touches all of them has to
   * name each one; there is no array or list over them.
   */
  @NonNull
  public final LinearLayout preguntaCincoContainer;

  @NonNull
  public final LinearLayout preguntaCuatroContainer;

  @NonNull
  public final LinearLayout preguntaDosContainer;

  @NonNull
  public final LinearLayout preguntaTresContainer;

  @NonNull
  public final LinearLayout preguntaUnoContainer;

  /**
   * This category-level container is a distinct field from the five per-question containers above
   * it.
   */
  @NonNull
  public final LinearLayout preguntasCategoriaUnoContainer;

  /**
   * The only list view in this layout; the question groups are fixed views rather than recycler
   * rows.
   */
  @NonNull
  public final RecyclerView rvFrecuentes;

  /**
   * The answer text views are again in alphabetical order, Cinco through Uno, matching their
   * parameter positions.
   */
  @NonNull
  public final TextView tvRespuestaCinco;

  @NonNull
  public final TextView tvRespuestaCuatro;

  @NonNull
  public final TextView tvRespuestaDos;

  @NonNull
  public final TextView tvRespuestaTres;

  @NonNull
  public final TextView tvRespuestaUno;

  /**
   * All seventeen views are passed positionally, so a subclass that swaps two arguments of the
   * same type, such as two TextViews, would compile and silently mix up fields.
   */
  protected FragmentPreguntasFrecuentesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgFlechaCinco, ImageView imgFlechaCuatro,
      ImageView imgFlechaDos, ImageView imgFlechaTres, ImageView imgFlechaUno,
      LinearLayout preguntaCincoContainer, LinearLayout preguntaCuatroContainer,
      LinearLayout preguntaDosContainer, LinearLayout preguntaTresContainer,
      LinearLayout preguntaUnoContainer, LinearLayout preguntasCategoriaUnoContainer,
      RecyclerView rvFrecuentes, TextView tvRespuestaCinco, TextView tvRespuestaCuatro,
      TextView tvRespuestaDos, TextView tvRespuestaTres, TextView tvRespuestaUno) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFlechaCinco = imgFlechaCinco;
    this.imgFlechaCuatro = imgFlechaCuatro;
    this.imgFlechaDos = imgFlechaDos;
    this.imgFlechaTres = imgFlechaTres;
    this.imgFlechaUno = imgFlechaUno;
    this.preguntaCincoContainer = preguntaCincoContainer;
    this.preguntaCuatroContainer = preguntaCuatroContainer;
    this.preguntaDosContainer = preguntaDosContainer;
    this.preguntaTresContainer = preguntaTresContainer;
    this.preguntaUnoContainer = preguntaUnoContainer;
    this.preguntasCategoriaUnoContainer = preguntasCategoriaUnoContainer;
    this.rvFrecuentes = rvFrecuentes;
    this.tvRespuestaCinco = tvRespuestaCinco;
    this.tvRespuestaCuatro = tvRespuestaCuatro;
    this.tvRespuestaDos = tvRespuestaDos;
    this.tvRespuestaTres = tvRespuestaTres;
    this.tvRespuestaUno = tvRespuestaUno;
  }

  @NonNull
  public static FragmentPreguntasFrecuentesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application's default binding component; root and attachToRoot go to the
    // inflater as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreguntasFrecuentesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the explicit component is used only for the binding returned here.
    return ViewDataBinding.<FragmentPreguntasFrecuentesBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_preguntas_frecuentes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreguntasFrecuentesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreguntasFrecuentesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller receives a detached root and
    // must add it to a container.
    return ViewDataBinding.<FragmentPreguntasFrecuentesBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_preguntas_frecuentes, null, false, component);
  }

  @NonNull
  public static FragmentPreguntasFrecuentesBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component instead of creating views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreguntasFrecuentesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_preguntas_frecuentes, so the
    // lookup by that id yields this binding type.
    return (FragmentPreguntasFrecuentesBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_preguntas_frecuentes);
  }
}
