/*
 * Drives a picker's home screen: an online/offline switch, a list of incoming orders, and a bottom
 * sheet that shows one order before it is accepted. When the shopper's data arrives, getImageUSer
 * sets the status view and either opens the socket or asks the presenter for the pending order. A
 * socket message on the shopper's channel leads to getOrderByIdHome; the result comes back through
 * getOrderDetail, which copies order fields into AccountManager preferences, watches the order's
 * Firestore status and hands a summary row to setPedido. The ORDER_ID preference is the shared
 * state that links these steps: it decides whether an alert plays, whether an order is reloaded,
 * and whether the list is reset. Tapping a row either opens the bottom sheet, for PICKER_ASSIGNED
 * orders, or goes straight to OrderProcessActivity.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.Helper.disabled
import com.evletia.alsuper.commons.Helper.enabled
import com.evletia.alsuper.modules.ChatFirebase.Presenter.FirestoreSingleton
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.commons.StatusShopper
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentHomeBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.HomePresenter
import com.evletia.alsuper.picker.modules.Home.UpdateOrdersListener
import com.evletia.alsuper.picker.modules.Orders.View.OrderProcessActivity
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.RequestManager
import com.evletia.alsuper.picker.network.adapters.OrdersAdapter
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.evletia.alsuper.picker.network.models.User
import com.evletia.alsuper.picker.network.models.address.AddressStoreData
import com.evletia.alsuper.picker.network.models.order.OrderSocketDetail
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

/**
 * The fragment passes itself to OrdersAdapter as the UpdateOrdersListener, so the adapter can call
 * updateOrderListener to refresh the list and the empty view.
 */
class HomeFragment : BaseFragment(), UpdateOrdersListener {

    /**
     * The same instance is handed to OrdersAdapter, and this fragment never changes it directly.
     * It only checks whether the list is empty, or its size, to choose between showing the list
     * and showing the empty view.
     */
    private var pedidosList = ArrayList<OrderSocketDetail>()
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Starts true. onDisconnect sets it false and onConnect sets it back to true; no other code in
     * this fragment reads it.
     */
    private var isConnected = true
    private lateinit var mAdapter: OrdersAdapter
    private var dialogConfirm: BottomSheetDialog? = null
    private lateinit var binding: FragmentHomeBinding
    /**
     * Set only through newInstance. A fragment the system recreates with the no-arg constructor
     * has a null presenter, and every presenter?. call below then does nothing.
     */
    private var presenter: HomePresenter? = null
    /**
     * At most one socket is kept. initSocket closes the previous one before creating the next, and
     * several paths set this field to null after closing or disconnecting.
     */
    private var mSocket: Socket? = null
    /**
     * Registration for the current order's Firestore status. getOrderDetail replaces it and
     * onDestroy removes it.
     */
    private var statusListener: ListenerRegistration? = null
    private var userData: User? = null
    /**
     * Filled from the first order's receipt_picture in getOrderDetail, next to pos_ticket below.
     */
    private var shopper_photo: String? = null
    private var pos_ticket: String? = null

    companion object {
        /**
         * Lives in the companion object, so every HomeFragment instance shares it. setPedido sets
         * it true when it plays the new-order alert. It is set back to false when a socket removal
         * empties the order or when setPedidos finds the list empty.
         */
        var isShowOrder = false

        /**
         * The arguments bundle stays empty. The presenter is kept on a field, not in the bundle,
         * so it does not survive the system recreating the fragment.
         */
        fun newInstance(presenter: HomePresenter): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            fragment.presenter = presenter
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.versionNameTv.text = "v1.8.8"
        // Registers this fragment with the presenter before any presenter request below, so the
        // results have a fragment to come back to.
        presenter?.setHomeFragment(this)
        // The host must be HomeActivity. The cast throws in any other host, here and in the other
        // HomeActivity casts.
        mAdapter = OrdersAdapter(pedidosList, activity as HomeActivity, this)

        // The comparison is case-sensitive (ignoreCase is false). showFinishDialog clears FINISH
        // straight away, so the dialog appears once for each time the flag is set.
        if (AccountManager.getPreferences(Constants.FINISH).equals("dialog",false))
            showFinishDialog()

        binding.btnOrderGenerator.visibility = View.GONE
        // Neither the status switch nor the socket is set here. In this fragment they are set from
        // getImageUSer, a switch click, or the finish dialog.
        presenter?.getIdShopper()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls need the binding that onCreateView inflated, so they run here rather than
        // earlier.
        initListeners()
        initShett()
    }

    override fun onDestroy() {
        // off() removes every event listener before the close, so a late event cannot reach the
        // Emitter listeners of a fragment that is being destroyed.
        mSocket?.off()
        mSocket?.close()
        mSocket = null
        statusListener?.remove()
        super.onDestroy()
    }


    private fun initListeners() {
        binding.switchState.setOnClickListener {
            val checked: Boolean = binding.switchState.isChecked
            // This compares the visible label with the working string. While an order is in
            // progress (the label reads working), clicks on the switch change nothing in the
            // status logic.
            if (binding.tvStatus.text != activity?.applicationContext?.getString(R.string.working).toString()) {
                // The click has already flipped the switch, so checked is the new state. Going on
                // notifies the presenter, redraws the status, and opens the socket in that order.
                if (checked) {
                    presenter?.changeStatusShopper("on")
                    changeStatusState(true, "on")
                    initSocket()
                } else if (!checked) {
                    // Going off needs confirmation. Choosing "No" re-checks the switch, because
                    // the click has already unchecked it.
                    MaterialAlertDialogBuilder(activity as HomeActivity)
                        .setTitle("Desconectarse")
                        .setMessage(R.string.message_desconect)
                        .setCancelable(false)
                        .setPositiveButton("Si") { _: DialogInterface, _: Int ->
                            presenter?.changeStatusShopper("off")
                            // Only the presenter and the status view are updated on this path; the
                            // socket is left as it is.
                            changeStatusState(false, "off")
                        }
                        .setNegativeButton("No") { _: DialogInterface, _: Int ->
                            binding.switchState.isChecked = true
                        }
                        .show()
                }
            }
        }

        binding.btnOrderGenerator.setOnClickListener {

        }
    }

    /**
     * Public, so it can be called from outside this fragment. It drops the socket before showing
     * the warning. The button only closes the dialog, and nothing here opens the socket again.
     */
    fun dialogOutTime() {
        mSocket?.close()
        mSocket = null

        context?.let { it1 ->
            MaterialAlertDialogBuilder(it1)
                .setTitle(R.string.warning)
                .setMessage(R.string.out_time)
                .setPositiveButton("Aceptar") { _: DialogInterface, _: Int ->

                }
                .show()
        }
    }

    private fun initShett() {
        // Collapsing or hiding the sheet also makes its layout INVISIBLE. showPickerDialog sets it
        // back to VISIBLE before expanding it.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.sheetInclude.bottomSheetLl)
        bottomSheetBehavior?.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                print(newState)
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        binding.sheetInclude.bottomSheetLl.visibility = View.INVISIBLE
                        Log.d("TAG", "BottomSheetBehavior.STATE_HIDDEN")
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        Log.d("TAG", "BottomSheetBehavior.STATE_DRAGGING")
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Log.d("TAG", "BottomSheetBehavior.STATE_EXPANDED")
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.sheetInclude.bottomSheetLl.visibility = View.INVISIBLE
                        Log.d("TAG", "BottomSheetBehavior.STATE_COLLAPSED")
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        Log.d("TAG", "BottomSheetBehavior.STATE_SETTLING")
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        Log.d("TAG", "BottomSheetBehavior.STATE_HALF_EXPANDED")
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * The update check runs on every resume, with a 10 second minimum fetch interval. The default
     * equals the running version, so without a remote value the comparison returns 0 and no dialog
     * appears. Versions are compared part by part as numbers: remote "1.8.9" or "1.10.0" against
     * "1.8.8" is greater and shows the dialog.
     */
    override fun onResume() {
        super.onResume()
        try {
            // Must match the label set in onCreateView, so that the version shown and the version
            // checked agree.
            val applicationVersion = "1.8.8"
            val defaults: MutableMap<String, Any> = HashMap()
            defaults["picker_version_code"] = applicationVersion
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(defaults)
            // Only a successful fetch is looked at. A failed fetch shows nothing, and any
            // exception thrown while setting this up is printed and ignored.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                if (it.isSuccessful) {
                    val f_app_version =
                        mFirebaseRemoteConfig.getString("picker_version_code")
                    if (compareVersions(f_app_version, applicationVersion) > 0) {
                        dialogUpdateApp()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog cannot be cancelled. Accept opens the store, and Cancel finishes the host
     * activity, so the user cannot go on with the current version. With no context, dialog is null
     * and nothing appears.
     */
    private fun dialogUpdateApp() {
        val dialog = context?.let {
            MaterialDialog(it)
                .customView(R.layout.dialog_update_app)
                .cornerRadius(15f)}
        dialog?.cancelable(false)

        val acceptBt = dialog?.findViewById<MaterialButton>(R.id.acept_btn)
        val cancelBt = dialog?.findViewById<MaterialButton>(R.id.cancel_btn)

        acceptBt?.setOnClickListener {
            openPlayStore()
            dialog?.dismiss()
        }

        cancelBt?.setOnClickListener {
            activity?.finish()
            dialog?.dismiss()
        }
        dialog?.show()
    }

    private fun openPlayStore() {
        val appPackageName = context?.packageName // getPackageName() from Context or Activity object
        try {
            // The market: scheme is tried first. If no activity handles it, the https store page
            // is opened instead.
            context?.let { ContextCompat.startActivity(it, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")), null) }
        } catch (anfe: ActivityNotFoundException) {
            context?.let { ContextCompat.startActivity(it, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")), null) }
        }
    }

    /**
     * Returns negative, zero or positive, like compareTo. Parts that are missing, or that are not
     * numbers, count as 0. So "1.8" equals "1.8.0", and "1.x" is read as [1,0]. For "2.0" against
     * "1.9.9", the first part decides: 2 is greater than 1, so the result is positive.
     */
    private fun compareVersions(a: String, b: String): Int {
        val pa = a.trim().split(".").map { it.toIntOrNull() ?: 0 }
        val pb = b.trim().split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun initSocket() {
        // Removing the listeners and closing first means repeated calls (from the switch,
        // getImageUSer, removeOrder) never leave two sockets delivering the same events.
        mSocket?.off()
        mSocket?.close()
        mSocket = IO.socket(RequestManager().urlChatServer)
        mSocket?.on(Socket.EVENT_CONNECT, onConnect)
        mSocket?.on(Socket.EVENT_DISCONNECT, onDisconnect)
        mSocket?.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
        val id = AccountManager.getIntPreferences(Constants.ID_SHOPPER)
        // The channel is the fixed prefix followed by the shopper id; shopper 42 listens on
        // "new-order-pickup-42". A missing id falls back to 0. Every handler is attached before
        // connect, so no early event arrives without one.
        mSocket?.on(String.format("%s%s", "new-order-pickup-", id ?: 0), onNewMessage)
        mSocket?.connect()
    }

    /**
     * DELIVERY_TIME is stored for every message. A null status for an order the adapter already
     * holds counts as a removal and clears ORDER_ID. A non-null status reloads that order.
     * Afterwards any stored ORDER_ID is reloaded as well, so one message can lead to two
     * getOrderByIdHome calls.
     */
    private fun reciveOrderSocket(message: OrderSocketDetail) {
        AccountManager.setPreferences(Constants.DELIVERY_TIME, message.delivery_hour)
        if (message.status == null && mAdapter.getOrderById(message.order_id) != null) {
            mAdapter.removeOrder(message)
            isShowOrder = false
            AccountManager.setPreferences(Constants.ORDER_ID,"")
            binding.emptyPedidosContainer.root.visibility = View.VISIBLE
        } else if (message.status != null) {
            presenter?.getOrderByIdHome(message.order_id)
        }
        if (AccountManager.getPreferences(Constants.ORDER_ID).toString() != "")
            // toInt throws if the stored ORDER_ID is not a number. The exception is caught and
            // logged by the try in onNewMessage.
            presenter?.getOrderByIdHome(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt())
    }

    /**
     * Socket callbacks arrive on a socket thread, so the work is moved to the UI thread; if the
     * activity is gone, the message is dropped. os[0] is parsed as JSON into OrderSocketDetail.
     * Any exception from parsing or handling is logged under "assign_order".
     */
    private val onNewMessage = Emitter.Listener { os ->
        activity?.runOnUiThread {
            try {
                val orderSocket = Gson().fromJson(os[0].toString(), OrderSocketDetail::class.java)
                // Messages whose content is REMOVED or CANCELED are ignored entirely; all others
                // go to reciveOrderSocket.
                if (orderSocket?.content != "REMOVED" && orderSocket.content != "CANCELED") {
                    reciveOrderSocket(orderSocket)
                }
            } catch (e: Exception) {
                Log.d("assign_order", e.message.toString())
            }
        }
    }

    /**
     * The flag is only changed on the UI thread, matching onDisconnect.
     */
    private val onConnect = Emitter.Listener {
        activity?.runOnUiThread {
            if (!isConnected) {
                isConnected = true
            }
        }
    }

    private val onDisconnect = Emitter.Listener {
        activity?.runOnUiThread {
            isConnected = false
        }
    }

    private val onConnectError = Emitter.Listener {
        activity?.runOnUiThread { }
    }

    /**
     * Handles the order detail returned by the presenter. The Firestore watch is set up only when
     * the first element has an order id. From the preference writes on, data must hold at least
     * one order whose address list has at least one entry, or the indexing throws. Some
     * preferences are overwritten on every call. Others (ORDER_ID, ETICKET, CLIENT_NAME,
     * TRACKING_ID, CELL_NUMBER) are written only while they are empty, so values stored earlier by
     * initOrder are kept.
     */
    fun getOrderDetail(orderDetail: OrderDetailResponse) {
        val orderData = OrderSocketDetail()
        val orderId = orderDetail.data.firstOrNull()?.order_id?.toString()

        if (orderId != null) {
            statusListener?.remove()
            // The check ignores case, so "canceled" or "Pending" also resets the home screen. A
            // reset clears the list, reopens the socket, reloads the shopper and collapses the
            // sheet.
            statusListener = FirestoreSingleton.observeStatusOrder(orderId) { statusOrder ->
                if (statusOrder.status?.uppercase() == "CANCELED".uppercase()
                    || statusOrder.status?.uppercase() == "PENDING".uppercase()
                ) {
                    removeOrder()
                    presenter?.getIdShopper()
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }

        AccountManager.setPreferences(Constants.BRANCH_ID, orderDetail.data[0].delivery_data.branch_id)
        AccountManager.setPreferences(Constants.BRANCH, orderDetail.data[0].delivery_data.branch_name)
        AccountManager.setPreferences(Constants.ADDRESS, orderDetail.data[0].address[0].completeAddress)
        AccountManager.setPreferences("client_coordinates", orderDetail.data[0].address[0].coordinates)
        AccountManager.setPreferences(Constants.CART_ID, orderDetail.data[0].cart_id.toString())
        if (AccountManager.getPreferences(Constants.ORDER_ID).toString() == "")
            AccountManager.setPreferences(Constants.ORDER_ID,orderDetail.data[0].order_id.toString())
        if (AccountManager.getPreferences(Constants.ETICKET).toString().isEmpty())
            AccountManager.setPreferences(Constants.ETICKET, orderDetail.data[0].eticket)
        if (!orderDetail.data[0].chat_id.isNullOrEmpty())
            // ROOM_ID is overwritten whenever the server sends a chat id, unlike the empty-only
            // fields around it.
            AccountManager.setPreferences(Constants.ROOM_ID, orderDetail.data[0].chat_id)
        if (AccountManager.getPreferences(Constants.CLIENT_NAME).toString().isEmpty())
            AccountManager.setPreferences(Constants.CLIENT_NAME, orderDetail.data[0].client_data.name)
        if (AccountManager.getPreferences(Constants.TRACKING_ID).toString().isEmpty())
            AccountManager.setPreferences(Constants.TRACKING_ID, orderDetail.data[0].tracking_id)
        if (AccountManager.getPreferences(Constants.CELL_NUMBER).toString().isEmpty()) {
            // Stored only when the proxy number is present, and with every "+52" removed;
            // "+521234567890" is stored as "1234567890".
            if (orderDetail.data[0].proxy_number != null && orderDetail.data[0].proxy_number!!.isNotEmpty())
                AccountManager.setPreferences(
                    Constants.CELL_NUMBER,
                    orderDetail.data[0].proxy_number!!.replace("+52", "")
                )
        }

        // The "disability" boolean is filled from receive_messages_calls, not from
        // disability_physical_mental.
        AccountManager.setBooleanPreferences("disability", orderDetail.data[0].client_preferences.receive_messages_calls)

        // Builds the text that showPickerDialog shows under "preferences". Each line begins with
        // "● ", and the first optional line starts with an extra newline. The extra-info line is
        // always added, so the text is empty only when there is no context.
        val preferences = StringBuilder()

        context?.let { context ->
            if (orderDetail.data[0].client_preferences.delivery_without_bags) {
                preferences.append(
                    "\n● ${getString(R.string.text_1_preferences)}\n"
                )
            }
            if (orderDetail.data[0].client_preferences.receive_messages_calls) {
                preferences.append(
                    "● ${getString(R.string.text_2_preferences)}\n"
                )
            }
            if (orderDetail.data[0].client_preferences.receive_messages_calls) {
                preferences.append(
                    "● ${getString(R.string.text_3_preferences)}\n"
                )
            }
            if (orderDetail.data[0].client_preferences.disability_physical_mental) {
                preferences.append(
                    "● ${getString(R.string.text_5_preferences)}\n"
                )
            }
            // An extra_info that is null is not equal to "", so the line reads "Información extra:
            // null". showPickerDialog later replaces that "null" with "Ninguna".
            if (orderDetail.data[0].client_preferences.extra_info != "") {
                preferences.append(
                    "● Información extra: ${orderDetail.data[0].client_preferences.extra_info}\n"
                )
            } else {
                preferences.append(
                    "● Información extra: ninguna\n"
                )
            }
        }
        AccountManager.setPreferences("preferences", preferences.toString())

        AccountManager.setPreferences(Constants.TICKET, orderDetail.data[0].pos_ticket)
        AccountManager.setPreferences(Constants.BRANCH_ID, orderDetail.data[0].delivery_data.branch_id)
        // Builds the summary row for the list. products_quantity keeps its default value when
        // items is null or empty.
        if (orderDetail.data.isNotEmpty()){
            orderData.order_id = orderDetail.data[0].order_id
            orderData.status = orderDetail.data[0].status
            orderData.ts = orderDetail.data[0].type
            orderData.amount = orderDetail.data[0].total
            // The name is blank when client_data or its name is missing.
            orderData.name = if (orderDetail.data[0].client_data != null) orderDetail.data[0].client_data.name ?: "" else ""
            val items = orderDetail.data[0].items
            if (items != null) {
                if (items.isNotEmpty())
                    orderData.products_quantity = items.size
            }
        }
        orderData.delivery_hour = orderDetail.data[0].delivery_hour
        orderData.is_express = orderDetail.data[0].is_express
        shopper_photo = orderDetail.data[0].receipt_picture
        pos_ticket = orderDetail.data[0].pos_ticket

        // Only geozone from this object is stored, as "store_coordinates"; the other fields stay
        // inside this method.
        val addressStoreData = AddressStoreData()
        addressStoreData.geozone = orderDetail.data[0].delivery_data.coordinates
        addressStoreData.name = orderDetail.data[0].delivery_data.branch_name
        addressStoreData.id = orderDetail.data[0].delivery_data.branch_id
        addressStoreData.address = orderDetail.data[0].address[0].completeAddress
        AccountManager.setPreferences("store_coordinates", addressStoreData.geozone)
        val notes = orderDetail.data[0].notes
        orderData.notes = notes ?: ""

        // The row goes through setPedido, so it is added, replaced or removed by the same rules as
        // other updates.
        setPedido(orderData)
    }

    /**
     * isChecked picks the colours and which container is visible; connect only picks the label.
     * Setting switchState.isChecked from code does not fire its click listener, so calling this
     * does not send another status change.
     */
    fun changeStatusState(isChecked: Boolean, connect: String) {
        val disconnectedNetwork = binding.disconnectedNetwork.root

        val emptyPedidosContainer = binding.emptyPedidosContainer.root

        binding.switchState.isChecked = isChecked
        if (isChecked) {
            binding.statusContainer.background =
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.background_status_connected
                )
            binding.homeSeparator.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                R.color.green_status)
            )

            binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context,
                R.color.white))

            // Online with orders shows the list, and online without orders shows the empty state.
            // Offline always shows the disconnected panel and hides both of the others.
            if (pedidosList.isNotEmpty()) {
                emptyPedidosContainer.visibility = View.GONE
                binding.rvPedidos.visibility = View.VISIBLE
            } else {
                emptyPedidosContainer.visibility = View.VISIBLE
                binding.rvPedidos.visibility = View.GONE
            }
            disconnectedNetwork.visibility = View.GONE
        } else {
            binding.statusContainer.background =
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.background_status_disconnected
                )
            binding.homeSeparator.setBackgroundColor(ContextCompat.getColor(binding.root.context,
                R.color.gris_borde)
            )

            binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.negro_principal))

            disconnectedNetwork.visibility = View.VISIBLE
            emptyPedidosContainer.visibility = View.GONE
            binding.rvPedidos.visibility = View.GONE
        }
        binding.tvStatus.text = getStatusText(connect)
    }

    /**
     * Any key other than these four returns an empty label. getImageUSer passes
     * user.status.toString(), so the label is right only when that string is one of these keys.
     */
    fun getStatusText(connect: String) : String{
        return when(connect){
            "" -> {activity?.applicationContext?.getString(R.string.disconnected).toString()}
            "on" -> {activity?.applicationContext?.getString(R.string.connected).toString()}
            "off" -> {activity?.applicationContext?.getString(R.string.disconnected).toString()}
            "working" -> {activity?.applicationContext?.getString(R.string.working).toString()}
            else -> {""}
        }
    }

    fun showFinishDialog() {
        // FINISH is cleared before the dialog is built, so a later onCreateView does not show it
        // again.
        AccountManager.setPreferences(Constants.FINISH, "")
        val dialog: AlertDialog
        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_finish_order, null)
        val btTerminateOrder = dialogView.findViewById<MaterialButton>(R.id.btnTerminateOrder)
        builder.setView(dialogView)
            .setCancelable(false)
        dialog = builder.create()
        dialog.show()
        // Ending the order sets the status to on, clears ORDER_ID, reloads the user details, and
        // resets the list with a new socket. Only then does last_order decide between staying
        // online and going offline.
        btTerminateOrder.setOnClickListener {
            presenter?.changeStatusShopper("on")
            AccountManager.setPreferences(Constants.ORDER_ID,"")
            presenter?.getHomeUserDetail(AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0)
            removeOrder()
            // Any value other than false takes the offline branch. That branch closes the socket
            // removeOrder has just opened and unchecks the switch without redrawing the status
            // colours.
            if (AccountManager.getBooleanPreferences("last_order") == false) {
                presenter?.changeStatusShopper("on")
                changeStatusState(true, "on")
            } else {
                mSocket?.close()
                mSocket = null
                binding.switchState.isChecked = false
                presenter?.changeStatusShopper("off")
            }
            dialog.dismiss()
        }
    }

    /**
     * Clears the list, then reconnects, then refreshes the views. Running setPedidos last makes it
     * see the empty list and show the empty state.
     */
    private fun removeOrder(){
        mAdapter.clearAll()
        initSocket()
        setPedidos()
    }

    /**
     * Greets the user, loads the photo and stores the branch. on shows online and opens the
     * socket. off shows offline. working shows online with the working label and fetches the
     * pending order without opening a socket. Any other status leaves the switch and the socket
     * unchanged.
     */
    fun getImageUSer(user: User) {
        userData = user
        binding.tvSaludoUsuario.text =
            String.format("%s%s", "Bienvenido ", user.completeName)
        context?.let {
            Glide.with(it).load(user.profile_pic)
                .placeholder(R.drawable.ic_inactive_user).circleCrop().into(binding.imgProfile)
        }
        AccountManager.setPreferences(Constants.BRANCH_ID,user.branch_id)
        binding.pedidosContaine.tvNumeroPedidos.text = user.total_orders_completed.toString()
        binding.pedidosContaine.tvTienda.text = user.branch_name
        if (user.status == StatusShopper.on) {
            changeStatusState(true, user.status.toString())
            initSocket()
        } else if (user.status == StatusShopper.off) {
            changeStatusState(false, user.status.toString())
        } else if (user.status == StatusShopper.working) {
            changeStatusState(true, user.status.toString())
            presenter?.getPendingOrder(user.picker_id)
        }
    }

    /**
     * Into an empty list, the order is always added, and the alert plays only when ORDER_ID is
     * stored. Otherwise a known order that arrives with a null status is removed, and anything
     * else is added or replaced. For example, if order 7 is listed, an update for 7 with a null
     * status removes it, while one with a status replaces it.
     */
    fun setPedido(order: OrderSocketDetail) {
        val orderPrev : OrderSocketDetail?
                when{
                    pedidosList.size == 0 -> {
                        if (AccountManager.getPreferences(Constants.ORDER_ID).toString() != ""){
                            playSound()
                            isShowOrder = true
                        }
                        mAdapter.addOrder(order)
                    }
                    else -> {
                        orderPrev = mAdapter.getOrderById(order.order_id)
                        if (orderPrev != null && order.order_id == orderPrev.order_id && order.status == null) {
                            mAdapter.removeOrder(order)
                        } else {
                            mAdapter.addOrReplaceOrder(order)
                        }
                    }
                }
        setPedidos()
    }

    /**
     * garbageMemory is called on the host first. The waveform is played with a repeat index of -1,
     * so it plays once, and the player releases itself when it finishes. Errors inside the inner
     * try are printed; anything thrown outside it, such as a failed host cast, is silently
     * ignored.
     */
    private fun playSound() {
        var vibrator: Vibrator? = null
        var mp: MediaPlayer? = null
        try {
            (activity as HomeActivity).garbageMemory()
            try {
                vibrator = (activity as HomeActivity).getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                mp = MediaPlayer.create(activity as HomeActivity, R.raw.iphone_notificacion) as MediaPlayer
                val timings = longArrayOf(0, 100, 0, 100, 0, 100, 0, 100, 0, 150, 100, 100, 0, 100)
                vibrator.vibrate(VibrationEffect.createWaveform(timings, -1))
                mp.setOnCompletionListener { it.release() }
                mp.start()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (excepcion: Exception) {
        }
    }

    /**
     * The layout manager, adapter and click handler are set again on every call while the list has
     * items. An empty list hides the list and resets isShowOrder.
     */
    private fun setPedidos() {
        if (pedidosList.isNotEmpty()) {
            binding.rvPedidos.visibility = View.VISIBLE
            binding.emptyPedidosContainer.root.visibility = View.GONE
            binding.rvPedidos.layoutManager =
                LinearLayoutManager(activity?.applicationContext)
            binding.rvPedidos.setHasFixedSize(true)
            binding.rvPedidos.adapter = mAdapter
            mAdapter.setOnClickItem(object : (OrderSocketDetail) -> Unit {
                override fun invoke(orderSocketDetail: OrderSocketDetail) {
                    Log.d("devuser", "showPreferencesDialog: orderType ${orderSocketDetail.ts}")
                    // A PICKER_ASSIGNED order needs review in the bottom sheet before it is
                    // accepted; any other status goes straight to processing.
                    if (orderSocketDetail.status == StatusOrder.PICKER_ASSIGNED)
                        showPickerDialog(orderSocketDetail)
                    else
                        initOrder(orderSocketDetail)
                }
            })
        } else {
            binding.rvPedidos.visibility = View.GONE
            binding.emptyPedidosContainer.root.visibility = View.VISIBLE
            isShowOrder = false
        }
    }

    /**
     * If ORDER_ID is still set when a result comes back, that order is reloaded. Otherwise the
     * shopper is set online and the list is reset with a new socket.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (AccountManager.getPreferences(Constants.ORDER_ID).toString() != "")
            presenter?.getOrderByIdHome(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt())
        else{
            presenter?.changeStatusShopper("on")
            removeOrder()
        }
    }

    fun initOrder(data: OrderSocketDetail) {
        dialogConfirm?.dismiss()
        // The identifiers from the row are stored before the detail is fetched, so the empty-only
        // writes in getOrderDetail keep them. Empty chat id, name or type, and a cart id of 0,
        // leave the earlier values in place.
        AccountManager.setPreferences(Constants.ORDER_ID, data.order_id.toString())
        if (data.chat_id.isNotEmpty())
            AccountManager.setPreferences(Constants.ROOM_ID, data.chat_id)
        if (data.name.isNotEmpty())
            AccountManager.setPreferences(Constants.CLIENT_NAME, data.name)
        if (data.ts.isNotEmpty())
            AccountManager.setPreferences(Constants.ORDER_TYPE, data.ts)
        if (data.cart_id != 0L)
            AccountManager.setPreferences(Constants.CART_ID, data.cart_id.toString())
        // When the stored "status" preference is "on", the socket is disconnected so no new orders
        // arrive while this one is processed.
        if (AccountManager.getPreferences("status").toString() == "on"){
            mSocket?.disconnect()
            mSocket = null
        }
        presenter?.getOrderByIdHome(data.order_id)
        // The step is the order status value, or 0 when the status is null.
        startProcessActivity(data.status?.value ?: 0,data.order_id)
    }

    private fun startProcessActivity(step: Int,id:Int) {
        activity?.let {
            val intent = Intent(it, OrderProcessActivity::class.java)
            intent.putExtra(Constants.ORDER_ID, id)
            intent.putExtra(Constants.STEP, step)
            // NEW_TASK with CLEAR_TASK clears the current task, so the home activity and this
            // fragment are finished when the process screen opens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPickerDialog(orderDetail: OrderSocketDetail) {
        binding.sheetInclude.bottomSheetLl.visibility = View.VISIBLE
        var isCheckNotas = false
        var isCheckPreferences = false

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding.sheetInclude.containerNotasLl.visibility = View.GONE
        binding.sheetInclude.containerPreferencesLl.visibility = View.GONE
        binding.sheetInclude.checkNotas.isChecked = false
        binding.sheetInclude.checkPreferences.isChecked = false
        binding.sheetInclude.tvNombrePedidoUsuario.text = Utils.getFirstWord(orderDetail.name)
        binding.sheetInclude.tvListArticulos.text =
            (String.format("%s%s", orderDetail.products_quantity, " artículos"))
        // Only "PICKUP" shows the pickup image; any other type, "DRIVER" included, shows the
        // delivery image. The label is empty for types other than those two.
        val showPickupImage = orderDetail.ts == "PICKUP"
        binding.sheetInclude.imgPickupOrder.visibility =
            if (showPickupImage) View.VISIBLE else View.GONE
        binding.sheetInclude.imgDeliveryOrder.visibility =
            if (!showPickupImage) View.VISIBLE else View.GONE

        binding.sheetInclude.txtOrderType.text = when (orderDetail.ts) {
            "PICKUP" -> getString(R.string.order_pickup)

            "DRIVER" -> getString(R.string.order_delivery)
            else -> {""}
        }

        // The amount is placed between "$" and " MXN", so 250.5 is shown as "$250.5 MXN".
        binding.sheetInclude.tvTotalCompra?.text =
            (String.format("%s%s%s", "$", orderDetail.amount, " MXN"))

        context?.let {
            val noteNotEmpty = orderDetail.notes != "" && orderDetail.notes != null
            // Read from the "preferences" text that getOrderDetail stored. Because that text
            // always has an extra-info line, this is true whenever a context existed when it was
            // built.
            val preferencessNotEmpty = AccountManager.getPreferences("preferences").toString() != ""

            if (noteNotEmpty) {
                binding.sheetInclude.noteOrderBtn.visibility = View.VISIBLE
                binding.sheetInclude.noteOrderTv.text =
                    if (orderDetail.notes != "") orderDetail.notes else "Ninguna"
            } else {
                binding.sheetInclude.noteOrderBtn.visibility = View.GONE
            }
            if (preferencessNotEmpty) {
                binding.sheetInclude.preferencesOrderBtn.visibility =
                    View.VISIBLE
                // Replaces every "null" in the text, which turns "Información extra: null" into
                // "Información extra: Ninguna".
                binding.sheetInclude.preferencesOrderTv.text =
                    AccountManager.getPreferences("preferences")
                        ?.replace("null", "Ninguna")
            }

            // The accept button stays disabled until every shown section has been checked
            if (noteNotEmpty || preferencessNotEmpty) {
                binding.sheetInclude.btnUpdateOrder.disabled()
            } else {
                binding.sheetInclude.btnUpdateOrder.enabled()
            }

            // With both sections shown, checking only the notes keeps the button disabled, and
            // checking preferences as well enables it. With only notes shown, this checkbox alone
            // decides. With only preferences shown, this listener leaves the button unchanged.
            binding.sheetInclude.checkNotas.setOnCheckedChangeListener { _, isChecked ->
                isCheckNotas = isChecked

                if (noteNotEmpty && preferencessNotEmpty) {
                    if (isCheckNotas && isCheckPreferences) {
                        binding.sheetInclude.btnUpdateOrder.enabled()
                    } else {
                        binding.sheetInclude.btnUpdateOrder.disabled()
                    }
                } else if (noteNotEmpty) {
                    if (isCheckNotas) {
                        binding.sheetInclude.btnUpdateOrder.enabled()
                    } else {
                        binding.sheetInclude.btnUpdateOrder.disabled()
                    }
                }
            }
            // This mirrors the notes listener: with both sections shown, both boxes must be
            // checked; with only preferences shown, this box alone enables the button.
            binding.sheetInclude.checkPreferences.setOnCheckedChangeListener { _, isChecked ->
                isCheckPreferences = isChecked

                if (noteNotEmpty && preferencessNotEmpty) {
                    if (isCheckNotas && isCheckPreferences) {
                        binding.sheetInclude.btnUpdateOrder.enabled()
                    } else {
                        binding.sheetInclude.btnUpdateOrder.disabled()
                    }
                } else if (preferencessNotEmpty) {
                    if (isCheckPreferences) {
                        binding.sheetInclude.btnUpdateOrder.enabled()
                    } else {
                        binding.sheetInclude.btnUpdateOrder.disabled()
                    }
                }
            }

            // The "show" button is swapped for the section it reveals, and it is not shown again
            // until the sheet is reopened.
            binding.sheetInclude.noteOrderBtn.setOnClickListener {
                binding.sheetInclude.noteOrderBtn.visibility =
                    View.GONE
                binding.sheetInclude.containerNotasLl.visibility =
                    View.VISIBLE
            }
            binding.sheetInclude.preferencesOrderBtn.setOnClickListener {
                binding.sheetInclude.preferencesOrderBtn.visibility =
                    View.GONE
                binding.sheetInclude.containerPreferencesLl.visibility =
                    View.VISIBLE
            }

            binding.sheetInclude.sheetActionLl.setOnClickListener {
                bottomSheetBehavior?.state =
                    BottomSheetBehavior.STATE_COLLAPSED
            }

            // Accepting goes through the presenter. The sheet is not collapsed here, only by
            // sheetActionLl or a status reset.
            binding.sheetInclude.btnUpdateOrder.setOnClickListener {
                presenter?.acceptPedido(orderDetail)
            }
            binding.sheetInclude.sheetActionLl.setOnClickListener {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Called back from OrdersAdapter so that the list and empty-view visibility follow changes the
     * adapter makes.
     */
    override fun updateOrderListener() {
        setPedidos()
    }
}
