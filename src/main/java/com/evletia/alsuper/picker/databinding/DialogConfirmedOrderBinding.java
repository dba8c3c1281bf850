/*
 * Holds final references to the views of the dialog_confirmed_order layout, so callers can reach
 * them without repeated id lookups. The two inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child id in a fixed order, then either builds the object with every
 * reference present or throws, naming the first id it could not find. The root RelativeLayout
 * serves both as the binding root and as the bottomSheetLl field. All fields are final, so a
 * binding points at the same view tree for as long as it lives.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the class is final
 * and its constructor private, so bind is the only way to get an instance.
 */
public final class DialogConfirmedOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as bottomSheetLl, because
   * bind fills both from the view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view itself, so changes made through this field
   * and through getRoot act on one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout bottomSheetLl;

  /**
   * Declared as MaterialButton, unlike noteOrderBtn and preferencesOrderBtn, which are plain
   * Button. bind casts whatever view carries the id to the declared type, so a layout that puts
   * another class under this id fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaterialButton btnUpdateOrder;

  @NonNull
  public final LinearLayout carritoContainer;

  /**
   * Like every public field here, this CheckBox is set once in the constructor and never
   * reassigned.
   */
  @NonNull
  public final CheckBox checkNotas;

  @NonNull
  public final CheckBox checkPreferences;

  @NonNull
  public final LinearLayout containerNotas;

  @NonNull
  public final LinearLayout containerNotasLl;

  @NonNull
  public final LinearLayout containerPreferencesLl;

  @NonNull
  public final LinearLayout containerPreferencias;

  @NonNull
  public final ImageView imgConfirmedInitUser;

  @NonNull
  public final ImageView imgDarkCar;

  @NonNull
  public final ImageView imgDeliveryOrder;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final ImageView imgPickupOrder;

  @NonNull
  public final ImageView imgWallet;

  @NonNull
  public final LinearLayout instruccionesContainer;

  @NonNull
  public final LinearLayout nombreContainer;

  /**
   * Found as a plain Button, so a MaterialButton under this id still binds, since MaterialButton
   * extends Button.
   */
  @NonNull
  public final Button noteOrderBtn;

  @NonNull
  public final TextView noteOrderTv;

  @NonNull
  public final LinearLayout orderTypeContainer;

  @NonNull
  public final Button preferencesOrderBtn;

  @NonNull
  public final TextView preferencesOrderTv;

  @NonNull
  public final LinearLayout sheetActionLl;

  @NonNull
  public final LinearLayout sheetBody;

  @NonNull
  public final LinearLayout totalComprasContainer;

  @NonNull
  public final TextView tvConfirmTitle;

  @NonNull
  public final TextView tvInstrucciones;

  @NonNull
  public final TextView tvListArticulos;

  @NonNull
  public final TextView tvNombrePedidoUsuario;

  @NonNull
  public final TextView tvTotalCompra;

  @NonNull
  public final TextView txtOrderType;

  /**
   * Private and called only from bind after every lookup has returned a view, so none of the 32
   * arguments is null for any instance built here.
   */
  private DialogConfirmedOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLl, @NonNull MaterialButton btnUpdateOrder,
      @NonNull LinearLayout carritoContainer, @NonNull CheckBox checkNotas,
      @NonNull CheckBox checkPreferences, @NonNull LinearLayout containerNotas,
      @NonNull LinearLayout containerNotasLl, @NonNull LinearLayout containerPreferencesLl,
      @NonNull LinearLayout containerPreferencias, @NonNull ImageView imgConfirmedInitUser,
      @NonNull ImageView imgDarkCar, @NonNull ImageView imgDeliveryOrder,
      @NonNull ImageView imgList, @NonNull ImageView imgPickupOrder, @NonNull ImageView imgWallet,
      @NonNull LinearLayout instruccionesContainer, @NonNull LinearLayout nombreContainer,
      @NonNull Button noteOrderBtn, @NonNull TextView noteOrderTv,
      @NonNull LinearLayout orderTypeContainer, @NonNull Button preferencesOrderBtn,
      @NonNull TextView preferencesOrderTv, @NonNull LinearLayout sheetActionLl,
      @NonNull LinearLayout sheetBody, @NonNull LinearLayout totalComprasContainer,
      @NonNull TextView tvConfirmTitle, @NonNull TextView tvInstrucciones,
      @NonNull TextView tvListArticulos, @NonNull TextView tvNombrePedidoUsuario,
      @NonNull TextView tvTotalCompra, @NonNull TextView txtOrderType) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from this
    // constructor.
    this.rootView = rootView;
    this.bottomSheetLl = bottomSheetLl;
    this.btnUpdateOrder = btnUpdateOrder;
    this.carritoContainer = carritoContainer;
    this.checkNotas = checkNotas;
    this.checkPreferences = checkPreferences;
    this.containerNotas = containerNotas;
    this.containerNotasLl = containerNotasLl;
    this.containerPreferencesLl = containerPreferencesLl;
    this.containerPreferencias = containerPreferencias;
    this.imgConfirmedInitUser = imgConfirmedInitUser;
    this.imgDarkCar = imgDarkCar;
    this.imgDeliveryOrder = imgDeliveryOrder;
    this.imgList = imgList;
    this.imgPickupOrder = imgPickupOrder;
    this.imgWallet = imgWallet;
    this.instruccionesContainer = instruccionesContainer;
    this.nombreContainer = nombreContainer;
    this.noteOrderBtn = noteOrderBtn;
    this.noteOrderTv = noteOrderTv;
    this.orderTypeContainer = orderTypeContainer;
    this.preferencesOrderBtn = preferencesOrderBtn;
    this.preferencesOrderTv = preferencesOrderTv;
    this.sheetActionLl = sheetActionLl;
    this.sheetBody = sheetBody;
    this.totalComprasContainer = totalComprasContainer;
    this.tvConfirmTitle = tvConfirmTitle;
    this.tvInstrucciones = tvInstrucciones;
    this.tvListArticulos = tvListArticulos;
    this.tvNombrePedidoUsuario = tvNombrePedidoUsuario;
    this.tvTotalCompra = tvTotalCompra;
    this.txtOrderType = txtOrderType;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout; the object returned is the one
   * bottomSheetLl also holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; with a null parent the inflater creates no
   * layout params for the root view.
   */
  @NonNull
  public static DialogConfirmedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout params for the root. Attachment is
   * always requested as false there and done afterwards with addView, so bind sees the same root
   * either way. When attachToParent is true the parent must not be null, because addView is called
   * on it.
   */
  @NonNull
  public static DialogConfirmedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirmed_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root already inflated from dialog_confirmed_order. It must be a RelativeLayout and
   * hold a view for each of the 30 ids looked up below, or the call throws. Lookups run in a fixed
   * order and stop at the first miss. For example, if both checkNotas and imgWallet are absent,
   * the error names only checkNotas, because it is checked earlier.
   */
  @NonNull
  public static DialogConfirmedOrderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root itself becomes this field, so there is no lookup or null check for it; a root of
      // another class makes this cast throw ClassCastException before any id is checked.
      RelativeLayout bottomSheetLl = (RelativeLayout) rootView;

      id = R.id.btnUpdateOrder;
      MaterialButton btnUpdateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateOrder == null) {
        break missingId;
      }

      id = R.id.carrito_container;
      LinearLayout carritoContainer = ViewBindings.findChildViewById(rootView, id);
      if (carritoContainer == null) {
        break missingId;
      }

      id = R.id.checkNotas;
      CheckBox checkNotas = ViewBindings.findChildViewById(rootView, id);
      if (checkNotas == null) {
        break missingId;
      }

      id = R.id.checkPreferences;
      CheckBox checkPreferences = ViewBindings.findChildViewById(rootView, id);
      if (checkPreferences == null) {
        break missingId;
      }

      id = R.id.container_notas;
      LinearLayout containerNotas = ViewBindings.findChildViewById(rootView, id);
      if (containerNotas == null) {
        break missingId;
      }

      id = R.id.container_notas_ll;
      LinearLayout containerNotasLl = ViewBindings.findChildViewById(rootView, id);
      if (containerNotasLl == null) {
        break missingId;
      }

      id = R.id.container_preferences_ll;
      LinearLayout containerPreferencesLl = ViewBindings.findChildViewById(rootView, id);
      if (containerPreferencesLl == null) {
        break missingId;
      }

      id = R.id.container_preferencias;
      LinearLayout containerPreferencias = ViewBindings.findChildViewById(rootView, id);
      if (containerPreferencias == null) {
        break missingId;
      }

      id = R.id.imgConfirmedInitUser;
      ImageView imgConfirmedInitUser = ViewBindings.findChildViewById(rootView, id);
      if (imgConfirmedInitUser == null) {
        break missingId;
      }

      id = R.id.imgDarkCar;
      ImageView imgDarkCar = ViewBindings.findChildViewById(rootView, id);
      if (imgDarkCar == null) {
        break missingId;
      }

      id = R.id.imgDeliveryOrder;
      ImageView imgDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.imgList;
      ImageView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.imgPickupOrder;
      ImageView imgPickupOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgPickupOrder == null) {
        break missingId;
      }

      id = R.id.imgWallet;
      ImageView imgWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgWallet == null) {
        break missingId;
      }

      id = R.id.instrucciones_container;
      LinearLayout instruccionesContainer = ViewBindings.findChildViewById(rootView, id);
      if (instruccionesContainer == null) {
        break missingId;
      }

      id = R.id.nombre_container;
      LinearLayout nombreContainer = ViewBindings.findChildViewById(rootView, id);
      if (nombreContainer == null) {
        break missingId;
      }

      id = R.id.noteOrderBtn;
      Button noteOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (noteOrderBtn == null) {
        break missingId;
      }

      id = R.id.noteOrderTv;
      TextView noteOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (noteOrderTv == null) {
        break missingId;
      }

      id = R.id.order_type_container;
      LinearLayout orderTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeContainer == null) {
        break missingId;
      }

      id = R.id.preferencesOrderBtn;
      // Plain Button like noteOrderBtn; the declared type here is what bind's implicit cast checks
      // against.
      Button preferencesOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (preferencesOrderBtn == null) {
        break missingId;
      }

      id = R.id.preferencesOrderTv;
      TextView preferencesOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (preferencesOrderTv == null) {
        break missingId;
      }

      id = R.id.sheet_action_ll;
      LinearLayout sheetActionLl = ViewBindings.findChildViewById(rootView, id);
      if (sheetActionLl == null) {
        break missingId;
      }

      id = R.id.sheet_body;
      LinearLayout sheetBody = ViewBindings.findChildViewById(rootView, id);
      if (sheetBody == null) {
        break missingId;
      }

      id = R.id.total_compras_container;
      LinearLayout totalComprasContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalComprasContainer == null) {
        break missingId;
      }

      id = R.id.tvConfirmTitle;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      id = R.id.tvInstrucciones;
      TextView tvInstrucciones = ViewBindings.findChildViewById(rootView, id);
      if (tvInstrucciones == null) {
        break missingId;
      }

      id = R.id.tvListArticulos;
      TextView tvListArticulos = ViewBindings.findChildViewById(rootView, id);
      if (tvListArticulos == null) {
        break missingId;
      }

      id = R.id.tvNombrePedidoUsuario;
      TextView tvNombrePedidoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrePedidoUsuario == null) {
        break missingId;
      }

      id = R.id.tvTotalCompra;
      TextView tvTotalCompra = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCompra == null) {
        break missingId;
      }

      id = R.id.txtOrderType;
      TextView txtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderType == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView fills both the root slot and the
      // bottomSheetLl slot. The arguments are positional and many share a type (LinearLayout,
      // TextView, ImageView), so reordering them would still compile but bind fields to the wrong
      // views.
      return new DialogConfirmedOrderBinding((RelativeLayout) rootView, bottomSheetLl, btnUpdateOrder,
          carritoContainer, checkNotas, checkPreferences, containerNotas, containerNotasLl,
          containerPreferencesLl, containerPreferencias, imgConfirmedInitUser, imgDarkCar,
          imgDeliveryOrder, imgList, imgPickupOrder, imgWallet, instruccionesContainer,
          nombreContainer, noteOrderBtn, noteOrderTv, orderTypeContainer, preferencesOrderBtn,
          preferencesOrderTv, sheetActionLl, sheetBody, totalComprasContainer, tvConfirmTitle,
          tvInstrucciones, tvListArticulos, tvNombrePedidoUsuario, tvTotalCompra, txtOrderType);
    }
    // Reached only through a break, with id still holding the first id that had no view;
    // getResourceName turns it into the package:type/entry form, ending for example in
    // id/checkNotas, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding: either every field is set or this exception is thrown
    // and no instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
