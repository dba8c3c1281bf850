/*
 * Shows the electronic ticket for the current order during the to-cash step and waits for the
 * ticket to be linked. On view creation it asks the shared OrdersPresenter for the e-ticket of the
 * order id stored in preferences. preperaViewTicket then shows the ticket text and a barcode and
 * opens a socket that listens on an event named after the stored e-ticket. When that event
 * arrives, the payload's ticket is saved and the activity moves to LinkTicketFragment. The socket
 * connects on resume, disconnects on pause and closes with the view.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Extension.splitByHyphen
import com.evletia.alsuper.commons.Helper.GenerateBarCodeUtil
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Step
import com.evletia.alsuper.picker.databinding.FragmentTicketDetailBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.RequestManager
import com.evletia.alsuper.picker.network.models.tickets.TicketResponse
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

class TicketDetailFragment : BaseFragment() {
    // region Variables
    private lateinit var binding: FragmentTicketDetailBinding
    private var mSocket: Socket? = null
    private var presenter: OrdersPresenter? = null
    //endregion

    //region Lifecycle
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_ticket_detail, container, false)

        // The fragment registers itself with the singleton presenter before keeping its own
        // reference to that same instance.
        SingletonPresenter.ordersPresenter.setTicketDetailFragment(this)
        presenter = SingletonPresenter.ordersPresenter
        // The host must be OrderProcessActivity, because the cast throws for any other activity.
        binding.ticketContainer.setBackgroundColor(ContextCompat.getColor((activity as OrderProcessActivity), R.color.white))
        (activity as OrderProcessActivity).setStep(Step.TO_CASH, activity?.applicationContext?.getString(R.string.to_cash) ?: "")
        binding.btnGoToSendTicket.visibility = View.GONE
        binding.backToPicking.visibility = View.VISIBLE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // Only a non-empty stored order id triggers the request, and that value must parse as an
        // Int.
        AccountManager.getPreferences(Constants.ORDER_ID)?.let { orderId ->
            if (orderId.isNotEmpty())
            presenter?.getEticket(orderId.toInt())
        }
    }
    // endregion

    // region Private Methods
    private fun initListeners() {

        binding.btnGoToSendTicket.setOnClickListener {
            presenter?.simulatePOS(AccountManager.getPreferences(Constants.ETICKET).toString())
        }
        binding.btnContinue.setOnClickListener {
            // If no shopper id is stored, 0 is sent.
            presenter?.getCheckTicket(AccountManager.getIntPreferences(Constants.ID_SHOPPER) ?: 0)
        }
        binding.backToPicking.setOnClickListener {
            val orderId = AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt()
            // The loader is shown before the presenter call, so the request runs with the dialog
            // visible.
            showLoaderDialog()
            presenter?.goBackToPicking(orderId)

        }
    }

    fun preperaViewTicket(eticket: String) {
        if (eticket.isNotEmpty()) {
            for (c in eticket.indices) {
                eticket[c]
            }
            // The label shows the hyphen-split form, while the barcode below encodes the raw
            // string.
            binding.tvNumberTicket.text = splitByHyphen(eticket)
            // The barcode is rendered at 600 by 300 pixels. A null result leaves the image view
            // unchanged.
            val qrcode = GenerateBarCodeUtil.generateBarcode(eticket, 600, 300)
            if (qrcode != null) {
                binding.eticketIv.setImageBitmap(qrcode)
            }

            // The socket is created only once a non-empty ticket is shown. Until then mSocket is
            // null and the lifecycle calls below do nothing.
            initSocket()
        }
    }

    fun goStep() {
        (activity as OrderProcessActivity).setFragment(
            LinkTicketFragment.newInstance(), "step3_5"
        )
    }
    /**
     * The fragment is replaced with ListPurchaseFragment under the "step2" tag.
     */
    fun backToPicking() {
        (activity as OrderProcessActivity).setFragment(
                ListPurchaseFragment.newInstance(2), "step2"
        )
    }

    private fun initSocket() {
        mSocket = IO.socket(RequestManager().urlChatServer)
        mSocket?.let { socket ->
            socket.on(Socket.EVENT_CONNECT, onConnect)
            socket.on(Socket.EVENT_DISCONNECT, onDisconnect)
            socket.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
            // The event name joins the "eticket-" prefix with the stored e-ticket, so only
            // messages for this ticket reach onNewMessage.
            socket.on("eticket-${AccountManager.getPreferences(Constants.ETICKET)}", onNewMessage)

            socket.connect()
        }
    }
    // endregion

   
    override fun onResume() {
        super.onResume()
        // After a pause, this reconnects the socket that onPause disconnected.
        mSocket?.connect()
    }

    override fun onPause() {
        super.onPause()
        mSocket?.disconnect()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Closing on onDestroyView stops socket callbacks once the view is gone.
        mSocket?.close()
    }
    // region Emitters
    private var isConnected = true
    private val onConnect = Emitter.Listener { args ->
        activity?.runOnUiThread {
            if (this@TicketDetailFragment.activity is OrderProcessActivity) {
                // isConnected flips back to true on reconnect after onDisconnect cleared it. The
                // change happens only while hosted by OrderProcessActivity.
                if (!isConnected) {
                    isConnected = true
                }
            }
        }
    }

    private val onDisconnect = Emitter.Listener { _ ->
        activity?.runOnUiThread { isConnected = false }
    }

    /**
     * Connection errors are swallowed, including a failed activity cast.
     */
    private val onConnectError = Emitter.Listener { args ->
        try {
            (activity as OrderProcessActivity).runOnUiThread { }
        } catch (ex: Exception) {}
    }

    /**
     * Socket listeners fire off the main thread, so the fragment switch is posted to the
     * activity's UI thread.
     */
    private val onNewMessage = Emitter.Listener { args ->
        activity?.let {
            if (it is OrderProcessActivity){
                it.runOnUiThread {
                    try {
                        // The first event argument is parsed as JSON into TicketResponse. A parse
                        // failure prints the stack trace and skips navigation.
                        val response = Gson().fromJson(
                                args[0].toString(),
                                TicketResponse::class.java
                        )
                        Log.d("ticket", response.ticket)
                        // The ticket is stored under Constants.TICKET before LinkTicketFragment is
                        // shown.
                        AccountManager.setPreferences(Constants.TICKET, response.ticket)
                        it.setFragment(
                                LinkTicketFragment.newInstance(), "step3_5"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }

    }
    //endregion

    companion object {
        /**
         * The instance is created without arguments.
         */
        fun newInstance(): TicketDetailFragment {
            return TicketDetailFragment()
        }
    }
}
