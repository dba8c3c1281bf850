/*
 * Holds typed references to the views of fragment_link_ticket and offers the inflate and bind
 * entry points for that layout id. Overloads without a component hand
 * DataBindingUtil.getDefaultComponent() to the component-taking versions, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_link_ticket. The
 * 12 view fields are final and set only in the protected constructor, in its parameter order.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentLinkTicketBinding extends ViewDataBinding {

  /**
   * btnGoCash is the only button field; its click handling is attached through this reference.
   */
  @NonNull
  public final MaterialButton btnGoCash;

  /**
   * imageContainer is a RelativeLayout while photoTicketContainer is a ConstraintLayout; each
   * field type must match the view class in the layout resource.
   */
  @NonNull
  public final RelativeLayout imageContainer;

  /**
   * Three ImageView fields: imgCallScanCode, imgRealImage and imgTicket, each set independently.
   */
  @NonNull
  public final ImageView imgCallScanCode;

  @NonNull
  public final ImageView imgRealImage;

  @NonNull
  public final ImageView imgTicket;

  @NonNull
  public final LinearLayout numeroTicketContainer;

  @NonNull
  public final ConstraintLayout photoTicketContainer;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvAddNewImage;

  /**
   * Despite its tv prefix this is an EditText, so it accepts typed input, read through getText().
   */
  @NonNull
  public final EditText tvEticket;

  @NonNull
  public final TextView tvInstruccionesDetalle;

  @NonNull
  public final TextView tvInstruccionesTicket;

  protected FragmentLinkTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnGoCash, RelativeLayout imageContainer, ImageView imgCallScanCode,
      ImageView imgRealImage, ImageView imgTicket, LinearLayout numeroTicketContainer,
      ConstraintLayout photoTicketContainer, TextView tvAddImage, TextView tvAddNewImage,
      EditText tvEticket, TextView tvInstruccionesDetalle, TextView tvInstruccionesTicket) {
    // Super call first, then each final field is assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoCash = btnGoCash;
    this.imageContainer = imageContainer;
    this.imgCallScanCode = imgCallScanCode;
    this.imgRealImage = imgRealImage;
    this.imgTicket = imgTicket;
    this.numeroTicketContainer = numeroTicketContainer;
    this.photoTicketContainer = photoTicketContainer;
    this.tvAddImage = tvAddImage;
    this.tvAddNewImage = tvAddNewImage;
    this.tvEticket = tvEticket;
    this.tvInstruccionesDetalle = tvInstruccionesDetalle;
    this.tvInstruccionesTicket = tvInstruccionesTicket;
  }

  @NonNull
  public static FragmentLinkTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, normally null, to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_link_ticket, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLinkTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false keeps it detached with root used for layout
    // parameters.
    return ViewDataBinding.<FragmentLinkTicketBinding>inflateInternal(inflater, R.layout.fragment_link_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLinkTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_link_ticket, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLinkTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view has no container layout parameters until attached.
    return ViewDataBinding.<FragmentLinkTicketBinding>inflateInternal(inflater, R.layout.fragment_link_ticket, null, false, component);
  }

  public static FragmentLinkTicketBinding bind(@NonNull View view) {
    // Supplies the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentLinkTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root view of a fragment_link_ticket layout.
    return (FragmentLinkTicketBinding)bind(component, view, R.layout.fragment_link_ticket);
  }
}
