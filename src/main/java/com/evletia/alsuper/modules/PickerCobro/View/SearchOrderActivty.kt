/*
 * Looks up pending orders by a numeric order id and lists them, opening the order detail screen
 * when one is tapped. The id comes from the launching intent's "ID_ORDER" extra and is put into
 * the search box. onResume runs the search, and the search icon or keyboard action reruns it with
 * whatever the box holds. initRequest shows a progress dialog and asks OrderTpvPresenter for the
 * orders. The presenter answers through responseSuccess or responseFail, which switch between the
 * list and the empty view and dismiss the dialog.
 */
package com.evletia.alsuper.modules.PickerCobro.View

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.setInitRecycler
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.PickerCobro.Adapter.OrderPendingAdapter
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvInterface
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvPresenter
import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivitySearchOrderBinding
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce
import java.io.Serializable

class SearchOrderActivty() : BaseActivity(), OrderTpvInterface {
    private lateinit var binding: ActivitySearchOrderBinding
    private val presenter = OrderTpvPresenter(this)
    /**
     * Order id taken from the intent; onResume always searches with this value, not with later
     * edits to the search box.
     */
    private var idOrder: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_order)
        initListeners()
        initRecycler()


        // A missing extra becomes the text "null" through toString, which fails the digit check in
        // initRequest and leads to the empty view.
        idOrder = intent.getStringExtra("ID_ORDER").toString()

        binding.edtSearchOrder.setText(idOrder)


        InsetsHelper.applySystemBarPadding(binding.root)

        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = true

    }     // End of Override_OnCreate

    override fun onResume() {
        super.onResume()
        initRequest(idOrder)
    }

    private fun initRequest(idOrder: String) {
        try {
            // isDigitsOnly is true for an empty string, so the emptiness check is needed; an
            // all-digit id too large for Int, such as "99999999999", passes here but makes toInt
            // throw, which the catch below turns into the empty view.
            if (idOrder.isNotEmpty() && TextUtils.isDigitsOnly(idOrder)) {
                val id = idOrder.toInt()
                // The dialog stays up until responseSuccess or responseFail dismisses it.
                showDialog()
                presenter.getOrdersTpv(id)
            } else {
                binding.emptyViewLl.visibility = View.VISIBLE
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            binding.emptyViewLl.visibility = View.VISIBLE
        }
    }

    private fun initRecycler() {
        binding.rvOrders.setInitRecycler(this, 1)
    }

    private fun initListeners() {
        binding.imageSearch.setOnClickListener {
            initRequest(binding.edtSearchOrder.text.toString())
        }
        binding.imgBackHelpPress.setOnClickListener {
            onBackPressed()
        }
        // Returning true consumes the editor action after starting the search; returning false
        // leaves other actions to default handling.
        binding.edtSearchOrder.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_DONE ||
                keyEvent?.action == KeyEvent.ACTION_DOWN || keyEvent?.action == KeyEvent.KEYCODE_ENTER) {
                initRequest(binding.edtSearchOrder.text.toString())
                true
            } else {
                false
            }
        }
    }


    override fun responseSuccess(response: ArrayList<OrderTpvModel>) {
        val empty = response.isEmpty()
        if(!empty){

            binding.emptyViewLl.visibility = View.GONE
            binding.rvOrders.visibility = View.VISIBLE

            // A new adapter is built for each non-empty result, replacing any earlier list.
            val adapter = OrderPendingAdapter(this, response)
            adapter.setOnClickOrder {
                val intent = Intent(this, OrderDetailActivity::class.java)
                // The order id is passed under Constants.ORDER_ID for OrderDetailActivity to read.
                intent.putExtra(Constants.ORDER_ID, it.order_id as Serializable?)
               startActivity(intent)
            }

            binding.rvOrders.adapter = adapter
        }else{
            binding.emptyViewLl.visibility = View.VISIBLE
            binding.rvOrders.visibility = View.GONE
        }
        dismissDialog()
    }


    override fun responseFail(fail: String) {
            binding.emptyViewLl.visibility = View.VISIBLE
            binding.rvOrders.visibility = View.GONE
            dismissDialog()
    }

    /**
     * The remaining OrderTpvInterface callbacks do nothing on this screen; it only reacts to
     * order-list results.
     */
    override fun responseActiveTpv(activeTpvResponse: ActiveTpvResponse) {

    }

    override fun responsePatchDoTransaction(doTransaction: DoTransactionResponse) {

    }

    override fun responseSaldoPending(saldoPendingModel: SaldoPendingModel) {

    }

    override fun responseSaldoPendingGetNet(saldoPendingModel: SaldoPendingModel) {

    }

    override fun responseOrder(list: List<OrderDetail>) {

    }

    override fun responseFinishOrder(alsuperResponse: AlSuperResponce) {


    }

}
