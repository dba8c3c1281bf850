/*
 * Runs the order-detail screen for the run-to-store step. It reads the order id from the arguments
 * and asks the shared OrdersPresenter to load the detail, the client notes and a room for that
 * order. The presenter-facing methods getPedidoDetail and getDetailOrder fill the bottom sheet and
 * the header, and getDetailOrder keeps the order in a field. The sheet's button calls initOrder,
 * which reads that field, so getDetailOrder must run before the button is tapped or the lateinit
 * access throws. initOrder then starts the picking and replaces this screen with
 * ListPurchaseFragment.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.disabled
import com.evletia.alsuper.commons.Helper.enabled
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Step
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentDetailOrderBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.DataOrder
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DetailOrderFragment : BaseFragment() {

    companion object {

        /**
         * Sets no arguments, so the caller must add ORDER_ID; without arguments every presenter
         * call below falls back to order id 0.
         */
        fun newInstance(): DetailOrderFragment {
            return DetailOrderFragment()
        }
    }

    private lateinit var binding: FragmentDetailOrderBinding
    private var detallePedido: OrderDetailResponse? = null
    private var idPedido: Int? = null
    private lateinit var presenter: OrdersPresenter
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set by getDetailOrder; initOrder takes its cart_id from here.
     */
    private lateinit var order: DataOrder
    private var dialogConfirm: BottomSheetDialog? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_detail_order, container, false)

        // The presenter is a shared singleton, so setFragment points its results at this instance.
        presenter = SingletonPresenter.ordersPresenter
        presenter.setFragment(this)

        // The route to the store: the order's branch location, which the home keeps as "store_coordinates" ("lat,lng").
        binding.containerMaps.setOnClickListener {
            val gmmIntentUri: Uri = Uri.parse("geo:0,0?q=${AccountManager.getPreferences("store_coordinates")}")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(mapIntent)
        }

        binding.waseContainer.setOnClickListener {
            // Waze's ll parameter takes the comma percent-encoded, e.g. "19.4,-99.1" becomes
            // "19.4%2C-99.1".
            val gmmIntentUri = Uri.parse("https://waze.com/ul?ll=${AccountManager.getPreferences("store_coordinates")?.replace(",", "%2C")}&navigate=yes")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(mapIntent)
        }

        (activity as OrderProcessActivity).setStep(
            Step.RUN_TO_STORE,
            activity?.applicationContext?.getString(R.string.rut_the_store) ?: "")

        // getInt gives 0 when the key is missing, and this is null only when there are no
        // arguments at all.
        idPedido = arguments?.getInt(Constants.ORDER_ID)
        presenter.getDetailOrder(idPedido ?: 0)

        presenter.getClientNotes(idPedido ?: 0)

        // Kept as a string so that initOrder can read the id back from preferences.
        AccountManager.setPreferences(Constants.ORDER_ID, idPedido.toString())

        presenter.createRoom(idPedido ?: 0)

        // Each tap asks the presenter for the order again by the same id.
        binding.btnNextToStore.setOnClickListener {
            presenter.getPedido(idPedido ?: 0)
        }

        InsetsHelper.applySystemBarPadding(binding.root)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    fun getPedidoDetail(detallePedido: OrderDetailResponse) {
        this.detallePedido = detallePedido
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        binding.btnNextToStore.isEnabled = false
        binding.sheetInclude.tvNombrePedidoUsuario.text =
            Utils.getFirstWord(detallePedido?.data?.get(0)?.client_data?.name ?: "")

        // Three items show as "3 artículos".
        binding.sheetInclude.tvListArticulos.text =
            String.format("%s%s", detallePedido?.data?.get(0)?.items?.size, " artículos")

        // The displayed total excludes the tip
        var total = detallePedido?.data?.get(0)?.total ?: 0f
        // With a total of 250 and a tip of 20, 230 is shown. A null tip also passes this test, but
        // it then subtracts 0.
        if (detallePedido?.data?.get(0)?.tip != 0f) {
            total = (detallePedido?.data?.get(0)?.total ?: 0f) -
                    (detallePedido?.data?.get(0)?.tip ?: 0f)
        }

        binding.sheetInclude.tvTotalCompra?.text =
            "${Utils.getCurrencyFormatMiles(total)} MXN"

        // True only when the first order's notes are non-null and not empty.
        val isNotaClient =
            detallePedido?.data?.get(0)?.notes != "" &&
                    detallePedido?.data?.get(0)?.notes != null

        // True when the stored "preferences" value is an empty string.
        val nameUser = AccountManager.getPreferences("preferences").toString() == ""

        // The update button starts enabled only when the order has no client notes and the
        // "preferences" value is empty.
        if (isNotaClient == false && nameUser) {
            binding.sheetInclude.btnUpdateOrder.enabled()
        } else {
            binding.sheetInclude.btnUpdateOrder.disabled()
        }

        // As on the home's sheet, ticking "preferences read" enables the start button.
        binding.sheetInclude.checkPreferences.setOnCheckedChangeListener { _, checked ->
            if (checked) binding.sheetInclude.btnUpdateOrder.enabled() else binding.sheetInclude.btnUpdateOrder.disabled()
        }
        // Each new detail replaces the earlier click listener rather than adding a second one.
        binding.sheetInclude.btnUpdateOrder.setOnClickListener { initOrder() }
    }

    @SuppressLint("SetTextI18n")
    fun getDetailOrder(order: DataOrder) {
        this.order = order
        AccountManager.setPreferences(Constants.CLIENT_NAME, order.client)
        // The name is split on its first space before getFirstWord, so "Ana López" shows "Ana",
        // and an empty client stays empty.
        binding.tvNombrePedidoUsuario.text =
            Utils.getFirstWord(if (order.client != "") order.client.split(" ")[0] else "")
    }

    fun initOrder() {
        val listPurchaseFragment = ListPurchaseFragment.newInstance()
        val args = Bundle()

        // This reads back the id stored in onCreateView, not the fragment arguments.
        val id = AccountManager.getPreferences(Constants.ORDER_ID)
        presenter.initSurtido(id?.toInt() ?: 0)

        // The cart id goes both to the next fragment's arguments and to preferences, so later
        // steps can read it either way.
        args.putInt(Constants.CART_ID, order.cart_id)
        AccountManager.setPreferences(Constants.CART_ID, order.cart_id.toString())
        listPurchaseFragment.arguments = args

        (activity as OrderProcessActivity).setFragment(listPurchaseFragment, "step2")
        dialogConfirm?.dismiss()
    }

    fun errorMessage(message: String) {
        // The toast is shown only when showErrorMessage returns one.
        GeneralToast.showErrorMessage(message)?.show()
    }
}
