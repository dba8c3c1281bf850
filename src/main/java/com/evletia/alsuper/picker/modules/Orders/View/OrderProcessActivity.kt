/*
 * Runs a picker's work on one order as a series of step fragments in the step_fragment container,
 * plus the chat, call and cancellation features around them. On creation it asks OrdersPresenter
 * for the order detail, starts ChatServie and adds the fragment that matches the STEP extra.
 * Public methods take order data or step changes from outside, and use them to store the e-ticket
 * and proxy number, update the step header or close the activity. A Firestore status listener is
 * held in statusListener and removed in onDestroy. When it reports a canceled or pending order, it
 * opens a blocking dialog whose button clears the stored ORDER_ID and count_chat and then
 * finishes.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.ChatFirebase.Presenter.FirestoreSingleton
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.ChatServie
import com.evletia.alsuper.picker.commons.Constants.ETICKET
import com.evletia.alsuper.picker.commons.Constants.ORDER_ID
import com.evletia.alsuper.picker.commons.Constants.STEP
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.commons.Step
import com.evletia.alsuper.picker.databinding.ActivityOrderProcessBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.messaging.FirebaseMessaging
import io.socket.client.Socket
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderProcessActivity : BaseActivity() {

    /**
     * Order id from the ORDER_ID extra. It is set only by selectModuleOrder or on recreation, and
     * 0 means unset, in which case updateTkenFB never sends the token.
     */
    private var orderIdAux = 0
    private lateinit var binding: ActivityOrderProcessBinding
    private var mSocket: Socket? = null
    private var statusListener: ListenerRegistration? = null
    /**
     * Delegates.notNull makes any read before getDetailClient assigns it throw
     * IllegalStateException.
     */
    private var number by Delegates.notNull<Long>()
    private var intentChat: Intent? = null
    private var isConnected = true

    /**
     * Back-press predicate: returning true lets the back go through, and false swallows it.
     */
    private var listener: (() -> Boolean)? = null

    private lateinit var presenter: OrdersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_order_process
        )

        binding.tiendaStepContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        presenter = OrdersPresenter(this)
        presenter.setOrderProcessActivity(this)
        SingletonPresenter.setOrdersPresenter(presenter)
        // A missing or non-numeric stored ORDER_ID becomes 0 through toIntOrNull, and the same
        // fallback is repeated for chat and preferences below.
        presenter.getDetailOrderPicker(AccountManager.getPreferences(ORDER_ID)?.toIntOrNull() ?: 0);


        intentChat = Intent(this, ChatServie::class.java)
        startService(intentChat)
        binding.imgSupport.setOnClickListener {
            // A new scope is made on each tap, so initChat runs on the IO dispatcher and is not
            // tied to the activity's lifecycle.
            CoroutineScope(Dispatchers.IO).launch{
                initChat(AccountManager.getPreferences(ORDER_ID)?.toIntOrNull() ?: 0,"")
            }
            binding.imgSupport.setBadgeValue(0)
        }
        // The badge is only set when the stored chat count is non-zero.
        if (AccountManager.getIntPreferences("count_chat") != 0) {
            binding.imgSupport.setLimitBadgeValue(false).setBadgeValue(AccountManager.getIntPreferences("count_chat")
                ?: 0)
        }
        binding.imgCallSupport.setOnClickListener {
            presenter.sendCall(getDataCall(), false)
        }
        binding.imgPreferences.setOnClickListener {
            presenter.getOrderDetail(this, AccountManager.getPreferences(ORDER_ID)?.toIntOrNull() ?: 0)
        }
        val myBundle = Bundle()
        // This id comes from the intent extra, while the presenter calls above read ORDER_ID from
        // stored preferences, so the two sources can differ.
        val id = intent.getIntExtra(ORDER_ID, 0)
        myBundle.putInt(ORDER_ID, id)
        val detailOrderFragment = DetailOrderFragment.newInstance()
        detailOrderFragment.arguments = myBundle
        // A STEP value that matches no branch in selectModuleOrder adds no fragment. With no
        // extras, id is 0, so the chat-status observer below watches order "0". A recreated
        // activity gets its fragments back from the fragment manager, so none is added again.
        if (savedInstanceState != null) {
            orderIdAux = id
        } else if (intent.extras != null) {
            selectModuleOrder(
                intent.getIntExtra(
                    STEP,
                    1
                )
            )
        } else {
            setFragment(detailOrderFragment, "step1")
        }

        initGetChatCount("$id")

        // Each service event sets the badge to 1 rather than adding to it.
        ChatServie.Events.serviceEvent.observe(this) { data ->
            Log.d("push_ive_d", data.toString())
            binding.imgSupport.setBadgeValue(1)
        }

        // Runs after orderIdAux is set above. If no extras were given it stays 0, and
        // the fetched token is never sent.
        updateTkenFB()
        // handleBackPress always returns false, so on every API level the back gesture is consumed
        // and nothing is closed.
        setOnBackPressListener { handleBackPress() }
        InsetsHelper.applySystemBarPadding(binding.root)
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
    }


    /**
     * On API 33+ the block is registered with OnBackInvokedDispatcher at priority 1000, above the
     * default of 0. Below 33 it is only stored and checked in onBackPressed.
     */
    fun setOnBackPressListener(block: () -> Boolean) {
        listener = block
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            onBackInvokedDispatcher.registerOnBackInvokedCallback(1000) {
                if (block())
                    onBackPressedDispatcher.onBackPressed()
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On API 33+ the registered callback handles back, so this path skips the predicate and
        // falls through to super.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU)
            listener?.let {
                if (!it.invoke())
                    return
            }
        super.onBackPressed()
    }

    private fun handleBackPress(): Boolean {
        return false
    }

    private fun updateTkenFB(){
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("TAG", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            val token = task.result
            // The token is sent only once an order id is known. Because the callback is
            // asynchronous, it reads orderIdAux when the token arrives, not when the call is made.
            if (orderIdAux != 0) {
                updateTokenFirebase(
                    tokenFirebase = token,
                    orderId = orderIdAux.toString()
                )
            }
        }
    }

    /**
     * Shows a one-button warning: the cancel button is hidden, and both the close icon and OK
     * simply dismiss.
     */
    fun popUpCall(
        messageStr : String
    ){
        var dialog = MaterialDialog(this)
            .customView(R.layout.dialog_message)
            .cornerRadius(15f)
        // With cancelable true, a tap outside the dialog or the back key also dismisses it.
        dialog.cancelable(true)

        val okButton = dialog.findViewById<MaterialButton>(R.id.next_btn)
        val cancelBtn = dialog.findViewById<MaterialButton>(R.id.cancel_btn)
        val close = dialog.findViewById<ImageButton>(R.id.close_ib)
        val title = dialog.findViewById<TextView>(R.id.title_message_tv)
        val message = dialog.findViewById<TextView>(R.id.message_tv)
        title.text = getString(R.string.warning)
        message.text = messageStr
        cancelBtn.visibility = View.GONE

        close.setOnClickListener{
            dialog.dismiss()
        }

        okButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    fun getDetailOrderPicker(order : OrderDetailResponse){
        // Only the first element of data is used, so an empty list throws
        // IndexOutOfBoundsException.
        AccountManager.setPreferences(ETICKET, order.data.get(0).eticket)

    }
    /**
     * Maps a StatusOrder value to the fragment and tag shown. PICKER_ASSIGNED also starts picking
     * through initSurtido before showing the list, and DELIVERING and PICKUP_DONE share "step3_5".
     * The detail fragment is built for every call but only used for SHOPPER_GOING_TO_BRANCH.
     */
    private fun selectModuleOrder(id: Int) {
        val myBundle = Bundle()
        val detailOrderFragment = DetailOrderFragment.newInstance()
        orderIdAux = intent.getIntExtra(ORDER_ID, 0)
        myBundle.putInt(ORDER_ID, orderIdAux)
        detailOrderFragment.arguments = myBundle
        when (id) {
            StatusOrder.PICKER_ASSIGNED.value -> {
                presenter.initSurtido(orderIdAux)
                setFragment(ListPurchaseFragment.newInstance(), "step2")
            }
            StatusOrder.SHOPPER_GOING_TO_BRANCH.value -> setFragment(detailOrderFragment, "step1")
            StatusOrder.PICKING.value -> {
                setFragment(ListPurchaseFragment.newInstance(), "step2")
            }
            StatusOrder.PICKING_DONE.value -> {
                setFragment(TicketDetailFragment.newInstance(), "step3")
            }
            StatusOrder.DELIVERING.value, StatusOrder.PICKUP_DONE.value  ->{
                setFragment(LinkTicketFragment.newInstance(), "step3_5")
            }
            StatusOrder.SHOPPER_ARRIVED.value -> {
                setFragment(FinishOrderFragment.newInstance(), "step4")
            }
        }
    }

    fun setDetailFragment(
        fragment: Fragment
    ) {
        setFragment(fragment, "step1")
    }

    /**
     * add, not replace, so each call stacks a new fragment over those already in the container.
     * commitAllowingStateLoss lets the call run after onSaveInstanceState, at the cost of the
     * transaction not being restored.
     */
    fun setFragment(fragment: Fragment, id: String) {
        supportFragmentManager.beginTransaction().run {
            add(R.id.step_fragment, fragment, id)
            commitAllowingStateLoss()
        }
    }

    fun getDetailClient(order: OrderDetailResponse){
        // A null number and the literal text "null" both yield 0. Otherwise every "+52" is
        // removed, so "+525512345678" becomes 5512345678L, and any remaining non-digit makes
        // toLong throw NumberFormatException.
        if(order.data[0].proxy_number != null && order.data[0].proxy_number != "null"){
            number = order.data[0].proxy_number.replace("+52","").toLong()
        }else{
            number = 0
        }


    }

    fun initGetChatCount(orderId:String){
        // Closes the flow when the customer cancels the order or it goes back to pending
        statusListener?.remove()
        // The status is upper-cased first, so "canceled" or "Canceled" match too, and any other
        // status is ignored. Each matching emission opens a new dialog.
        statusListener = FirestoreSingleton.observeStatusOrder(orderId) { statusOrder ->
            statusOrder.status?.uppercase(Locale.ROOT)?.let {
                when (it) {
                    "CANCELED".uppercase(Locale.ROOT) -> cancelledOrder(true)
                    "PENDING".uppercase(Locale.ROOT) -> cancelledOrder(false)
                }
            }
        }
    }

    fun cancelledOrder(isCancelled: Boolean) {
        // No dialog is shown while the activity is finishing or destroyed, since a window cannot
        // be attached to it then.
        if (!(isFinishing || isDestroyed)) {
            val dialog = AlertDialog.Builder(this, R.style.AlertDialogCustom)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_order_canceled, null)
            // setCancelable(false) leaves the finish button as the only way to close this dialog.
            dialog.setView(dialogView).setCancelable(false)
            val alert = dialog.create()
            alert.show()

            val tvNumberCallCancelled = dialogView.findViewById<TextView>(R.id.tvNumberCallCancelled)
            val textReturn = dialogView.findViewById<TextView>(R.id.tvReturn)
            val title = dialogView.findViewById<TextView>(R.id.tvTitleFinish)
            if (isCancelled){
                // The cancellation text is set inline, while the pending case uses string
                // resources and also replaces the title.
                textReturn.text = "El cliente ha cancelado su pedido. Si necesitas\nasistencia comunícate con nosotros"
            }else{
                title.text = getString(R.string.title_remove)
                textReturn.text= getString(R.string.copy_remove)
            }

            tvNumberCallCancelled.paintFlags = Paint.UNDERLINE_TEXT_FLAG

            val btnFinishCancelledOrderCancelled = dialogView.findViewById<MaterialButton>(R.id.btnFinishCancelledOrder)
            btnFinishCancelledOrderCancelled.setOnClickListener{
                // An empty ORDER_ID parses to 0 through toIntOrNull, so later screens see no
                // active order.
                AccountManager.setPreferences(ORDER_ID, "")
                AccountManager.setPreferences("count_chat", 0)
                alert.dismiss()
                finish()
            }

            tvNumberCallCancelled.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number; it needs no CALL_PHONE permission.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${getString(R.string.number_call_cancelled)}")
                startActivity(intent)
            }
        }
    }

    /**
     * Bottom sheet telling the picker the order can't be canceled, and its only button just
     * dismisses it.
     */
    fun cantCancelledOrder() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_cant_cancelled_order,null)
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        dialogView.findViewById<MaterialButton>(R.id.btnFinishCancelledDialog).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * Resets the same stored order state as the cancellation dialog's button, then closes the
     * activity without showing anything.
     */
    fun internalServerError(){
        AccountManager.setPreferences(ORDER_ID, "")
        AccountManager.setPreferences("count_chat", 0)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSocket?.disconnect()
        mSocket = null
        // Removing the listener here stops Firestore callbacks from trying to open dialogs on a
        // dead activity.
        statusListener?.remove()
    }


    /**
     * Builds the header as the step string followed by the number and "/4", and moves the
     * indicator to that number. VINCULE_TICKET and TO_CASH are fixed at 3 and CONTINUE_ORDER at 4.
     * Any other step uses ordinal + 1, so ordinal 1 shows 2/4.
     */
    fun setStep(step: Step, title: String) {
        when(step){
            Step.VINCULE_TICKET, Step.TO_CASH ->{
                binding.tvPasoPedido.text = String.format("%s%s%s", getString(R.string.step), 3,"/4")
                binding.stepIndicator.setStep(3)
            }
            Step.CONTINUE_ORDER ->{
                binding.tvPasoPedido.text = String.format("%s%s%s", getString(R.string.step), 4,"/4")
                binding.stepIndicator.setStep(4)
            }
            else ->{
                binding.tvPasoPedido.text = String.format("%s%s%s", getString(R.string.step), step.ordinal + 1,"/4")
                binding.stepIndicator.setStep(step.ordinal + 1)
            }
        }
        binding.tvPasoTitulo.text = title
    }

}
