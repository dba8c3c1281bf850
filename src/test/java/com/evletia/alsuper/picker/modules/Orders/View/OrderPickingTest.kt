package com.evletia.alsuper.picker.modules.Orders.View

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.modules.Barcode.BarcodeActivity
import com.evletia.alsuper.picker.modules.Barcode.TicketCodeManuality
import com.evletia.alsuper.picker.modules.Home.View.HomeFragment
import com.evletia.alsuper.picker.modules.Home.View.signIn
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.OrderManager
import com.evletia.alsuper.picker.network.ProductManager
import com.evletia.alsuper.picker.network.models.LoginRequest
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.PickerData
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The picker's side of an order, signed in and driven through the app's own calls against the stand-in. */
internal object Picker {

    /** Signs in as LoginPresenter does (AccountManager.login, then the session in the preferences). */
    fun signIn(email: String, password: String) {
        AccountManager.clearAll()
        var done = false
        AccountManager.login(LoginRequest(email, password)) { response, _ ->
            AccountManager.setPreferences(Constants.TOKEN_USER, response?.data?.firstOrNull()?.jwt)
            AccountManager.setPreferences(Constants.REFRESH_TOKEN, response?.data?.firstOrNull()?.refresh_token)
            done = true
        }
        TestHost.await(what = "the login") { done }
    }

    /** GET orders/{id}, as the home and the process screen load it. */
    fun order(id: Int): OrderDetail {
        var detail: OrderDetail? = null
        OrderManager.getDetailOrderPicker(id) { data, _ -> detail = data?.data?.first() }
        TestHost.await(what = "order $id") { detail != null }
        return detail!!
    }

    /**
     * The home's part: the picker goes on line, the back office assigns the branch's next order, the picker
     * accepts it (HomePresenter.acceptPedido's call) and the home keeps the order as initOrder and
     * getOrderDetail do.
     */
    fun acceptNextOrder(id: Int) {
        var step = 0
        AccountManager.changeStatusShopper("on") { _, _ -> step = 1 }
        TestHost.await(what = "status on") { step == 1 }
        AccountManager.createNewOrder { created, _ -> if (created != null) step = 2 }
        TestHost.await(what = "the assignment") { step == 2 }
        OrderManager.acceptOrder(id) { accepted, _ -> if (accepted != null) step = 3 }
        TestHost.await(what = "the acceptance") { step == 3 }
        keep(order(id))
    }

    fun keep(o: OrderDetail) {
        AccountManager.setPreferences(Constants.ORDER_ID, o.order_id.toString())
        AccountManager.setPreferences(Constants.CART_ID, o.cart_id.toString())
        AccountManager.setPreferences(Constants.ROOM_ID, o.chat_id)
        AccountManager.setPreferences(Constants.CLIENT_NAME, o.client_data.name)
        AccountManager.setPreferences(Constants.ORDER_TYPE, o.type)
        AccountManager.setPreferences(Constants.BRANCH_ID, o.delivery_data.branch_id)
        AccountManager.setPreferences("preferences", "● Información extra: ${o.client_preferences.extra_info}\n")
    }

    /** The process screen as HomeFragment.startProcessActivity opens it. */
    fun open(id: Int, step: Int): OrderProcessActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderProcessActivity::class.java)
            .putExtra(Constants.ORDER_ID, id).putExtra(Constants.STEP, step)
        process = Robolectric.buildActivity(OrderProcessActivity::class.java, intent).setup()
        return process.get()
    }

    lateinit var process: ActivityController<OrderProcessActivity>

    /** Bruno's order 1003, already in PICKING, opened at its step as the home reopens it. */
    fun openBrunosOrder(pending: String = "2", toConfirm: String = "1"): OrderProcessActivity {
        signIn("bruno.diaz@pickers.example", "Picker456")
        keep(order(1003))
        val activity = open(1003, StatusOrder.PICKING.value)
        TestHost.await(what = "the lists") { tabCount(activity, 0) == pending && tabCount(activity, 1) == toConfirm }
        return activity
    }

    /** Ana accepts 1001 on the home, which opens its lists (step PICKER_ASSIGNED) and starts picking. */
    fun openAnasOrder(): OrderProcessActivity {
        signIn("ana.lopez@pickers.example", "Picker123")
        acceptNextOrder(1001)
        val activity = open(1001, StatusOrder.PICKER_ASSIGNED.value)
        TestHost.await(what = "the lists") { tabCount(activity, 0) == "5" }
        TestHost.await(what = "picking started") { order(1001).status == StatusOrder.PICKING }
        return activity
    }

    fun picked(order: Int, item: Int): Float = order(order).items!!.first { it.item_id == item }.quantity

    /** Presses a dialog's positive button, as the user accepts it. */
    fun accept() {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /** The app's own screen [cls] it last started from [from], set up as Android would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The text of the last toast (the app's toasts are custom views). */
    fun toast(): String {
        val view = ShadowToast.getLatestToast()?.view ?: return ""
        return (view.findViewById<TextView>(R.id.tvCustomErrorMessage) ?: view.findViewById(R.id.tvCustomMessage)).text.toString()
    }

    /** Runs the main looper's due and soon-due tasks (screens check a code or search after short delays). */
    fun settle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun pending(activity: OrderProcessActivity): RecyclerView =
        activity.supportFragmentManager.fragments.first { it is ListPurchaseFragment }.childFragmentManager
            .fragments.first { it is PendingListFragment }.requireView().findViewById(R.id.rvProductos)

    fun shown(activity: OrderProcessActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.id == R.id.step_fragment }

    fun tabCount(activity: OrderProcessActivity, tab: Int): String =
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.customView!!
            .findViewById<TextView>(R.id.tvNumberItems).text.toString()

    /** A finger on [view]'s centre: the window hands the touch to whatever is drawn on top there. */
    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        settle()
    }

    fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The product row [n] (in list order) of a category list. */
    fun row(list: RecyclerView, n: Int): View {
        layOut(list)
        val rows = (0 until list.childCount).flatMap { i ->
            val inner = list.getChildAt(i).findViewById<RecyclerView>(R.id.rvListItems)
            layOut(inner)
            (0 until inner.childCount).map { inner.getChildAt(it) }
        }
        return rows[n]
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OrderPickingTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn()
        TestHost.connectNetwork()
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Accepting 1001 on the home opens the lists and starts picking; reopened from the home's "Continuar", it goes
     * through step 1, the route to the branch, whose sheet shows the order's own values.
     */
    @Test
    fun acceptedOrderStartsPickingOrOpensTheOrderDetail() {
        Picker.signIn("ana.lopez@pickers.example", "Picker123")
        Picker.acceptNextOrder(1001)
        assertEquals(StatusOrder.SHOPPER_GOING_TO_BRANCH, Picker.order(1001).status)

        val home = signIn("ana.lopez@pickers.example", "Picker123")
        val rows = home.findViewById<RecyclerView>(R.id.rvPedidos)
        TestHost.await(what = "the order in progress") { rows.adapter?.itemCount == 1 }
        Picker.layOut(rows)
        rows.getChildAt(0).findViewById<View>(R.id.btnConfirmOrder).performClick()
        val detail = Picker.next(home, OrderProcessActivity::class.java)
        HomeFragment.isShowOrder = false
        TestHost.await(what = "the client") { detail.findViewById<TextView>(R.id.tvNombrePedidoUsuario).text == "María" }
        assertEquals(DetailOrderFragment::class.java, Picker.shown(detail)!!.javaClass)
        TestHost.await(what = "the delivery notes") { AccountManager.getPreferences("comments") == "Tocar el timbre dos veces" }
        backend.awaitLine("CHAT room order=1001")
        detail.findViewById<View>(R.id.container_maps).performClick()
        assertEquals("geo:0,0?q=19.4326,-99.1332", shadowOf(detail).nextStartedActivity.dataString)
        detail.findViewById<View>(R.id.wase_container).performClick()
        assertEquals("https://waze.com/ul?ll=19.4326%2C-99.1332&navigate=yes", shadowOf(detail).nextStartedActivity.dataString)

        detail.findViewById<View>(R.id.btnNextToStore).performClick()
        val start = detail.findViewById<View>(R.id.btnUpdateOrder)
        TestHost.await(what = "the order sheet") { !detail.findViewById<View>(R.id.btnNextToStore).isEnabled }
        val sheet = detail.findViewById<View>(R.id.sheet_include)
        assertEquals("María", sheet.findViewById<TextView>(R.id.tvNombrePedidoUsuario).text)
        assertEquals("5 artículos", sheet.findViewById<TextView>(R.id.tvListArticulos).text)
        assertEquals("$310.87 MXN", sheet.findViewById<TextView>(R.id.tvTotalCompra).text)
        assertFalse(start.isEnabled)
        detail.findViewById<View>(R.id.checkPreferences).performClick()
        start.performClick()
        TestHost.await(what = "the lists") { Picker.shown(detail) is ListPurchaseFragment }
        TestHost.await(what = "picking started") { Picker.order(1001).status == StatusOrder.PICKING }
        assertEquals("5001", AccountManager.getPreferences(Constants.CART_ID))
    }

    /** 1003's lists: two pending, one waiting for the client, one confirmed. */
    @Test
    fun listsShowEachStateWithItsCount() {
        val activity = Picker.openBrunosOrder()
        assertEquals("1", Picker.tabCount(activity, 1))
        val row = Picker.row(Picker.pending(activity), 0)
        assertEquals("Detergente líquido 3 L", row.findViewById<TextView>(R.id.tvNameProducto).text)
        assertEquals("1 piezas", row.findViewById<TextView>(R.id.tvNumPieces).text)
        assertEquals("5 piezas", Picker.row(Picker.pending(activity), 1).findViewById<TextView>(R.id.tvNumPieces).text)

        // The back office cancels it: the notice's phone link opens the dialer, which needs no call permission.
        backend.cancelOrder(1003)
        TestHost.await(what = "the cancel notice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvNumberCallCancelled) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNumberCallCancelled).performClick()
        val call = generateSequence { shadowOf(activity).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:" + activity.getString(R.string.number_call_cancelled), call.dataString)
    }

    /** A pending row's scan sheet refuses another product's code and picks with the right one, typed key by key. */
    @Test
    fun scanSheetChecksTheCodeAndPicksTheItem() {
        val activity = Picker.openBrunosOrder()
        Picker.row(Picker.pending(activity), 0).findViewById<View>(R.id.imgBarcodeProducto).performClick()
        Picker.settle()
        val input = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.barcodeInput)
        input.setText("7501000000011")
        Picker.settle(600)
        assertEquals("Código incorrecto", Picker.toast())
        "7501000000103".forEach { input.append(it.toString()); Picker.settle() }
        Picker.settle(600)
        TestHost.await(what = "the pick") { Picker.tabCount(activity, 0) == "1" }
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        TestHost.await(what = "the confirmed list") { Picker.tabCount(activity, 2) == "2" }
    }

    /** The camera screen: the decoded code (the camera's part) is checked the same way and the pick is sent. */
    @Test
    fun cameraScanPicksTheItem() {
        val activity = Picker.openBrunosOrder()
        Picker.row(Picker.pending(activity), 0).findViewById<View>(R.id.imgCamera).performClick()
        val camera = Picker.next(activity, BarcodeActivity::class.java)
        camera.handleResult(Result("7501000000011", null, null, BarcodeFormat.EAN_13))
        assertEquals(camera.getString(R.string.code_scan_error), Picker.toast())
        camera.handleResult(Result("7501000000103", null, null, BarcodeFormat.EAN_13))
        TestHost.await(what = "the pick") { camera.isFinishing }
        Picker.process.pause().resume()
        TestHost.await(what = "the pending list") { Picker.tabCount(activity, 0) == "1" }
    }

    /** The typed code of a weighed product's label: another code is refused, the label's 7-digit prefix matches. */
    @Test
    fun typedLabelCodePicksTheWeighedItem() {
        val activity = Picker.openAnasOrder()
        Picker.row(Picker.pending(activity), 1).findViewById<View>(R.id.imgCamera).performClick()
        val camera = Picker.next(activity, BarcodeActivity::class.java)
        camera.findViewById<View>(R.id.tvAddManuality).performClick()
        val typed = Picker.next(camera, TicketCodeManuality::class.java)
        typed.findViewById<EditText>(R.id.barcodeInput).setText("2850456004505")
        typed.findViewById<View>(R.id.addProductToListBtn).performClick()
        assertEquals(typed.getString(R.string.code_scan_error), Picker.toast())
        typed.findViewById<EditText>(R.id.barcodeInput).setText("2850123004505")
        typed.findViewById<View>(R.id.addProductToListBtn).performClick()
        TestHost.await(what = "the pick") { typed.isFinishing }
        assertEquals(120, shadowOf(typed).resultCode)
        assertEquals(0.5f, Picker.picked(1001, 70002))
    }

    /** The avocado (1 kg at 0.25 kg a piece) counts 4 pieces; changed and shown in grams, 750 g are sent. */
    @Test
    fun detailCountsPiecesAndGramsAndSendsTheWeight() {
        val activity = Picker.openAnasOrder()
        Picker.row(Picker.pending(activity), 3).findViewById<View>(R.id.layout_product_container).performClick()
        val detail = Picker.next(activity, DetailProductoActivity::class.java)
        val counter = detail.findViewById<EditText>(R.id.value_tv)
        assertEquals("4", counter.text.toString())
        detail.findViewById<View>(R.id.btn_decrease).performClick()
        assertEquals("3", counter.text.toString())
        detail.findViewById<View>(R.id.peso_btn).performClick()
        assertEquals("750", counter.text.toString())
        detail.findViewById<View>(R.id.btnAddProduct).performClick()
        assertEquals(detail.getString(R.string.confirm_variant), Picker.toast())
        detail.findViewById<View>(R.id.variantChbx).performClick()
        detail.findViewById<View>(R.id.btnAddProduct).performClick()
        Picker.accept()
        TestHost.await(what = "the pick") { detail.isFinishing }
        assertEquals(0.75f, Picker.picked(1001, 70004))

        // Milk by pieces: the detail hands over to the camera, one of two scans asks to confirm the smaller count.
        Picker.row(Picker.pending(activity), 0).findViewById<View>(R.id.layout_product_container).performClick()
        val milk = Picker.next(activity, DetailProductoActivity::class.java)
        assertEquals("2", milk.findViewById<EditText>(R.id.value_tv).text.toString())
        milk.findViewById<View>(R.id.btnAddProduct).performClick()
        val camera = Picker.next(milk, BarcodeActivity::class.java)
        camera.handleResult(Result("7501000000011", null, null, BarcodeFormat.EAN_13))
        assertEquals("1/2 piezas", camera.findViewById<TextView>(R.id.tvPiezasScan).text)
        camera.findViewById<View>(R.id.addProductBtn).performClick()
        Picker.accept()
        TestHost.await(what = "the pick") { camera.isFinishing }
        assertEquals(1f, Picker.picked(1001, 70001))
    }

    /** The rules under the jobs: the step of each status the home hands over, and the forms a scanned code matches in. */
    @Test
    fun stepRoutingAndCodeForms() {
        Picker.signIn("bruno.diaz@pickers.example", "Picker456")
        Picker.keep(Picker.order(1003))
        for ((status, screen) in listOf(StatusOrder.PICKING_DONE to TicketDetailFragment::class.java,
                StatusOrder.DELIVERING to LinkTicketFragment::class.java, StatusOrder.PICKUP_DONE to LinkTicketFragment::class.java,
                StatusOrder.SHOPPER_ARRIVED to FinishOrderFragment::class.java))
            assertEquals(status.name, screen, Picker.shown(Picker.open(1003, status.value))?.javaClass)

        AccountManager.setFloatPreferences(Constants.QUANTITY, 9f)
        val product = """{"ean":"x","unit":"piece","quantity":9,"weight":""}"""
        for ((ean, code, matches) in listOf(Triple("7501000000103", "7501000000103", true),
                Triple("2850123000000", "2850123004505", true), Triple("1234500000000", "12345", true),
                Triple("0000000012345", "12345", true), Triple("7501000000103", "7501000000110", false),
                Triple("7501000000103", "75010000001030", false), Triple("7501000000103", "7", false))) {
            AccountManager.setPreferences("ean_code", ean)
            val intent = Intent(RuntimeEnvironment.getApplication(), BarcodeActivity::class.java).putExtra(Constants.PRODUCTO, product)
            val camera = Robolectric.buildActivity(BarcodeActivity::class.java, intent).setup().get()
            camera.handleResult(Result(code, null, null, BarcodeFormat.EAN_13))
            assertEquals("$ean $code", if (matches) "1/9 piezas" else "0/9 piezas", camera.findViewById<TextView>(R.id.tvPiezasScan).text)
        }
    }

    /** Delete: the motives come from the stand-in, the chosen one goes with the deletion, the row leaves. */
    @Test
    fun deleteWithAMotiveTakesTheItemOffTheLists() {
        val activity = Picker.openBrunosOrder()
        Picker.row(Picker.pending(activity), 0).findViewById<View>(R.id.imgDeleteProducto).performClick()
        TestHost.await(what = "the motives") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.motive_rv) != null }
        val sheet = ShadowDialog.getLatestDialog()
        val motives = sheet.findViewById<RecyclerView>(R.id.motive_rv)
        Picker.layOut(motives)
        assertEquals(5, motives.childCount)
        motives.getChildAt(1).findViewById<View>(R.id.motiveRadioButton).performClick()
        sheet.findViewById<View>(R.id.continue_motive_btn).performClick()
        TestHost.await(what = "the deletion") { Picker.tabCount(activity, 0) == "1" }
        assertTrue(Picker.order(1003).items!!.none { it.item_id == 70022 })
    }

    /** A confirmed item goes back to pending after the sheet's confirmation. */
    @Test
    fun confirmedItemGoesBackToPending() {
        val activity = Picker.openBrunosOrder()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val confirmed = activity.findViewById<RecyclerView>(R.id.rvConfirmProductos)
        TestHost.await(what = "the confirmed rows") { Picker.layOut(confirmed); confirmed.childCount == 1 }
        Picker.row(confirmed, 0).findViewById<View>(R.id.img_product_back_status).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.next_btn).performClick()
        TestHost.await(what = "the confirmed list") { Picker.tabCount(activity, 2) == "0" }
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        TestHost.await(what = "the pending list") { Picker.tabCount(activity, 0) == "3" }
    }

    /** With nothing pending, Terminate offers a call or to continue; continuing ends picking and opens the ticket. */
    @Test
    fun terminateEndsPickingAndOpensTheTicket() {
        Picker.signIn("bruno.diaz@pickers.example", "Picker456")
        for (item in listOf(70022, 70025)) {
            var done = false
            ProductManager.pickConfirmProduct(1003, PickerData().apply { item_id = item.toLong() }) { r, _ -> done = r != null }
            TestHost.await(what = "the pick of $item") { done }
        }
        val activity = Picker.openBrunosOrder(pending = "0")
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val terminate = activity.findViewById<View>(R.id.btnTerminateOrder)
        TestHost.await(what = "terminate") { terminate.visibility == View.VISIBLE }

        terminate.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.callToClientBtn).performClick()
        backend.awaitLine("CALL order=1003")
        TestHost.await(what = "the call notice") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.title_message_tv) != null }

        terminate.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continueBtn).performClick()
        Picker.accept()
        TestHost.await(what = "the ticket screen") { Picker.shown(activity) is TicketDetailFragment }
        assertEquals(StatusOrder.PICKING_DONE, Picker.order(1003).status)

        // Turned, the screen comes back at the ticket, not at the step it was opened with.
        assertEquals(TicketDetailFragment::class.java, Picker.shown(Picker.process.recreate().get())?.javaClass)
    }
}
