/*
 * Maps Android layout resource ids and view tags to data-binding objects for the fifty layouts
 * listed here, so that an inflated root view can be wrapped in its matching binding class. A
 * layout resource id is first turned into a small dense code from 1 to 50 through
 * INTERNAL_LAYOUT_ID_LOOKUP. That code selects a switch case, which checks the root view's tag
 * string before it constructs the binding. The reverse direction, from tag string back to layout
 * resource id, goes through InnerLayoutIdLookup, and InnerBrLookup turns binding-variable ids into
 * names. All tables are static, filled once in static initializers and only read afterwards, so
 * the three tables and the switch must stay in agreement whenever a layout is added, renamed or
 * removed.
 */
package com.evletia.alsuper.picker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evletia.alsuper.picker.databinding.ActivityAddProductBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityBarcodeBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityBarcodeScanBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityCameraBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityChatOrderBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityConfirmFinishBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityContraEntregaIndicacionesBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityDetailProductoBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityHelpBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityHistorialDetailOrderBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityHomeBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityHomePickerCobroBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityLoginBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityNewPasswordBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityOrderDetailBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityOrderProcessBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityPairBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityPhototicketBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityResetBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityScanAddProductBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivitySearchOrderBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivitySustituteProductBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityTicketManualityBindingImpl;
import com.evletia.alsuper.picker.databinding.ActivityUpdatePasswordBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentAsistenciaBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentCategoryQuestionsBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentConfirmedListBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentContraEntregaCobroBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentContraEntregaCobroExitosoBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentContraEntregaPagoBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentDetailCameraBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentDetailOrderBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentDetailUsuarioBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentEmailBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentFinishOrderBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentHelpBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentHomeBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentLegalBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentLinkTicketBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentListPurchaseBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentPasswordBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentPendingListBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentPreguntasFrecuentesBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentProductoDetailBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentSustituteListBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentTicketDetailBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentToConfirmListBindingImpl;
import com.evletia.alsuper.picker.databinding.FragmentUserOrdersBindingImpl;
import com.evletia.alsuper.picker.databinding.ItemRecoveryPasswordBindingImpl;
import com.evletia.alsuper.picker.databinding.ItemSustituteProductBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper and holds no instance state, so every
 * instance answers every query in the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Dense codes 1 to 50, one per layout. They start at 1 because SparseIntArray.get returns 0 for
   * a missing key, and getDataBinder treats any code not above 0 as a layout this mapper does not
   * know. A new layout needs four things: a new unique positive code here, a put in the static
   * block below, a switch case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYADDPRODUCT = 1;

  private static final int LAYOUT_ACTIVITYBARCODE = 2;

  private static final int LAYOUT_ACTIVITYBARCODESCAN = 3;

  private static final int LAYOUT_ACTIVITYCAMERA = 4;

  private static final int LAYOUT_ACTIVITYCHATORDER = 5;

  private static final int LAYOUT_ACTIVITYCONFIRMFINISH = 6;

  private static final int LAYOUT_ACTIVITYCONTRAENTREGAINDICACIONES = 7;

  private static final int LAYOUT_ACTIVITYDETAILPRODUCTO = 8;

  private static final int LAYOUT_ACTIVITYHELP = 9;

  private static final int LAYOUT_ACTIVITYHISTORIALDETAILORDER = 10;

  private static final int LAYOUT_ACTIVITYHOME = 11;

  private static final int LAYOUT_ACTIVITYHOMEPICKERCOBRO = 12;

  private static final int LAYOUT_ACTIVITYLOGIN = 13;

  private static final int LAYOUT_ACTIVITYNEWPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 15;

  private static final int LAYOUT_ACTIVITYORDERPROCESS = 16;

  private static final int LAYOUT_ACTIVITYPAIR = 17;

  private static final int LAYOUT_ACTIVITYPHOTOTICKET = 18;

  private static final int LAYOUT_ACTIVITYRESET = 19;

  private static final int LAYOUT_ACTIVITYSCANADDPRODUCT = 20;

  private static final int LAYOUT_ACTIVITYSEARCHORDER = 21;

  private static final int LAYOUT_ACTIVITYSUSTITUTEPRODUCT = 22;

  private static final int LAYOUT_ACTIVITYTICKETMANUALITY = 23;

  private static final int LAYOUT_ACTIVITYUPDATEPASSWORD = 24;

  /**
   * Codes 25 to 48 cover the fragment_ layouts, and the activity_ layouts take codes 1 to 24
   * above.
   */
  private static final int LAYOUT_FRAGMENTASISTENCIA = 25;

  private static final int LAYOUT_FRAGMENTCATEGORYQUESTIONS = 26;

  private static final int LAYOUT_FRAGMENTCONFIRMEDLIST = 27;

  private static final int LAYOUT_FRAGMENTCONTRAENTREGACOBRO = 28;

  private static final int LAYOUT_FRAGMENTCONTRAENTREGACOBROEXITOSO = 29;

  private static final int LAYOUT_FRAGMENTCONTRAENTREGAPAGO = 30;

  private static final int LAYOUT_FRAGMENTDETAILCAMERA = 31;

  private static final int LAYOUT_FRAGMENTDETAILORDER = 32;

  private static final int LAYOUT_FRAGMENTDETAILUSUARIO = 33;

  private static final int LAYOUT_FRAGMENTEMAIL = 34;

  private static final int LAYOUT_FRAGMENTFINISHORDER = 35;

  private static final int LAYOUT_FRAGMENTHELP = 36;

  private static final int LAYOUT_FRAGMENTHOME = 37;

  private static final int LAYOUT_FRAGMENTLEGAL = 38;

  private static final int LAYOUT_FRAGMENTLINKTICKET = 39;

  private static final int LAYOUT_FRAGMENTLISTPURCHASE = 40;

  private static final int LAYOUT_FRAGMENTPASSWORD = 41;

  private static final int LAYOUT_FRAGMENTPENDINGLIST = 42;

  private static final int LAYOUT_FRAGMENTPREGUNTASFRECUENTES = 43;

  private static final int LAYOUT_FRAGMENTPRODUCTODETAIL = 44;

  private static final int LAYOUT_FRAGMENTSUSTITUTELIST = 45;

  private static final int LAYOUT_FRAGMENTTICKETDETAIL = 46;

  private static final int LAYOUT_FRAGMENTTOCONFIRMLIST = 47;

  private static final int LAYOUT_FRAGMENTUSERORDERS = 48;

  /**
   * The last two codes, 49 and 50, belong to item_ layouts. Fifty is also the capacity given to
   * both lookup tables below.
   */
  private static final int LAYOUT_ITEMRECOVERYPASSWORD = 49;

  private static final int LAYOUT_ITEMSUSTITUTEPRODUCT = 50;

  /**
   * Maps a resource id to its dense code. The initial capacity of 50 matches the fifty puts below,
   * so the table does not grow while the class loads. A key that is not present reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Runs once when the class is initialized, before any method can read the table. Each R.layout
    // id maps to exactly one code. If two R.layout values were equal, the later put would
    // overwrite the earlier one, so the scheme depends on distinct resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_product, LAYOUT_ACTIVITYADDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode, LAYOUT_ACTIVITYBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_scan, LAYOUT_ACTIVITYBARCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_order, LAYOUT_ACTIVITYCHATORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_finish, LAYOUT_ACTIVITYCONFIRMFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contra_entrega_indicaciones, LAYOUT_ACTIVITYCONTRAENTREGAINDICACIONES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_producto, LAYOUT_ACTIVITYDETAILPRODUCTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_historial_detail_order, LAYOUT_ACTIVITYHISTORIALDETAILORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_picker_cobro, LAYOUT_ACTIVITYHOMEPICKERCOBRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_password, LAYOUT_ACTIVITYNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_process, LAYOUT_ACTIVITYORDERPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pair, LAYOUT_ACTIVITYPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phototicket, LAYOUT_ACTIVITYPHOTOTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset, LAYOUT_ACTIVITYRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_add_product, LAYOUT_ACTIVITYSCANADDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_order, LAYOUT_ACTIVITYSEARCHORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sustitute_product, LAYOUT_ACTIVITYSUSTITUTEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ticket_manuality, LAYOUT_ACTIVITYTICKETMANUALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_password, LAYOUT_ACTIVITYUPDATEPASSWORD);
    // Fragment layouts start here and continue the same scheme with code 25 onward.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_asistencia, LAYOUT_FRAGMENTASISTENCIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_questions, LAYOUT_FRAGMENTCATEGORYQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirmed_list, LAYOUT_FRAGMENTCONFIRMEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contra_entrega_cobro, LAYOUT_FRAGMENTCONTRAENTREGACOBRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contra_entrega_cobro_exitoso, LAYOUT_FRAGMENTCONTRAENTREGACOBROEXITOSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contra_entrega_pago, LAYOUT_FRAGMENTCONTRAENTREGAPAGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_camera, LAYOUT_FRAGMENTDETAILCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_order, LAYOUT_FRAGMENTDETAILORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_usuario, LAYOUT_FRAGMENTDETAILUSUARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email, LAYOUT_FRAGMENTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_finish_order, LAYOUT_FRAGMENTFINISHORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legal, LAYOUT_FRAGMENTLEGAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link_ticket, LAYOUT_FRAGMENTLINKTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_purchase, LAYOUT_FRAGMENTLISTPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pending_list, LAYOUT_FRAGMENTPENDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preguntas_frecuentes, LAYOUT_FRAGMENTPREGUNTASFRECUENTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_producto_detail, LAYOUT_FRAGMENTPRODUCTODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sustitute_list, LAYOUT_FRAGMENTSUSTITUTELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ticket_detail, LAYOUT_FRAGMENTTICKETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_to_confirm_list, LAYOUT_FRAGMENTTOCONFIRMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_orders, LAYOUT_FRAGMENTUSERORDERS);
    // Item layouts close the table. After the next line it holds fifty entries, one per constant
    // above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recovery_password, LAYOUT_ITEMRECOVERYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sustitute_product, LAYOUT_ITEMSUSTITUTEPRODUCT);
  }

  /**
   * Builds the binding for one inflated root view. The layout id selects a dense code, the code
   * selects a switch case, and the case checks the view's tag before constructing. Returns null
   * for layout ids this mapper does not know; for a known id it either returns a new binding or
   * throws, and never returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: passing R.layout.activity_login yields 13. Passing a resource id absent from the
    // table yields 0, and the method skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check, so an unknown layoutId never touches the view and
    // never throws.
    if(localizedLayoutId > 0) {
      // The tag is compared with equals against a String constant, so a tag object of any other
      // type fails every comparison and reaches the throw of its case.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException, before any
      // case is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case matches exactly one code from the table and accepts exactly one tag string. A
      // matching tag builds the binding class named after the layout from the given component and
      // view. Any other tag throws an IllegalArgumentException naming the layout and the received
      // tag. No case falls through, because each one either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPRODUCT: {
          // The constant string goes first in the equals call, so the comparison works for any
          // non-null tag object.
          if ("layout/activity_add_product_0".equals(tag)) {
            return new ActivityAddProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBARCODE: {
          if ("layout/activity_barcode_0".equals(tag)) {
            return new ActivityBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_barcode is invalid. Received: " + tag);
        }
        // For code 3 the tag must be exactly layout/activity_barcode_scan_0. The shorter
        // layout/activity_barcode_0 is rejected here even though it is valid for code 2, so each
        // code accepts one tag.
        case  LAYOUT_ACTIVITYBARCODESCAN: {
          if ("layout/activity_barcode_scan_0".equals(tag)) {
            return new ActivityBarcodeScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_barcode_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERA: {
          if ("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATORDER: {
          if ("layout/activity_chat_order_0".equals(tag)) {
            return new ActivityChatOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIRMFINISH: {
          if ("layout/activity_confirm_finish_0".equals(tag)) {
            return new ActivityConfirmFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confirm_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTRAENTREGAINDICACIONES: {
          if ("layout/activity_contra_entrega_indicaciones_0".equals(tag)) {
            return new ActivityContraEntregaIndicacionesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contra_entrega_indicaciones is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILPRODUCTO: {
          if ("layout/activity_detail_producto_0".equals(tag)) {
            return new ActivityDetailProductoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_producto is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORIALDETAILORDER: {
          if ("layout/activity_historial_detail_order_0".equals(tag)) {
            return new ActivityHistorialDetailOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_historial_detail_order is invalid. Received: " + tag);
        }
        // The tags for code 11 and code 12 share the prefix layout/activity_home. Because equals
        // compares whole strings, a layout/activity_home_picker_cobro_0 tag passed with
        // R.layout.activity_home throws rather than building ActivityHomeBindingImpl.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEPICKERCOBRO: {
          if ("layout/activity_home_picker_cobro_0".equals(tag)) {
            return new ActivityHomePickerCobroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_picker_cobro is invalid. Received: " + tag);
        }
        // Worked path: layoutId R.layout.activity_login gives code 13, the tag
        // layout/activity_login_0 matches, and a new ActivityLoginBindingImpl wrapping the view is
        // returned. The same layoutId with the tag layout/activity_reset_0 throws an
        // IllegalArgumentException whose message names activity_login and quotes that tag.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPASSWORD: {
          if ("layout/activity_new_password_0".equals(tag)) {
            return new ActivityNewPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERPROCESS: {
          if ("layout/activity_order_process_0".equals(tag)) {
            return new ActivityOrderProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_process is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAIR: {
          if ("layout/activity_pair_0".equals(tag)) {
            return new ActivityPairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOTICKET: {
          if ("layout/activity_phototicket_0".equals(tag)) {
            return new ActivityPhototicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phototicket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESET: {
          if ("layout/activity_reset_0".equals(tag)) {
            return new ActivityResetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANADDPRODUCT: {
          if ("layout/activity_scan_add_product_0".equals(tag)) {
            return new ActivityScanAddProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_add_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHORDER: {
          if ("layout/activity_search_order_0".equals(tag)) {
            return new ActivitySearchOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUSTITUTEPRODUCT: {
          if ("layout/activity_sustitute_product_0".equals(tag)) {
            return new ActivitySustituteProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sustitute_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTICKETMANUALITY: {
          if ("layout/activity_ticket_manuality_0".equals(tag)) {
            return new ActivityTicketManualityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ticket_manuality is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPASSWORD: {
          if ("layout/activity_update_password_0".equals(tag)) {
            return new ActivityUpdatePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_password is invalid. Received: " + tag);
        }
        // First fragment case, code 25. The fragment cases follow the same return-or-throw pattern
        // as the activity cases above.
        case  LAYOUT_FRAGMENTASISTENCIA: {
          if ("layout/fragment_asistencia_0".equals(tag)) {
            return new FragmentAsistenciaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_asistencia is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYQUESTIONS: {
          if ("layout/fragment_category_questions_0".equals(tag)) {
            return new FragmentCategoryQuestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_questions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMEDLIST: {
          if ("layout/fragment_confirmed_list_0".equals(tag)) {
            return new FragmentConfirmedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirmed_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTRAENTREGACOBRO: {
          if ("layout/fragment_contra_entrega_cobro_0".equals(tag)) {
            return new FragmentContraEntregaCobroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contra_entrega_cobro is invalid. Received: " + tag);
        }
        // The tag for code 29 extends the tag for code 28 with _exitoso. Again, only an exact
        // match builds FragmentContraEntregaCobroExitosoBindingImpl, and the tag for code 28 is
        // rejected here.
        case  LAYOUT_FRAGMENTCONTRAENTREGACOBROEXITOSO: {
          if ("layout/fragment_contra_entrega_cobro_exitoso_0".equals(tag)) {
            return new FragmentContraEntregaCobroExitosoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contra_entrega_cobro_exitoso is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTRAENTREGAPAGO: {
          if ("layout/fragment_contra_entrega_pago_0".equals(tag)) {
            return new FragmentContraEntregaPagoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contra_entrega_pago is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILCAMERA: {
          if ("layout/fragment_detail_camera_0".equals(tag)) {
            return new FragmentDetailCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILORDER: {
          if ("layout/fragment_detail_order_0".equals(tag)) {
            return new FragmentDetailOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILUSUARIO: {
          if ("layout/fragment_detail_usuario_0".equals(tag)) {
            return new FragmentDetailUsuarioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_usuario is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAIL: {
          if ("layout/fragment_email_0".equals(tag)) {
            return new FragmentEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINISHORDER: {
          if ("layout/fragment_finish_order_0".equals(tag)) {
            return new FragmentFinishOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finish_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        // Worked path: R.layout.fragment_home gives code 37, and only the tag
        // layout/fragment_home_0 leads to a FragmentHomeBindingImpl.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEGAL: {
          if ("layout/fragment_legal_0".equals(tag)) {
            return new FragmentLegalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_legal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKTICKET: {
          if ("layout/fragment_link_ticket_0".equals(tag)) {
            return new FragmentLinkTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTPURCHASE: {
          if ("layout/fragment_list_purchase_0".equals(tag)) {
            return new FragmentListPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORD: {
          if ("layout/fragment_password_0".equals(tag)) {
            return new FragmentPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPENDINGLIST: {
          if ("layout/fragment_pending_list_0".equals(tag)) {
            return new FragmentPendingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pending_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREGUNTASFRECUENTES: {
          if ("layout/fragment_preguntas_frecuentes_0".equals(tag)) {
            return new FragmentPreguntasFrecuentesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preguntas_frecuentes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTODETAIL: {
          if ("layout/fragment_producto_detail_0".equals(tag)) {
            return new FragmentProductoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_producto_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUSTITUTELIST: {
          if ("layout/fragment_sustitute_list_0".equals(tag)) {
            return new FragmentSustituteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sustitute_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKETDETAIL: {
          if ("layout/fragment_ticket_detail_0".equals(tag)) {
            return new FragmentTicketDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOCONFIRMLIST: {
          if ("layout/fragment_to_confirm_list_0".equals(tag)) {
            return new FragmentToConfirmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_to_confirm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERORDERS: {
          if ("layout/fragment_user_orders_0".equals(tag)) {
            return new FragmentUserOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_orders is invalid. Received: " + tag);
        }
        // The item layouts, codes 49 and 50, are handled like the rest. Nothing in the mapper
        // treats an item layout differently from an activity or fragment layout.
        case  LAYOUT_ITEMRECOVERYPASSWORD: {
          if ("layout/item_recovery_password_0".equals(tag)) {
            return new ItemRecoveryPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recovery_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUSTITUTEPRODUCT: {
          if ("layout/item_sustitute_product_0".equals(tag)) {
            return new ItemSustituteProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sustitute_product is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every code above 0 has a case and
    // every case returns or throws. A null result means this mapper has no binding for the id.
    return null;
  }

  /**
   * Handles a layout given as several root views. An absent or empty array returns null before any
   * lookup. For a layout id in the table, it inspects only views[0] and throws a RuntimeException
   * if that view has no tag. In every path that does not throw, for known and unknown ids alike,
   * the result is null, because no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and zero-length checks come first so that reading views[0] below cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; later elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks in getDataBinder, mapping a tag string such as
   * layout/fragment_home_0 to R.layout.fragment_home. A null tag returns 0 without touching the
   * map. Any string not listed also returns 0, including a bare layout name without the layout/
   * prefix and the _0 suffix.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map yields a boxed Integer. Testing it for null before unboxing avoids a
    // NullPointerException for unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Only id 0 is present, mapped
   * to _all. Any other id makes SparseArray.get return null, and this method passes that null on
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localizedId) {
    String tmpVal = InnerBrLookup.sKeys.get(localizedId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call. The list holds a new mapper from the base
   * adapters package of the data binding library, so that mapper can be consulted alongside this
   * one. Because the ArrayList is created per call, changes a caller makes to it do not reach
   * later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. As a nested class with its own static
   * initializer, its table is built on the first access to sKeys rather than when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry; no other binding-variable names are registered here.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, also built on first access. Its keys must be the same
   * strings that the switch in getDataBinder accepts. That way, any tag this map resolves to a
   * layout id is also accepted by getDataBinder for that id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 50 for fifty entries. With HashMap's default load factor of 0.75, the 64-slot table
     * resizes once when the 49th entry is added, which affects only speed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key is layout/ plus the layout name plus _0, the same format the switch compares
      // against. Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a code. A
      // round trip therefore lands on the right case: for example, layout/fragment_home_0 gives
      // R.layout.fragment_home, then code 37, then the case that builds FragmentHomeBindingImpl
      // for that same tag.
      sKeys.put("layout/activity_add_product_0", R.layout.activity_add_product);
      sKeys.put("layout/activity_barcode_0", R.layout.activity_barcode);
      sKeys.put("layout/activity_barcode_scan_0", R.layout.activity_barcode_scan);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_chat_order_0", R.layout.activity_chat_order);
      sKeys.put("layout/activity_confirm_finish_0", R.layout.activity_confirm_finish);
      sKeys.put("layout/activity_contra_entrega_indicaciones_0", R.layout.activity_contra_entrega_indicaciones);
      sKeys.put("layout/activity_detail_producto_0", R.layout.activity_detail_producto);
      sKeys.put("layout/activity_help_0", R.layout.activity_help);
      sKeys.put("layout/activity_historial_detail_order_0", R.layout.activity_historial_detail_order);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_picker_cobro_0", R.layout.activity_home_picker_cobro);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_new_password_0", R.layout.activity_new_password);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_order_process_0", R.layout.activity_order_process);
      sKeys.put("layout/activity_pair_0", R.layout.activity_pair);
      sKeys.put("layout/activity_phototicket_0", R.layout.activity_phototicket);
      sKeys.put("layout/activity_reset_0", R.layout.activity_reset);
      sKeys.put("layout/activity_scan_add_product_0", R.layout.activity_scan_add_product);
      sKeys.put("layout/activity_search_order_0", R.layout.activity_search_order);
      sKeys.put("layout/activity_sustitute_product_0", R.layout.activity_sustitute_product);
      sKeys.put("layout/activity_ticket_manuality_0", R.layout.activity_ticket_manuality);
      sKeys.put("layout/activity_update_password_0", R.layout.activity_update_password);
      // Fragment tags start here, mirroring the fragment entries of INTERNAL_LAYOUT_ID_LOOKUP in
      // the same order.
      sKeys.put("layout/fragment_asistencia_0", R.layout.fragment_asistencia);
      sKeys.put("layout/fragment_category_questions_0", R.layout.fragment_category_questions);
      sKeys.put("layout/fragment_confirmed_list_0", R.layout.fragment_confirmed_list);
      sKeys.put("layout/fragment_contra_entrega_cobro_0", R.layout.fragment_contra_entrega_cobro);
      sKeys.put("layout/fragment_contra_entrega_cobro_exitoso_0", R.layout.fragment_contra_entrega_cobro_exitoso);
      sKeys.put("layout/fragment_contra_entrega_pago_0", R.layout.fragment_contra_entrega_pago);
      sKeys.put("layout/fragment_detail_camera_0", R.layout.fragment_detail_camera);
      sKeys.put("layout/fragment_detail_order_0", R.layout.fragment_detail_order);
      sKeys.put("layout/fragment_detail_usuario_0", R.layout.fragment_detail_usuario);
      sKeys.put("layout/fragment_email_0", R.layout.fragment_email);
      sKeys.put("layout/fragment_finish_order_0", R.layout.fragment_finish_order);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_legal_0", R.layout.fragment_legal);
      sKeys.put("layout/fragment_link_ticket_0", R.layout.fragment_link_ticket);
      sKeys.put("layout/fragment_list_purchase_0", R.layout.fragment_list_purchase);
      sKeys.put("layout/fragment_password_0", R.layout.fragment_password);
      sKeys.put("layout/fragment_pending_list_0", R.layout.fragment_pending_list);
      sKeys.put("layout/fragment_preguntas_frecuentes_0", R.layout.fragment_preguntas_frecuentes);
      sKeys.put("layout/fragment_producto_detail_0", R.layout.fragment_producto_detail);
      sKeys.put("layout/fragment_sustitute_list_0", R.layout.fragment_sustitute_list);
      sKeys.put("layout/fragment_ticket_detail_0", R.layout.fragment_ticket_detail);
      sKeys.put("layout/fragment_to_confirm_list_0", R.layout.fragment_to_confirm_list);
      sKeys.put("layout/fragment_user_orders_0", R.layout.fragment_user_orders);
      // Last two entries, for the item layouts. The map ends with fifty keys, one for each code
      // from 1 to 50.
      sKeys.put("layout/item_recovery_password_0", R.layout.item_recovery_password);
      sKeys.put("layout/item_sustitute_product_0", R.layout.item_sustitute_product);
    }
  }
}
