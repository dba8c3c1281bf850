/*
 * Holds the views of the fragment_detail_order layout as public final fields and provides static
 * factories that inflate that layout or attach to a view already built from it. A subclass passes
 * every view into the single constructor, which stores each one in the field of the same name and
 * lets ViewDataBinding take the root and the local field count. The inflate and bind overloads
 * without a component delegate to their deprecated twins with DataBindingUtil's default component.
 * Those twins pass the layout resource id to the library, which decides the concrete class
 * returned.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class FragmentDetailOrderBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order of name, and the constructor takes its parameters in
   * that same order.
   */
  @NonNull
  public final MaterialButton btnNextToStore;

  @NonNull
  public final AppCompatCheckBox checkLastOrder;

  @NonNull
  public final RelativeLayout containerMaps;

  @NonNull
  public final LinearLayout direccionContainer;

  @NonNull
  public final LinearLayout directionMapContainer;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final ImageView imgConfirmedUser;

  @NonNull
  public final ImageView imgDistance;

  @NonNull
  public final ImageView imgInstructions;

  @NonNull
  public final ImageView imgMaps;

  @NonNull
  public final ImageView imgWMaps;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout nombreContainer;

  @NonNull
  public final LinearLayout otherMapsContainer;

  @NonNull
  public final LinearLayout recoleccionContainer;

  /**
   * Unlike the other fields, this is a binding for an included layout. The views inside that
   * layout are reached through its own fields, not through this class.
   */
  @NonNull
  public final DialogConfirmedOrderBinding sheetInclude;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDestino;

  @NonNull
  public final TextView tvNombrePedidoUsuario;

  @NonNull
  public final TextView tvNombreTienda;

  @NonNull
  public final TextView tvRecInstruccion;

  @NonNull
  public final TextView tvRecoleccion;

  @NonNull
  public final RelativeLayout waseContainer;

  /**
   * Parameters come in field-name order, and many share a type: seven LinearLayout, five ImageView
   * and six TextView values. Passing two of the same type in swapped positions still compiles but
   * ties each field to the wrong view.
   */
  protected FragmentDetailOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNextToStore, AppCompatCheckBox checkLastOrder, RelativeLayout containerMaps,
      LinearLayout direccionContainer, LinearLayout directionMapContainer,
      LinearLayout distanceContainer, ImageView imgConfirmedUser, ImageView imgDistance,
      ImageView imgInstructions, ImageView imgMaps, ImageView imgWMaps, LinearLayout linearLayout,
      LinearLayout nombreContainer, LinearLayout otherMapsContainer,
      LinearLayout recoleccionContainer, DialogConfirmedOrderBinding sheetInclude, TextView tvAddress,
      TextView tvDestino, TextView tvNombrePedidoUsuario, TextView tvNombreTienda,
      TextView tvRecInstruccion, TextView tvRecoleccion, RelativeLayout waseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextToStore = btnNextToStore;
    this.checkLastOrder = checkLastOrder;
    this.containerMaps = containerMaps;
    this.direccionContainer = direccionContainer;
    this.directionMapContainer = directionMapContainer;
    this.distanceContainer = distanceContainer;
    this.imgConfirmedUser = imgConfirmedUser;
    this.imgDistance = imgDistance;
    this.imgInstructions = imgInstructions;
    this.imgMaps = imgMaps;
    this.imgWMaps = imgWMaps;
    this.linearLayout = linearLayout;
    this.nombreContainer = nombreContainer;
    this.otherMapsContainer = otherMapsContainer;
    this.recoleccionContainer = recoleccionContainer;
    this.sheetInclude = sheetInclude;
    this.tvAddress = tvAddress;
    this.tvDestino = tvDestino;
    this.tvNombrePedidoUsuario = tvNombrePedidoUsuario;
    this.tvNombreTienda = tvNombreTienda;
    this.tvRecInstruccion = tvRecInstruccion;
    this.tvRecoleccion = tvRecoleccion;
    this.waseContainer = waseContainer;
  }

  @NonNull
  public static FragmentDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the inflater use root's layout parameters for the
    // new view without adding it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailOrderBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_detail_order, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout parameters are not applied and the view is
    // returned unattached.
    return ViewDataBinding.<FragmentDetailOrderBinding>inflateInternal(inflater, com.evletia.alsuper.picker.R.layout.fragment_detail_order, null, false, component);
  }

  public static FragmentDetailOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflation of fragment_detail_order, because the cast relies on
    // the library finding the binding for that layout id.
    return (FragmentDetailOrderBinding)bind(component, view, com.evletia.alsuper.picker.R.layout.fragment_detail_order);
  }
}
