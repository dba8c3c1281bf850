/*
 * Shows the products already confirmed for the current order, grouped by category, and lets the
 * picker either finish the order or send a product back to pending. Every request reads the order
 * id from AccountManager preferences and goes through the shared OrdersPresenter, which this
 * fragment registers itself with when its view is created. Finishing takes two steps: a bottom
 * sheet offers a call or continue, and continuing opens a confirmation dialog that calls
 * endSurtido. The public methods update the views from response data and are not called anywhere
 * in this class.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.Helper.BottomSheetFactory
import com.evletia.alsuper.commons.Helper.TypeBottomSheet
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentConfirmedListBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.adapters.ListCategoryProductsAdapter
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.ProductoListResponse
import com.evletia.alsuper.picker.network.models.products.CategoryProducts
import com.evletia.alsuper.shopper.network.models.chat.CallModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * Holds no constructor arguments; newInstance returns a plain instance, so arguments stay null
 * unless a caller sets them.
 */
class ConfirmedListFragment : BaseFragment() {

    companion object {
        fun newInstance(): ConfirmedListFragment {
            return ConfirmedListFragment()
        }
    }


    /**
     * Replaced with a fresh adapter on every setConfirmItems call, so earlier categories never
     * carry over.
     */
    private var listProductsAdapter: ListCategoryProductsAdapter? = null
    private lateinit var binding: FragmentConfirmedListBinding
    private lateinit var presenter: OrdersPresenter

    private var dialogConfirm: BottomSheetDialog? = null
    private var callBtn: MaterialButton? = null
    /**
     * Phone number written by getDetailClient and dialled by callToClient; 0 means no proxy number
     * was available.
     */
    private var number: Long = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirmed_list,
                container, false)

        // The presenter comes from SingletonPresenter, and the fragment registers itself with it
        // before the first requests below are sent.
        presenter = SingletonPresenter.getOrdersPresenter()
        presenter.setConfirmedFragment(this)

        binding.confirmedRefresh.setOnRefreshListener {
            // A null preference becomes the text "null" through toString(), so a missing or
            // non-numeric order id makes toInt() throw.
            presenter.getProductosConfirmados(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(), Constants.CONFIRMED)
        }
        binding.btnTerminateOrder.setOnClickListener { view ->
            sheetconfirmContinue()
        }

        // The first load requests both the confirmed list and the list of products still pending
        // validation.
        presenter.getProductosConfirmados(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(), Constants.CONFIRMED)
        presenter.getProductosPendientesValidacion(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(), Constants.PENDING)


        return binding.root
    }

    private fun sheetconfirmContinue(){
        val view = layoutInflater.inflate(R.layout.dialog_confirmed_list, null)
        val tvNombre: TextView = view.findViewById(R.id.tvNombrePedidoUsuario)
        val orderType : TextView = view.findViewById(R.id.txtOrderType)

        val imgDelivery: ImageView? = view?.findViewById(R.id.imgDeliveryOrder)
        val imgPickup: ImageView? = view?.findViewById(R.id.imgPickupOrder)

        tvNombre.text = Utils.getFirstWord(AccountManager.getPreferences(Constants.CLIENT_NAME).toString())

        val type = AccountManager.getPreferences(Constants.ORDER_TYPE)
        // Only the exact value "PICKUP" counts as pickup; any other value, including null, shows
        // the delivery image.
        val isPickUp = AccountManager.getPreferences(Constants.ORDER_TYPE) == "PICKUP"

        imgPickup?.visibility = when {
            isPickUp -> View.VISIBLE
            else -> View.GONE
        }

        imgDelivery?.visibility = when {
            !isPickUp -> View.VISIBLE
            else -> View.GONE
        }

        // Only "PICKUP" and "DRIVER" get a label; any other type leaves the text empty while the
        // delivery image stays visible.
        orderType.text =
            when (type) {
                "PICKUP" ->getString(R.string.order_pickup)
                "DRIVER" -> getString(R.string.order_delivery)
                else -> ""
            }

        // The sheet is built only while the fragment has a context; when it is detached, the tap
        // on the terminate button does nothing.
        context?.let {
            dialogConfirm = BottomSheetDialog(it, R.style.AppBottomSheetDialogTheme)
            callBtn = view?.findViewById(R.id.callToClientBtn)
            val continueBtn = view?.findViewById<MaterialButton>(R.id.continueBtn)


            callBtn?.setOnClickListener {
                dialogConfirm?.dismiss()
                // Closes the sheet first and then sends the call request built from the order id
                // in getDataCall.
                presenter.sendCall(getDataCall(), true)
            }

            continueBtn?.setOnClickListener {
                dialogConfirm?.dismiss()
                popUpConfirmedProducts()
            }


            dialogConfirm?.setContentView(view)
            dialogConfirm?.show()
        }
    }

    private fun popUpConfirmedProducts() {
        // The cast needs the host activity to be an OrderProcessActivity. Because the dialog is
        // not cancelable, the user must choose accept or cancel.
        AlertDialog.Builder(activity as OrderProcessActivity)
            .setCancelable(false)
            .setTitle(activity?.applicationContext?.getString(R.string.confirm_products
            ))
            .setMessage(activity?.applicationContext?.getString(R.string.confirm_products_message))
            .setPositiveButton(activity?.applicationContext?.getString(R.string.accept)) { dialog, _ ->
                AccountManager.getPreferences(Constants.ORDER_ID)?.let { it1 ->
                    presenter.endSurtido(it1.toInt()) }
                dialog.dismiss()
            }
            .setNegativeButton(activity?.applicationContext?.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun getDataCall() : CallModel{
        val model = CallModel()
        // A missing order id falls back to 0 instead of failing.
        model.order_id = AccountManager.getPreferences(Constants.ORDER_ID)?.toInt()?: 0
        model.type = Constants.PICKER_USER
        return model
    }

    /**
     * Shows a warning dialog with the given message; the cancel button is hidden, so the continue
     * button and the close icon only dismiss it.
     */
    fun popUpCall(messageStr: String) {
        context?.let {
            val dialog = MaterialDialog(it).customView(R.layout.dialog_message).cornerRadius(15F)
            dialog.cancelable(true)
            val continueButton = dialog.findViewById<MaterialButton>(R.id.next_btn)
            val buttonCancel = dialog.findViewById<MaterialButton>(R.id.cancel_btn)
            val imgExit = dialog.findViewById<ImageButton>(R.id.close_ib)
            val title = dialog.findViewById<TextView>(R.id.title_message_tv)
            val message = dialog.findViewById<TextView>(R.id.message_tv)
            title.text = getString(R.string.warning)
            message.text = messageStr
            buttonCancel.visibility = View.GONE
            imgExit.setOnClickListener {
                dialog.dismiss()
            }
            continueButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Dials the number stored by getDetailClient directly; ACTION_CALL needs the CALL_PHONE
     * permission, and with no proxy number it dials "tel:0".
     */
    private fun callToClient() {
        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:$number")
        startActivity(callIntent)
    }

    /**
     * The terminate button is shown only when the list is null or empty. For example, two
     * remaining items hide the button, and an empty list shows it.
     */
    fun setProductos(dataList: ProductoListResponse?) {
        binding.confirmedRefresh.isRefreshing = false

        if (dataList != null && dataList.data.isNotEmpty())
        {
            binding.btnTerminateOrder.visibility = View.GONE
        } else
        {
            binding.btnTerminateOrder.visibility = View.VISIBLE
        }
    }

    fun setConfirmItems(dataList: ProductoListResponse?) {
        binding.confirmedRefresh.isRefreshing = false
        // The adapter and layout manager are recreated on each call, so a refresh replaces what is
        // displayed instead of appending to it.
        listProductsAdapter = ListCategoryProductsAdapter()
        binding.rvConfirmProductos.apply {
            layoutManager = LinearLayoutManager(activity?.applicationContext)
            setHasFixedSize(true)
            adapter = listProductsAdapter
        }

        if (dataList?.data?.isNotEmpty() == true){

            // distinctBy keeps the first entry for each item_id, and categories keep first-seen
            // order. For example, items A(X), B(Y), C(X) give categories [X, Y], with X holding A
            // and C.
            val listProducts = dataList.data?.distinctBy { it.item_id }
            val listCategory = listProducts?.map { it.category_name }?.distinct()

            listCategory?.forEach { category ->
                val categoryProduct = CategoryProducts()
                categoryProduct.category = category
                categoryProduct.products = listProducts.filter { it.category_name == category }.toMutableList()
                listProductsAdapter?.addCategory(categoryProduct)
            }

            // A back-to-pending request from a row opens a confirmation sheet; on confirm, the
            // product's whole quantity, truncated to Int, is sent back.
            listProductsAdapter?.setOnBackStatusProduct { product ->
                val typeSheet = TypeBottomSheet.BACK_TO_PENDING_PRODUCT
                val title = getString(R.string.move_to_pending)
                val message = getString(R.string.msg_move_to_pending_product, product.name)
                BottomSheetFactory(requireContext(), typeSheet,false,title,message,product)
                    .setOnCall {
                        Log.d("picker_dev", "setConfirmItems: product id ${product.item_id} - ${product.name} cuanto ${product.quantity}")
                        onBackToPending(product, product.quantity.toInt()) }
            }

        }else{
            // With no data, the new adapter is given an empty list, so the screen shows nothing.
            listProductsAdapter?.setProductos(mutableListOf())
        }
    }

    fun onBackToPending(product: Product, count: Int) {
        val orderID = AccountManager.getPreferences(Constants.ORDER_ID).toString()
        // The request is sent only when the stored order id text is non-empty.
        if (orderID.isNotEmpty()) {
            presenter.pickConfirmCartProduct(orderID.toInt(), getPickData(product, count))
        }
    }

    private fun getPickData(product: Product, count: Int) : PickerData{
        val data = PickerData()
        data.item_cart_id = product.item_cart_id
        data.item_id = product.item_id.toLong()
        // Grammage and granel products keep their own quantity. Products with a null or empty
        // weight send the count. Products with a positive weight send count times weight, so count
        // 3 and weight "0.5" give 1.5. A weight of zero or less sends 0.
        val newQuantity = when {
            product.unit.equals(Constants.GRAMMAGE, true) || product.unit.equals(Constants.GRANEL, true) ->
                product.quantity
            product.weight?.isEmpty()?:true ->
                count.toFloat()
            product.weight.toFloat() > 0F -> (count*product.weight.toFloat())
            else -> 0F
        }
        data.quantity = newQuantity
        data.unit = product.unit
        // Marks the request as a return to pending rather than a pick.
        data.to_pending = true
        return data
    }

    /**
     * Moves the host activity to the ticket detail step under the tag "step3".
     */
    fun success() {
        (activity as OrderProcessActivity).setFragment(TicketDetailFragment.newInstance(), "step3")
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when arguments were set, which newInstance never does, so instances made by
        // newInstance skip this refresh.
        if (arguments != null) {
            presenter.getProductosConfirmados(AccountManager.getPreferences(Constants.ORDER_ID).toString().toInt(), Constants.CONFIRMED)
        }
    }


    fun getDetailClient(order: OrderDetailResponse) {
        // Only the first entry of the response is read, and both null and the literal "null" count
        // as missing.
        if (order.data[0].proxy_number != null && order.data[0].proxy_number != "null") {
            // Every "+52" is removed before parsing; for example, "+525512345678" becomes
            // 5512345678. Any other non-digit character makes toLong() throw.
            number = order.data[0].proxy_number.replace("+52", "").toLong()
        } else {
            number = 0
        }
    }

}
