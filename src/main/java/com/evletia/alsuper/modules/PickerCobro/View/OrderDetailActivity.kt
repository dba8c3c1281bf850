/*
 * Shows one order's detail. The order id arrives as a Long extra and is sent to the presenter, and
 * responseOrder then fills the header, the totals, the product list and the continue button label.
 * The loading dialog opened in request is closed by either responseOrder or responseFail. The
 * continue button passes the same id on to ContraEntregaIndicacionesActivity, the support icon
 * opens Zendesk messaging, and the back icon calls onBackPressed. The other OrderTpvInterface
 * callbacks have empty bodies here.
 */
package com.evletia.alsuper.modules.PickerCobro.View

import android.content.Intent
import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.dividerDecorarion
import com.evletia.alsuper.commons.Helper.setInitRecycler
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.ContraEntrega.View.ContraEntregaIndicacionesActivity
import com.evletia.alsuper.modules.PickerCobro.Adapter.OrderDetailAdapter
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvInterface
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvPresenter
import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ActivityOrderDetailBinding
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce
import zendesk.android.Zendesk
import java.util.ArrayList

class OrderDetailActivity : BaseActivity(), OrderTpvInterface {
    private lateinit var binding : ActivityOrderDetailBinding
    private var presenterOrder=OrderTpvPresenter(this)
    /**
     * Set in onCreate. It is 0 when the extra is missing, and contraEntrega reuses it so the next
     * screen receives the same order.
     */
    private var orderId =0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail)
        initListeners()
        // Read before request runs, so both the fetch and any later continue tap use this value.
        orderId = intent.getLongExtra(Constants.ORDER_ID,0L)
        request(orderId)
        initRecycler()
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    private fun initListeners(){
        binding.continueBtn.setOnClickListener {
            contraEntrega()
        }
        binding.imgBackHelpPress.setOnClickListener {
            onBackPressed()
        }
        binding.imgSupport.setOnClickListener {
            goHelpCenter()
        }
    }

    private fun request(orderId: Long){
        showDialog()
        // The presenter takes an Int, so the Long id is converted here. The reply comes back
        // through responseOrder or responseFail.
        presenterOrder.getOrderById(orderId.toInt())
    }

    override fun responseSuccess(response: ArrayList<OrderTpvModel>) {

    }

    override fun responseFail(fail: String) {
        // Only closes the loading dialog, and the failure text is not displayed.
        dismissDialog()
    }

    private fun goHelpCenter(){
        Zendesk.instance.messaging.showMessaging(this)
    }

    private fun contraEntrega(){
        val intent = Intent(this, ContraEntregaIndicacionesActivity::class.java)
        intent.putExtra(Constants.ORDER_ID,orderId)
        startActivity(intent)
    }

    private fun initRecycler(){
        // The list is set up here, before responseOrder assigns it an adapter.
        binding.rvProductos.setInitRecycler(this,1)
        binding.rvProductos.dividerDecorarion(1)
    }

    override fun responseOrder(orderDetail: List<OrderDetail>) {
        // Guard: no data
        if (orderDetail.isEmpty()) {
            dismissDialog()
            GeneralToast.showErrorMessage("No se encontraron datos, intente de nuevo")?.show()
            return
        }

        // Iterate all orders (if more than one) and populate UI
        for (detail in orderDetail) {
            // Header
            binding.orderIdTv.text = Utils.getFormatOrderDetailTpv(detail.order_id, this)
            binding.dateInit.text  = Utils.getFormatDateOrderDetailTpv(detail.created_at, this)

            // Totals
            binding.totalProducts.text = Utils.getCurrencyFormatMiles(detail.subtotal)
            binding.iva.text           = Utils.getCurrencyFormatMiles(detail.iva)
            binding.totalOrder.text    = Utils.getCurrencyFormatMiles(detail.total)

            // Items
            val items = detail.items ?: listOf()
            if (items.isNotEmpty()) {
                binding.rvProductos.adapter = OrderDetailAdapter(this, items)
            } else {
                binding.rvProductos.adapter = null
            }

            // CTA label with current amount
            binding.continueBtn.text = getString(R.string.total_order_btn_tpv) +
                    " " + Utils.getCurrencyFormatMiles(detail.total)
        }

        // The dialog closes only after every detail has been applied.
        dismissDialog()
    }

    override fun responseActiveTpv(activeTpvResponse: ActiveTpvResponse) {

    }

    override fun responseSaldoPending(saldoPendingModel: SaldoPendingModel) {

    }

    override fun responseSaldoPendingGetNet(saldoPendingModel: SaldoPendingModel) {
    }

    override fun responseFinishOrder(alsuperResponse: AlSuperResponce) {
    }

    override fun responsePatchDoTransaction(doTransaction: DoTransactionResponse) {
    }

}
