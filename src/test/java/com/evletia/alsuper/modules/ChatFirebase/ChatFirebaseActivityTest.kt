/*
 * Tests the picker app's order chat under Robolectric, with a BackendStandIn process playing the
 * customer and the back office. setUp signs Bruno in and stores the session preferences for order
 * 1003. Most tests then open OrderProcessActivity, click its support icon, and build
 * ChatFirebaseActivity from the intent that click started. Customer messages go to the process
 * over HTTP through customerWrites. Results are read back from the Firestore document
 * chatsPrd/1003 with messages() and chatField(). Every wait goes through TestHost.await, which
 * runs the main looper between checks.
 */
package com.evletia.alsuper.modules.ChatFirebase

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.modules.ChatFirebase.Presenter.FirestoreSingleton
import com.evletia.alsuper.picker.BackendStandIn
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.TestHost
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.ChatServie
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.modules.Orders.View.OrderProcessActivity
import com.evletia.alsuper.picker.modules.Orders.View.Picker
import com.evletia.alsuper.picker.modules.Orders.View.SustituteListFragment
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.AlSuperConstants
import com.evletia.alsuper.picker.network.adapters.ChatAdapter
import com.evletia.alsuper.picker.network.adapters.ListCategoryToConfirmAdapter
import com.evletia.alsuper.picker.network.models.LoginRequest
import com.evletia.alsuper.picker.network.models.MessageDTO
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.objListNew
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import javax.imageio.ImageIO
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.nikartm.support.ImageBadgeView

/**
 * Bruno (picker 102) chats with the customer of his order 1003; the test writes the customer's side into the
 * backend stand-in's Firestore documents over HTTP, as the customer's app does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatFirebaseActivityTest : AlSuperConstants {

    /**
     * Created in setUp and closed in tearDown, so each test gets a fresh process and fresh data.
     */
    private lateinit var backend: BackendStandIn
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new reference on each access to the same document that customerWrites posts into, for the
     * order id stored in setUp.
     */
    private val chat get() = FirestoreSingleton.instance.collection("chatsPrd").document("1003")

    @Before
    fun setUp() {
        BaseContext.context = app
        // Drops preferences left by an earlier test, so the session below is the only one.
        AccountManager.clearAll()
        TestHost.connectNetwork()
        // Its init points ServiceGenerator's URL properties at the new process, so it has to come
        // before the login call.
        backend = BackendStandIn()
        var jwt: String? = null
        // The callback fills jwt; if the login fails, jwt stays null and the await below times out
        // after twenty seconds.
        AccountManager.login(LoginRequest("bruno.diaz@pickers.example", "Picker456")) { r, _ -> jwt = r?.data?.first()?.jwt }
        TestHost.await(what = "login") { jwt != null }
        AccountManager.setPreferences(Constants.TOKEN_USER, jwt)
        // What HomeFragment.initOrder keeps for the order it opens.
        AccountManager.setPreferences(Constants.ORDER_ID, "1003")
        AccountManager.setPreferences(Constants.ROOM_ID, "room-1003")
        AccountManager.setPreferences(Constants.CLIENT_NAME, "Lucía Herrera Campos")
        AccountManager.setPreferences(Constants.CART_ID, "5003")
    }

    /**
     * Destroys the process and clears the URL properties that its init set.
     */
    @After
    fun tearDown() = backend.close()

    /**
     * setup() takes the activity through create, start and resume, with the order id and step as
     * extras.
     */
    private fun openOrder(step: Int, id: Int = 1003): OrderProcessActivity = Robolectric.buildActivity(OrderProcessActivity::class.java,
        Intent(app, OrderProcessActivity::class.java).putExtra(Constants.ORDER_ID, id).putExtra(Constants.STEP, step)).setup().get()

    /** The started activity of [from] whose class is [cls], waiting for it. */
    private fun started(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        TestHost.await(what = cls.simpleName) {
            // nextStartedActivity removes each intent it returns, so intents of other classes are
            // dropped; "?: intent" keeps an earlier match once the queue is empty.
            intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: intent
            intent != null
        }
        return intent!!
    }

    /** The order screen's support icon → ChatFirebaseActivity. */
    private fun openChat(order: OrderProcessActivity = openOrder(2)): ChatFirebaseActivity {
        // The click only records an intent, and the chat is built from it, so it gets exactly the
        // extras the order screen set.
        order.findViewById<View>(R.id.imgSupport).performClick()
        return Robolectric.buildActivity(ChatFirebaseActivity::class.java, started(order, ChatFirebaseActivity::class.java)).setup().get()
    }

    private fun rows(chat: ChatFirebaseActivity): RecyclerView = chat.findViewById<RecyclerView>(R.id.rvMessages).apply {
        TestHost.await { adapter != null }
        // The RecyclerView binds rows only after layout; the 20000-pixel height binds every
        // message, so findViewHolderForAdapterPosition finds any row.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    private fun row(list: RecyclerView, where: (MessageDTO) -> Boolean): View {
        // Waits until the adapter's data holds the message; the relayout that follows then binds
        // its row.
        TestHost.await(what = "the message's row") { (list.adapter as? ChatAdapter)?.list?.any(where) == true }
        rows(list.context as ChatFirebaseActivity)
        // indexOfLast picks the newest row when several messages match.
        val position = (list.adapter as ChatAdapter).list.indexOfLast(where)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun messages(): List<MessageDTO> {
        var all: List<MessageDTO>? = null
        // A single get of the whole subcollection; the await covers the asynchronous success
        // listener.
        chat.collection("messages").get().addOnSuccessListener { all = it.toObjects(MessageDTO::class.java) }
        TestHost.await { all != null }
        return all!!
    }

    private fun chatField(name: String): Any? {
        var fields: Map<*, *>? = null
        // Reads the chat document as a plain map, so any field can be checked by name.
        chat.get().addOnSuccessListener { fields = it.toObject(Map::class.java) }
        TestHost.await { fields != null }
        return fields!![name]
    }

    private fun customerWrites(type: String, content: String?, list: ArrayList<objListNew>? = null) =
        backend.customerWrites(1003, type, content, list)

    /** The back office assigns Ana 1001 and she accepts it: the order screen's chat icon opens its chat, as a push does. */
    @Test
    fun chatOpensFromTheOrderAndFromAPushAndTheOrderDetailCreatesTheRoom() {
        // This sign-in clears and replaces Bruno's session from setUp, and acceptNextOrder stores
        // order 1001's values.
        Picker.signIn("ana.lopez@pickers.example", "Picker123")
        Picker.acceptNextOrder(1001)
        val order = openOrder(StatusOrder.SHOPPER_GOING_TO_BRANCH.value, 1001)
        backend.awaitLine("CHAT room order=1001 room=room-1001 picker=101")
        val chatActivity = openChat(order)
        // The name differs from the one setUp stored for 1003, so it comes from order 1001's data.
        assertEquals("María", chatActivity.findViewById<TextView>(R.id.tvNameCliente).text.toString())

        // Opened as a push would open it: with PUSH_NOTIFICATION set, it starts another chat
        // screen for the same id and finishes itself.
        val push = Robolectric.buildActivity(ChatFirebaseActivity::class.java, Intent(app, ChatFirebaseActivity::class.java)
            .putExtra(CHAT_ID_FIRE_BASE, 1001).putExtra(PUSH_NOTIFICATION, true)).setup().get()
        assertEquals(1001, started(push, ChatFirebaseActivity::class.java).getIntExtra(CHAT_ID_FIRE_BASE, 0))
        TestHost.await(what = "the push screen to close") { push.isFinishing }
    }

    @Test
    fun customerMessagesAppearAndThePickerSendsText() {
        // Written before the order screen opens, so the message already exists when the watcher
        // starts.
        customerWrites("text", "¿Tienen aguacate?")
        val order = openOrder(2)
        // The order screen's chat watcher counts the customer's new message on the support icon.
        val watcher = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == ChatServie::class.java.name }
        // Robolectric only records started services, so the test creates this one and delivers its
        // start command itself.
        Robolectric.buildService(ChatServie::class.java, watcher).create().startCommand(0, 1)
        val chatActivity = openChat(order)
        val list = rows(chatActivity)
        assertEquals("¿Tienen aguacate?", row(list) { it.content == "¿Tienen aguacate?" }.findViewById<TextView>(R.id.tvMessageClient).text)

        customerWrites("text", "Sí, maduros por favor")
        row(list) { it.content == "Sí, maduros por favor" }
        // The badge is on the order screen, which stays alive behind the chat.
        TestHost.await(what = "the badge") { order.findViewById<ImageBadgeView>(R.id.imgSupport).badgeValue == 1 }

        val before = messages().size
        // With the input empty, sending must not add a message.
        chatActivity.findViewById<View>(R.id.tvSendMessage).performClick()
        assertEquals(before, messages().size)
        chatActivity.findViewById<EditText>(R.id.edtChatMessage).setText("Con gusto")
        chatActivity.findViewById<View>(R.id.tvSendMessage).performClick()
        // single fails on zero or duplicate copies, so exactly one message is sent.
        val sent = messages().single { it.content == "Con gusto" }
        assertEquals("picker" to "text", sent.role to sent.message_type)
        assertEquals("", chatActivity.findViewById<EditText>(R.id.edtChatMessage).text.toString())
        // Sending sets the chat document's client_notification flag.
        assertEquals(true, chatField("client_notification"))
        assertEquals("Con gusto", row(list) { it.content == "Con gusto" }.findViewById<TextView>(R.id.tvMessageShopper).text)
    }

    /**
     * Writes a 40×30 RGB JPEG, creating parent folders, and returns the same file.
     */
    private fun jpeg(file: File): File = file.apply { parentFile?.mkdirs(); ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", this) }

    private fun awaitImageMessages(count: Int): List<MessageDTO> {
        // Waits for an exact count. Callers add to the count taken before their action, so images
        // already in the chat don't matter.
        TestHost.await(20, "the uploaded image's message") { messages().count { it.message_type == "image" } == count }
        return messages().filter { it.message_type == "image" }
    }

    @Test
    fun aPickedAndATakenPictureAreUploadedAndOpenZoomed() {
        val chatActivity = openChat()
        val imagesBefore = messages().count { it.message_type == "image" }

        chatActivity.findViewById<View>(R.id.selected_galery_ib).performClick()
        val pick = shadowOf(chatActivity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picked = jpeg(File(app.cacheDir, "gallery/aguacate.jpg"))
        // Delivers a gallery result with a file URI, as a picker app returns it.
        shadowOf(chatActivity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val url = awaitImageMessages(imagesBefore + 1).last().content!!
        // The message's content is a URI whose path must be a file on disk; the URI doubles as the
        // failure message.
        assertTrue(url, File(Uri.parse(url).path!!).isFile)

        // Granted before the click, so the camera intent is started with no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        chatActivity.findViewById<View>(R.id.selected_photo_ib).performClick()
        val take = shadowOf(chatActivity).nextStartedActivityForResult
        val output = take.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.evletia.alsuper.picker.fileprovider", output.authority)
        // The camera writes its JPEG through the app's FileProvider URI.
        app.contentResolver.openOutputStream(output)!!.use { it.write(jpeg(File.createTempFile("camera", ".jpg")).readBytes()) }
        // The result carries no data, so the app has to read the photo from the EXTRA_OUTPUT URI
        // written above.
        shadowOf(chatActivity).receiveResult(take.intent, Activity.RESULT_OK, null)
        val photoUrl = awaitImageMessages(imagesBefore + 2).last().content!!

        row(rows(chatActivity)) { it.content == photoUrl }.findViewById<View>(R.id.image_chat_iv).performClick()
        val zoom = started(chatActivity, ImageViewZoomActivity::class.java)
        assertEquals(photoUrl, zoom.getStringExtra("ZOOM_IV"))
        // Built only to check that the zoom screen starts with that intent.
        Robolectric.buildActivity(ImageViewZoomActivity::class.java, zoom).setup()
    }

    @Test
    fun theSubstitutesMessagesShowTheirProductsAndTheListOpensInTheChat() {
        val order = openOrder(2)
        // A grammage item of 0.75, which the row below shows as "750 gr".
        customerWrites("list_new", null, arrayListOf(objListNew().apply { name = "Queso panela"; unit = "grammage"; quantity = 0.75f }))
        // The picker's substitutes message, as offering a substitute writes it.
        order.initSustitute(Product().apply { item_id = 70023 })
        // After the substitutes are sent, the customer is notified on this order's chat.
        SingletonPresenter.ordersPresenter.sendSustituteMessage(5003)
        backend.awaitLine("CHAT substitutes cart=5003 order=1003")
        TestHost.await(what = "client_notification") { chatField("client_notification") == true }

        val chatActivity = openChat(order)
        val list = rows(chatActivity)
        val products = row(list) { it.message_type == "list_new" }.findViewById<RecyclerView>(R.id.not_found_products_rv)
        // measure(0, 0) is UNSPECIFIED in both directions; the layout binds the inner rows.
        products.measure(0, 0); products.layout(0, 0, 1080, 600)
        assertEquals("Queso panela", products.getChildAt(0).findViewById<TextView>(R.id.name_chat_box_tv).text)
        assertEquals("750 gr", products.getChildAt(0).findViewById<TextView>(R.id.fortmat_chat_box_tv).text)

        // The picker's "list" message carries a button that opens SustituteListFragment inside the
        // chat screen.
        row(list) { it.message_type == "list" }.findViewById<View>(R.id.btnShowSustitutes).performClick()
        TestHost.await { chatActivity.supportFragmentManager.fragments.any { it is SustituteListFragment } }
        val substitutes = chatActivity.findViewById<RecyclerView>(R.id.rvSustitutos)
        TestHost.await(what = "the substitutes to confirm") { (substitutes.adapter as? ListCategoryToConfirmAdapter)?.itemCount == 1 }
        val toConfirm = (substitutes.adapter as ListCategoryToConfirmAdapter).getProductos().single()
        // Item 70023, offered above, is listed with 70024 as its only substitute.
        assertEquals(70023 to 70024, toConfirm.item_id to toConfirm.subtitutes.single().item_id)

        // The list's back arrow returns to the chat.
        chatActivity.findViewById<View>(R.id.imgSustituteBackPress).performClick()
        // The back arrow removes the fragment without finishing the chat screen.
        TestHost.await(what = "the chat again") { chatActivity.supportFragmentManager.fragments.none { it is SustituteListFragment } }
        assertFalse(chatActivity.isFinishing)
    }

    @Test
    fun theCallIconRequestsOneCallAndTellsWhenItWasAlreadyMade() {
        val chatActivity = openChat()
        chatActivity.findViewById<View>(R.id.imgCallChat).performClick()
        backend.awaitLine("CALL order=1003 type=picker from=102")
        TestHost.await(what = "the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(chatActivity.getString(R.string.message_warning_call),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message_tv).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.next_btn).performClick()

        // The second press shows the already-requested message instead of the first warning.
        chatActivity.findViewById<View>(R.id.imgCallChat).performClick()
        TestHost.await(what = "the second answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(chatActivity.getString(R.string.message_procces_call),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message_tv).text.toString())
    }

    /** Each role and type gets its own row: text, image, substitutes list and the customer's new list. */
    @Test
    fun theAdapterTellsTheMessageKindsApart() {
        // Parsed and displayed in the same default time zone, so 14:05 shows as "02:05 PM".
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-02 14:05:00")
        // PUTs each message under its own id into chat 9012, with the id as its content, so
        // holder() can find it.
        fun write(id: String, role: String, type: String, list: ArrayList<objListNew>? = null) =
            backend.send("PUT", "firestore/documents/chatsPrd/9012/messages/$id",
                mapOf("role" to role, "message_type" to type, "content" to id, "listNew" to list, "ts" to at.time))
        write("client-text", "client", "text"); write("picker-text", "picker", "text")
        write("picker-answer", "picker", "substitute"); write("client-image", "client", "image")
        write("picker-image", "picker", "image"); write("picker-list", "picker", "list")
        write("client-list-new", "client", "list_new", arrayListOf(
            objListNew().apply { name = "Jamón"; unit = "granel"; quantity = 0.25f; variant = "REBANADA" },
            objListNew().apply { name = "Aguacate"; unit = "piece"; weight = "0.25"; quantity = 0.5f },
            objListNew().apply { name = "Leche"; unit = "piece"; quantity = 3f }))
        // Opened straight with chat id 9012, with no order screen in front.
        val chatActivity = Robolectric.buildActivity(ChatFirebaseActivity::class.java,
            Intent(app, ChatFirebaseActivity::class.java).putExtra(CHAT_ID_FIRE_BASE, 9012)).setup().get()
        val list = rows(chatActivity)
        val adapter = list.adapter as ChatAdapter
        TestHost.await { adapter.itemCount == 7 }
        // A second layout binds all seven rows once they have arrived.
        rows(chatActivity)
        fun holder(id: String) = list.findViewHolderForAdapterPosition(adapter.list.indexOfFirst { it.content == id })!!
        // Expected view types in the order listed: client text 1, picker text 0, picker substitute
        // 0 (it reuses the picker text row), client image 5, picker image 4, picker list 2, client
        // new list 3.
        assertEquals(listOf(1, 0, 0, 5, 4, 2, 3),
            listOf("client-text", "picker-text", "picker-answer", "client-image", "picker-image", "picker-list", "client-list-new").map { holder(it).itemViewType })
        assertEquals("02:05 PM", holder("client-text").itemView.findViewById<TextView>(R.id.tvHourMessageClient).text)
        // The substitute message is drawn in the picker's text row with its content as the text.
        assertEquals("picker-answer", holder("picker-answer").itemView.findViewById<TextView>(R.id.tvMessageShopper).text)

        val products = holder("client-list-new").itemView.findViewById<RecyclerView>(R.id.not_found_products_rv)
        products.measure(0, 0); products.layout(0, 0, 1080, 900)
        fun product(i: Int, id: Int) = products.getChildAt(i).findViewById<TextView>(id)
        // Jamón, sold loose, 0.25 shows as 250 gr; Aguacate, 0.5 at 0.25 a piece, shows as 2 pz;
        // Leche, 3 pieces, shows as 3 pz.
        assertEquals(listOf("250 gr", "2 pz", "3 pz"), (0..2).map { product(it, R.id.fortmat_chat_box_tv).text.toString() })
        assertEquals("REBANADA", product(0, R.id.variant_chat_box_tv).text)
        // The variant line is hidden when a product has no variant.
        assertEquals(View.GONE, product(1, R.id.variant_chat_box_tv).visibility)
    }
}
