/*
 * Wraps the dialog_order_preferences layout in a holder exposing the root RelativeLayout and
 * twenty-five public views: eight LinearLayout containers, eight TextViews, two ImageViews, four
 * SwitchCompat toggles, two buttons and the root again as bottomSheetLl. Both inflate overloads
 * lead to bind, which reuses the root as bottomSheetLl and then resolves the other twenty-four
 * children by id, one after another in a fixed order. The first child it cannot find ends the walk
 * with a NullPointerException carrying that id's resource name, so a returned holder has every
 * field set to a real view. The holder keeps no state beyond these references.
 */
package com.evletia.alsuper.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evletia.alsuper.picker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogOrderPreferencesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView; bind assigns the root to it rather than
   * looking it up, so it is never null-checked or searched for.
   */
  @NonNull
  public final RelativeLayout bottomSheetLl;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final LinearLayout containerMethod;

  @NonNull
  public final LinearLayout containerNotas;

  @NonNull
  public final LinearLayout containerPreferencesLl;

  @NonNull
  public final LinearLayout containerPreferencias;

  @NonNull
  public final ImageView imgDeliveryOrder;

  @NonNull
  public final ImageView imgPickupOrder;

  @NonNull
  public final TextView method;

  @NonNull
  public final LinearLayout nombreContainer;

  @NonNull
  public final LinearLayout orderTypeContainer;

  @NonNull
  public final Button preferencesOrderBtn;

  @NonNull
  public final LinearLayout sheetActionLl;

  @NonNull
  public final LinearLayout sheetBody;

  /**
   * The four switches are plain references; nothing in this class reads or sets their checked
   * state.
   */
  @NonNull
  public final SwitchCompat switchBags;

  @NonNull
  public final SwitchCompat switchCalls;

  @NonNull
  public final SwitchCompat switchDisability;

  @NonNull
  public final SwitchCompat switchReplace;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNombrePedidoUsuario;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtOrderNumber;

  @NonNull
  public final TextView txtOrderType;

  @NonNull
  public final TextView txtPaymentMethod;

  @NonNull
  public final TextView txtPreferencesInfo;

  /**
   * Private and called only from bind; the argument order must match the field list, and because
   * many arguments share a type, a swapped pair of LinearLayouts or TextViews would still compile
   * but point fields at the wrong views.
   */
  private DialogOrderPreferencesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheetLl, @NonNull MaterialButton btnContinue,
      @NonNull LinearLayout containerMethod, @NonNull LinearLayout containerNotas,
      @NonNull LinearLayout containerPreferencesLl, @NonNull LinearLayout containerPreferencias,
      @NonNull ImageView imgDeliveryOrder, @NonNull ImageView imgPickupOrder,
      @NonNull TextView method, @NonNull LinearLayout nombreContainer,
      @NonNull LinearLayout orderTypeContainer, @NonNull Button preferencesOrderBtn,
      @NonNull LinearLayout sheetActionLl, @NonNull LinearLayout sheetBody,
      @NonNull SwitchCompat switchBags, @NonNull SwitchCompat switchCalls,
      @NonNull SwitchCompat switchDisability, @NonNull SwitchCompat switchReplace,
      @NonNull TextView title, @NonNull TextView tvNombrePedidoUsuario,
      @NonNull TextView txtNotes, @NonNull TextView txtOrderNumber, @NonNull TextView txtOrderType,
      @NonNull TextView txtPaymentMethod, @NonNull TextView txtPreferencesInfo) {
    this.rootView = rootView;
    this.bottomSheetLl = bottomSheetLl;
    this.btnContinue = btnContinue;
    this.containerMethod = containerMethod;
    this.containerNotas = containerNotas;
    this.containerPreferencesLl = containerPreferencesLl;
    this.containerPreferencias = containerPreferencias;
    this.imgDeliveryOrder = imgDeliveryOrder;
    this.imgPickupOrder = imgPickupOrder;
    this.method = method;
    this.nombreContainer = nombreContainer;
    this.orderTypeContainer = orderTypeContainer;
    this.preferencesOrderBtn = preferencesOrderBtn;
    this.sheetActionLl = sheetActionLl;
    this.sheetBody = sheetBody;
    this.switchBags = switchBags;
    this.switchCalls = switchCalls;
    this.switchDisability = switchDisability;
    this.switchReplace = switchReplace;
    this.title = title;
    this.tvNombrePedidoUsuario = tvNombrePedidoUsuario;
    this.txtNotes = txtNotes;
    this.txtOrderNumber = txtOrderNumber;
    this.txtOrderType = txtOrderType;
    this.txtPaymentMethod = txtPaymentMethod;
    this.txtPreferencesInfo = txtPreferencesInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller then places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the dialog_order_preferences root, which
    // bind must receive; the parent, if any, only lends its layout params.
    View root = inflater.inflate(R.layout.dialog_order_preferences, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent fails here with a NullPointerException, so attaching
      // requires a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderPreferencesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException ahead of the missing-view checks; the root's own id is never looked up,
      // which is why bottomSheetLl cannot trigger the missing-view error.
      RelativeLayout bottomSheetLl = (RelativeLayout) rootView;
      id = R.id.btnContinue;
      // From here each lookup sets id first and then breaks on null, so the error always names the
      // first absent child in this order: if switchBags were missing, the thirteen lookups before
      // it succeed and the message names switchBags.
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.container_method;
      LinearLayout containerMethod = ViewBindings.findChildViewById(rootView, id);
      if (containerMethod == null) {
        break missingId;
      }

      id = R.id.container_notas;
      LinearLayout containerNotas = ViewBindings.findChildViewById(rootView, id);
      if (containerNotas == null) {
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

      id = R.id.imgDeliveryOrder;
      ImageView imgDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.imgPickupOrder;
      ImageView imgPickupOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgPickupOrder == null) {
        break missingId;
      }

      // If two descendants of the root carry this id, whichever the search reaches first is bound;
      // unique ids keep the fields pointing at the intended views.
      id = R.id.method;
      TextView method = ViewBindings.findChildViewById(rootView, id);
      if (method == null) {
        break missingId;
      }

      id = R.id.nombre_container;
      LinearLayout nombreContainer = ViewBindings.findChildViewById(rootView, id);
      if (nombreContainer == null) {
        break missingId;
      }

      id = R.id.order_type_container;
      LinearLayout orderTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeContainer == null) {
        break missingId;
      }

      id = R.id.preferencesOrderBtn;
      // The lookup is typed by the assignment, so preferencesOrderBtn accepts any Button subclass
      // while btnContinue above must be a MaterialButton; a view of the wrong class under either
      // id throws ClassCastException rather than the missing-view error.
      Button preferencesOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (preferencesOrderBtn == null) {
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

      // All four switches are required; dropping any of them from the layout makes bind throw
      // instead of leaving that field empty.
      id = R.id.switchBags;
      SwitchCompat switchBags = ViewBindings.findChildViewById(rootView, id);
      if (switchBags == null) {
        break missingId;
      }

      id = R.id.switchCalls;
      SwitchCompat switchCalls = ViewBindings.findChildViewById(rootView, id);
      if (switchCalls == null) {
        break missingId;
      }

      id = R.id.switchDisability;
      SwitchCompat switchDisability = ViewBindings.findChildViewById(rootView, id);
      if (switchDisability == null) {
        break missingId;
      }

      id = R.id.switchReplace;
      SwitchCompat switchReplace = ViewBindings.findChildViewById(rootView, id);
      if (switchReplace == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvNombrePedidoUsuario;
      TextView tvNombrePedidoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tvNombrePedidoUsuario == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtOrderNumber;
      TextView txtOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderNumber == null) {
        break missingId;
      }

      id = R.id.txtOrderType;
      TextView txtOrderType = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderType == null) {
        break missingId;
      }

      id = R.id.txtPaymentMethod;
      TextView txtPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethod == null) {
        break missingId;
      }

      id = R.id.txtPreferencesInfo;
      TextView txtPreferencesInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferencesInfo == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeeded; rootView and bottomSheetLl are
      // passed as the same object.
      return new DialogOrderPreferencesBinding((RelativeLayout) rootView, bottomSheetLl,
          btnContinue, containerMethod, containerNotas, containerPreferencesLl, containerPreferencias,
          imgDeliveryOrder, imgPickupOrder, method, nombreContainer, orderTypeContainer,
          preferencesOrderBtn, sheetActionLl, sheetBody, switchBags, switchCalls, switchDisability,
          switchReplace, title, tvNombrePedidoUsuario, txtNotes, txtOrderNumber, txtOrderType,
          txtPaymentMethod, txtPreferencesInfo);
    }
    // getResourceName turns the int id into its package:type/name form, and concat prefixes it to
    // build the final message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
