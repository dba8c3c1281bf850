/*
 * Follows one order from picking done to delivered against BackendStandIn, using private helpers
 * that each perform one step. openOrder ends the picking and opens the process screen, storeTicket
 * has the POS route link the store ticket, and scan feeds a code through the ticket scanner.
 * takePhoto drives the camera through JpegCamera, goToDeliver enters step 4, arrive opens
 * ConfirmFinishActivity and typeToken submits the customer's token. The helpers must run in that
 * order, since each awaits state the previous one set. Each helper consumes exactly the started
 * intent it asserts, and order() reads the server's copy to check the status after a step.
 */
package com.evletia.alsuper.picker.modules.Orders

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Looper
import android.hardware.Camera
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.DialogLoaderFragment
import com.evletia.alsuper.picker.modules.Barcode.TicketCodeScannerActivity
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.modules.Orders.View.ConfirmFinishActivity
import com.evletia.alsuper.picker.modules.Orders.View.FinishOrderFragment
import com.evletia.alsuper.picker.modules.Orders.View.ListPurchaseFragment
import com.evletia.alsuper.picker.modules.Orders.View.OrderProcessActivity
import com.evletia.alsuper.picker.modules.camera.CameraActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.OrderManager
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * From "picking done" to delivered: the e-ticket, linking the store ticket, the delivery and the
 * finish with the customer's token, against the backend stand-in. Bruno (102) works on order 1003.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [TicketAndDeliveryTest.JpegCamera::class])
class TicketAndDeliveryTest {

    /** The camera's part: Robolectric's camera takes no picture through this call; this one hands over a JPEG. */
    @Implements(Camera::class)
    class JpegCamera : ShadowCamera() {
        /**
         * Encodes a blank 64×48 RGB image as JPEG and passes the bytes to the jpeg callback at
         * once; the shutter, raw and postview callbacks are ignored, and a null jpeg callback gets
         * nothing.
         */
        @Implementation
        fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, postview: Camera.PictureCallback?,
                        jpeg: Camera.PictureCallback?) {
            val photo = ByteArrayOutputStream()
            ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo)
            jpeg?.onPictureTaken(photo.toByteArray(), null)
        }
    }

    /**
     * A new BackendStandIn is created in setUp and closed in tearDown, so each test starts from
     * the server's initial data.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // The static context is set to the application before the helpers call AccountManager and
        // OrderManager directly.
        BaseContext.context = RuntimeEnvironment.getApplication()
        AccountManager.clearAll()
        backend = BackendStandIn()
        TestHost.connectNetwork()
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Consumes the next intent started through the application and fails unless it targets cls;
     * returning it lets the caller build that activity with the same extras.
     */
    private fun <T : Activity> started(cls: Class<T>): Intent {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return intent
    }

    /**
     * Asserts that performClick returned true, so clicking a view without a click listener fails
     * at once.
     */
    private fun View.click() = assertTrue(performClick())

    /** The text of the app's last (custom) toast. */
    private fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvCustomErrorMessage)?.text?.toString()

    /** The order as the stand-in holds it. */
    private fun order(): OrderDetail {
        var order: OrderDetail? = null
        // The first element of the response's data list is the order; a null response leaves order
        // null and the wait below never passes.
        OrderManager.getDetailOrderPicker(1003) { o, _ -> order = o?.data?.get(0) }
        TestHost.await(what = "the order") { order != null }
        return order!!
    }

    /**
     * Bruno signs in, his list's "Terminar" ends the picking (picking/end), and the home opens the order
     * in progress as the process screen's step 3.
     */
    private fun openOrder(): OrderProcessActivity {
        TestHost.signIn("bruno.diaz@pickers.example", "Picker456")
        var ended = false
        // Ends the picking through OrderManager directly; ended turns true only on a non-null
        // response.
        OrderManager.endSurtido(1003) { r, _ -> ended = r != null }
        TestHost.await { ended }

        // TestHost.signIn left a HomeActivity intent started; the home is built from it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.rvPedidos)
        TestHost.await(what = "the order on the home") {
            // Every poll measures and lays out the list, so a view holder for position 0 exists as
            // soon as the adapter has the order.
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnConfirmOrder).click()
        val process = Robolectric.buildActivity(OrderProcessActivity::class.java, started(OrderProcessActivity::class.java))
            .setup().get()
        // The ticket number is filled after the order's data loads, which marks the process screen
        // ready.
        TestHost.await(what = "the e-ticket") { process.findViewById<TextView>(R.id.tvNumberTicket).text.isNotEmpty() }
        return process
    }

    /** The store's POS prints the ticket of the e-ticket; the app hears eticket-<eticket> and links it. */
    private fun storeTicket(process: OrderProcessActivity): String {
        // The POS route is called only after the socket connection line, since the link reaches
        // the app as a socket event.
        backend.awaitLine("SOCKET connection")
        // The route is addressed by the saved e-ticket and authorised with the saved token as is,
        // without the "Bearer " prefix pickerStatus adds.
        val pos = URL("${backend.url}pos-automate/${AccountManager.getPreferences(Constants.ETICKET)}")
            .openConnection() as HttpURLConnection
        pos.requestMethod = "POST"
        pos.setRequestProperty("Authorization", AccountManager.getPreferences(Constants.TOKEN_USER))
        assertEquals(200, pos.responseCode)
        // The "step3_5" fragment appears once the app has handled the event; the TICKET preference
        // then holds the store ticket.
        TestHost.await(what = "the linking screen") { process.supportFragmentManager.findFragmentByTag("step3_5") != null }
        return AccountManager.getPreferences(Constants.TICKET)!!
    }

    /** The ticket scanner decodes [code] (ZXing's part) and hands it back to the linking screen. */
    private fun scan(process: OrderProcessActivity, code: String) {
        process.findViewById<View>(R.id.imgCallScanCode).click()
        val request = started(TicketCodeScannerActivity::class.java)
        val scanner = Robolectric.buildActivity(TicketCodeScannerActivity::class.java, request).setup().get()
        // handleResult is fed a CODE_128 result directly, so no camera frame is decoded; the
        // scanner must then finish.
        scanner.handleResult(Result(code, null, null, BarcodeFormat.CODE_128))
        assertTrue(scanner.isFinishing)
        // receiveResult hands the scanner's result code and intent to the process screen for the
        // same request intent, as onActivityResult would receive them.
        shadowOf(process).receiveResult(request, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        TestHost.await(what = "the scanned code") { process.findViewById<TextView>(R.id.tvEticket).text.toString() == code }
    }

    /** The camera screen takes the ticket's photo and the picker accepts it. */
    private fun takePhoto(process: OrderProcessActivity) {
        // Registers camera 0 with orientation 90 so the camera screen has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { orientation = 90 })
        process.findViewById<View>(R.id.imageContainer).click()
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started(CameraActivity::class.java)).setup().get()
        val surface = camera.findViewById<TextureView>(R.id.surfaceCamera)
        // Calling the TextureView's listener by hand gives the camera screen the surface-available
        // event at 1080×1920.
        surface.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        // The photo button reaches JpegCamera.takePicture, and the resulting JPEG is shown as a
        // preview with imgAccept.
        camera.findViewById<View>(R.id.photoButton).click()
        TestHost.await(what = "the photo's preview") { camera.findViewById<View>(R.id.imgAccept) != null }
        camera.findViewById<View>(R.id.imgAccept).click()
        // Accepting finishes the camera screen, and the photo then shows in the process screen's
        // imgRealImage.
        assertTrue(camera.isFinishing)
        assertNotNull(process.findViewById<ImageView>(R.id.imgRealImage).drawable)
    }

    /** "Ir a cobrar": receipt, the JPEG to the signed URL, and the delivery starts (step 4). */
    private fun goToDeliver(process: OrderProcessActivity): FinishOrderFragment {
        process.findViewById<View>(R.id.btnGoCash).click()
        // Waits until step4's fragment has its view, then requires that no DialogLoaderFragment is
        // still attached.
        TestHost.await(what = "the delivery step") { process.supportFragmentManager.findFragmentByTag("step4")?.view != null }
        assertTrue(process.supportFragmentManager.fragments.none { it is DialogLoaderFragment })
        return process.supportFragmentManager.findFragmentByTag("step4") as FinishOrderFragment
    }

    /** "Llegué con el cliente" opens the customer's confirmation screen, loaded with the order's total. */
    private fun arrive(process: OrderProcessActivity): ConfirmFinishActivity {
        process.findViewById<View>(R.id.btnFinishOrder).click()
        // The process screen finishes when it starts ConfirmFinishActivity, whose intent is
        // consumed next.
        TestHost.await(what = "the confirmation screen") { process.isFinishing }
        val confirm = Robolectric.buildActivity(ConfirmFinishActivity::class.java, started(ConfirmFinishActivity::class.java))
            .setup().get()
        val total = confirm.findViewById<TextView>(R.id.tvTotalEntregaCompraFinish)
        // The total is filled asynchronously; the " MXN" suffix marks it loaded, and it must equal
        // the server's total as "$<total> MXN".
        TestHost.await(what = "the order's total") { total.text.endsWith(" MXN") }
        assertEquals("$${order().total} MXN", total.text.toString())
        return confirm
    }

    /** The customer's token typed into the dialog and accepted. */
    private fun typeToken(confirm: ConfirmFinishActivity, token: String) {
        confirm.findViewById<View>(R.id.btnFinish).click()
        // ShadowAlertDialog returns the framework AlertDialog, hence the android.app import; the
        // token field lives in its view.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edtToken).setText(token)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).click()
        // Idling runs the token check's posted work before callers read toasts or the status.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eTicketWaitsForTheStoreTicketOrGoesBackToPicking() {
        val process = openOrder()
        assertEquals("0001-0000-0000-1003", process.findViewById<TextView>(R.id.tvNumberTicket).text.toString())
        assertNotNull(process.findViewById<ImageView>(R.id.eticket_iv).drawable)

        process.findViewById<View>(R.id.btnContinue).click()
        // Without a linked store ticket, continuing only shows the cash-desk hint.
        TestHost.await(what = "the cash-desk hint") { toast() == "Ingresa el e-ticket a caja" }

        process.findViewById<View>(R.id.backToPicking).click()
        TestHost.await(what = "the picking list") { process.supportFragmentManager.findFragmentByTag("step2") is ListPurchaseFragment }
        // Going back to picking moves the server's order back to PICKING.
        assertEquals("PICKING", order().status?.name)
    }

    @Test
    fun linkingTheTicketUploadsThePhotoAndStartsTheDelivery() {
        val process = openOrder()
        val ticket = storeTicket(process)
        assertEquals("001000001003", ticket)
        scan(process, ticket)
        takePhoto(process)
        goToDeliver(process)
        // The upload line must report a positive byte count; [1-9][0-9]* rejects 0 and leading
        // zeros.
        assertTrue(backend.awaitLine("UPLOAD 1003.jpg").matches(Regex("UPLOAD 1003.jpg [1-9][0-9]* bytes \\(order 1003\\)")))
        val order = order()
        assertEquals("DELIVERING", order.status?.name)
        val photo = URL(order.receipt_picture).readBytes()
        // FF D8 is the JPEG start-of-image marker, so the receipt stored at receipt_picture is a
        // JPEG such as JpegCamera produces.
        assertEquals(0xFF.toByte(), photo[0])
        assertEquals(0xD8.toByte(), photo[1])
    }

    @Test
    fun deliveryShowsTheCustomerAndOpensTheMapsAndTheConfirmation() {
        val process = openOrder()
        scan(process, storeTicket(process))
        takePhoto(process)
        goToDeliver(process)
        assertEquals("Lucía", process.findViewById<TextView>(R.id.tvNombrePedidoUsuario).text.toString())
        assertEquals("Sucursal Centro", process.findViewById<TextView>(R.id.tvDistanceFinish).text.toString())
        assertEquals("Av. Las Palmas 230, Depto 5, Col. Lomas", process.findViewById<TextView>(R.id.tvAddressFinish).text.toString())
        assertTrue(process.findViewById<TextView>(R.id.tvInstruccionesDisClient).text.contains("Subir por el elevador de servicio"))

        process.findViewById<View>(R.id.container_maps).click()
        val maps = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.google.android.apps.maps", maps.`package`)
        // The maps intent searches by address in a geo URI, while Waze below gets coordinates with
        // the comma URL-encoded as %2C.
        assertEquals("geo:0,0?q=Av. Las Palmas 230, Depto 5, Col. Lomas", maps.data.toString())
        process.findViewById<View>(R.id.wase_container).click()
        val waze = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.waze", waze.`package`)
        assertEquals("https://waze.com/ul?ll=19.428%2C-99.205&navigate=yes", waze.data.toString())

        arrive(process)
        assertEquals("SHOPPER_ARRIVED", order().status?.name)
    }

    @Test
    fun theCustomersTokenFinishesTheOrderAndItLeavesTheHome() {
        val process = openOrder()
        scan(process, storeTicket(process))
        takePhoto(process)
        goToDeliver(process)
        val confirm = arrive(process)
        typeToken(confirm, "2468")
        // A correct token finishes the confirmation screen, which starts the HomeActivity consumed
        // below.
        TestHost.await(what = "the home") { confirm.isFinishing }
        backend.awaitLine("ORDER 1003 delivered by picker 102")

        val home = Robolectric.buildActivity(HomeActivity::class.java, started(HomeActivity::class.java)).setup().get()
        // single() fails unless exactly one shown dialog holds btnTerminateOrder.
        ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<View>(R.id.btnTerminateOrder) }.single().click()
        assertEquals("", AccountManager.getPreferences(Constants.ORDER_ID))
        assertEquals(0, home.findViewById<RecyclerView>(R.id.rvPedidos).adapter?.itemCount ?: 0)
        var inProgress: Int? = null
        // The wait polls until the callback sets a value; order_id 0 then means the picker has no
        // order in progress.
        AccountManager.getPendingOrders("102") { pending, _ -> inProgress = pending?.data?.order_id }
        TestHost.await(what = "the picker's order in progress") { inProgress != null }
        assertEquals(0, inProgress)
        assertEquals("DELIVERED", order().status?.name)
    }

    @Test
    fun aWrongTicketCodeNoPhotoOrAWrongTokenIsRefused() {
        val process = openOrder()
        val ticket = storeTicket(process)
        val code = process.findViewById<EditText>(R.id.tvEticket)
        // A code other than the linked ticket is refused; the toast is checked without waiting, so
        // the click shows it synchronously.
        code.setText("001000009999")
        process.findViewById<View>(R.id.btnGoCash).click()
        assertEquals(process.getString(R.string.tiket_validate_error), toast())
        scan(process, ticket)
        process.findViewById<View>(R.id.btnGoCash).click()
        // The right code without a photo is refused too, and the server's status stays
        // PICKING_DONE.
        assertEquals(process.getString(R.string.photo_ticket_error), toast())
        assertEquals("PICKING_DONE", order().status?.name)

        takePhoto(process)
        goToDeliver(process)
        val confirm = arrive(process)
        typeToken(confirm, "1357")
        assertEquals(confirm.getString(R.string.token_error), toast())
        // A wrong token keeps the confirmation screen open and the status at SHOPPER_ARRIVED.
        assertFalse(confirm.isFinishing)
        assertEquals("SHOPPER_ARRIVED", order().status?.name)
    }
}
