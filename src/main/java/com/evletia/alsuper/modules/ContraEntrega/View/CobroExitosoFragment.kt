/*
 * Shows the result of a payment for one order. Each time it resumes, it shows a loader and asks
 * OrderTpvPresenter for the order's balance. responseSaldoPending then fills in the total, the
 * pending amount, this transaction's amount and the amount already charged. The pending amount is
 * kept in totalPending, which decides where the continue button leads. Only responseSaldoPending
 * and responseFail act; the other interface callbacks are empty.
 */
package com.evletia.alsuper.modules.ContraEntrega.View

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvInterface
import com.evletia.alsuper.modules.PickerCobro.Presenter.OrderTpvPresenter
import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.network.models.tpv.ActiveTpvResponse
import com.evletia.alsuper.network.models.tpv.DoTransactionResponse
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.network.models.tpv.SaldoPendingModel
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.FragmentContraEntregaCobroExitosoBinding
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce

class CobroExitosoFragment : BaseFragment(), OrderTpvInterface {

    private lateinit var binding: FragmentContraEntregaCobroExitosoBinding
    /**
     * Pending balance from the last response. It starts at 0, so a tap before the first response
     * leads to the home screen.
     */
    private var totalPending: Float = 0F
    /**
     * Built with this fragment as its OrderTpvInterface, so results arrive through the response
     * methods below.
     */
    private val presenter = OrderTpvPresenter(this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_contra_entrega_cobro_exitoso,
            container,
            false
        )
        InsetsHelper.applySystemBarPadding(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on every resume keeps the figures current after coming back from another
        // screen.
        requestSaldoPending()
    }

    private fun requestSaldoPending() {
       showLoaderDialog()
        // toInt keeps only the low 32 bits of the Long id, so ids above Int.MAX_VALUE are sent as
        // a different number here. putFinishOrder gets the full Long.
        presenter.getSaldoPending(orderId.toInt())
    }

    private fun initListener() {
        binding.continueBtn.setOnClickListener {
            // Zero pending clears the task and opens the home screen. This includes a null
            // pending, which is stored as 0. Any other amount, even a negative one, opens the
            // indications screen for the same order.
            if(totalPending == 0F){
                val intent = Intent(context, HomePickerCobroActivity::class.java)
                // CLEAR_TASK only takes effect together with NEW_TASK. Together they remove every
                // activity in the current task before the home screen starts.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else{
                val intent = Intent(context, ContraEntregaIndicacionesActivity::class.java)
                intent.putExtra(Constants.ORDER_ID, orderId)
                startActivity(intent)
                activity?.finish() //finish previous view
            }
        }
    }


    override fun responseFail(fail: String) {
        showError(fail)
        dismissLoaderDialog()
    }

    override fun responseSaldoPending(saldoPendingModel: SaldoPendingModel) {
        // A null pending is stored as 0, which the button listener treats as fully paid.
        totalPending = saldoPendingModel.pending ?: 0F
        binding.propinaInclude.totalOrder.text = saldoPendingModel.total?.let { Utils.getCurrencyFormatMiles(it) }
        binding.pedingSaldoTv.text = saldoPendingModel.pending?.let { Utils.getCurrencyFormatMiles(it) }
        binding.transactionSaldoTv.text =
            Utils.getCurrencyFormatMiles(transationTotal)
        binding.propinaInclude.saldoPendingTv.text = saldoPendingModel.pending?.let { Utils.getCurrencyFormatMiles(it) }

        // Charged amount is total minus pending, with nulls read as 0. For example, a total of 500
        // and a pending of 120 give 380.
        binding.propinaInclude.cantidadCobradaTv.text =
            Utils.getCurrencyFormatMiles((saldoPendingModel.total ?: 0F) - (saldoPendingModel.pending ?: 0F))
        // The comparison is exact, so any float remainder counts as still pending. At exactly 0,
        // the pending label is hidden, the button shows the deliver text and the order is reported
        // finished. responseFinishOrder ignores the reply.
        if (saldoPendingModel.pending == 0F) {
            binding.saldoPendingTv.visibility = View.INVISIBLE
            binding.continueBtn.text = activity?.getString(R.string.init_entregar)
            presenter.putFinishOrder(orderId)
        } else if (saldoPendingModel.pending == null) {
            totalPending = 0F
            binding.saldoPendingTv.visibility = View.INVISIBLE
            binding.continueBtn.text = activity?.getString(R.string.init_entregar)
        }
        // The loader shown in requestSaldoPending is closed here on success and in responseFail on
        // failure.
        dismissLoaderDialog()
    }

    override fun responseSuccess(response: java.util.ArrayList<OrderTpvModel>) {
    }


    override fun responseOrder(list: List<OrderDetail>) {
    }

    override fun responseActiveTpv(activeTpvResponse: ActiveTpvResponse) {
    }

    override fun responsePatchDoTransaction(doTransaction: DoTransactionResponse) {
    }

    override fun responseSaldoPendingGetNet(saldoPendingModel: SaldoPendingModel) {
    }

    override fun responseFinishOrder(alsuperResponse: AlSuperResponce) {
    }

    /**
     * These values are kept in the arguments, so a fragment the system restores keeps its own.
     */
    private val orderId get() = requireArguments().getLong(Constants.ORDER_ID)
    /**
     * Read from the arguments on every access. requireArguments throws if the fragment has no
     * arguments.
     */
    private val transationTotal get() = requireArguments().getFloat(TRANSACTION_TOTAL)

    companion object {
        private const val TRANSACTION_TOTAL = "transaction_total"

        // Puts the order id and transaction total into the arguments. A fragment created another
        // way would read missing keys as 0.
        fun newInstance(orderId: Long, transactionTotal: Float): CobroExitosoFragment {
            val bottomSheet = CobroExitosoFragment()
            bottomSheet.arguments = Bundle().apply {
                putLong(Constants.ORDER_ID, orderId)
                putFloat(TRANSACTION_TOTAL, transactionTotal)
            }
            return bottomSheet
        }
    }
}
