/*
 * Shows the cash-on-delivery charge screen for one order: it asks the presenter for the order's
 * pending balance on every resume and fills in the amounts from the answer. Each request opens a
 * loader dialog, and responseSaldoPending or responseFail closes it. The continue button opens a
 * dialog for choosing one or several payments, which opens PagoFragment and hides the button until
 * the next resume. When the pending balance is zero or less, the fragment asks the presenter to
 * finish the order and restarts the flow at HomePickerCobroActivity.
 */
package com.evletia.alsuper.modules.ContraEntrega.View

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.Helper.disabled
import com.evletia.alsuper.commons.Helper.enabled
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.modules.PairTerminals.PairActivitty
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
import com.evletia.alsuper.picker.databinding.FragmentContraEntregaCobroBinding
import com.evletia.alsuper.picker.network.models.OrderDetail
import com.evletia.alsuper.picker.network.models.sustitutes.AlSuperResponce
import com.google.android.material.button.MaterialButton
import java.util.ArrayList

class CobroFragment: BaseFragment(), OrderTpvInterface {

    private lateinit var binding: FragmentContraEntregaCobroBinding
    /**
     * The presenter calls back into this fragment through the OrderTpvInterface methods in the
     * RESPONSES region.
     */
    private val presenter = OrderTpvPresenter(this)

    /**
     * orderId is kept in the fragment arguments, so a fragment the system restores keeps its own.
     */
    private val orderId get() = requireArguments().getLong(Constants.ORDER_ID)
    companion object {
        // Build the fragment through this factory, because the orderId getter calls
        // requireArguments and throws if no arguments were set.
        fun newInstance(orderId : Long) = CobroFragment().apply {
            arguments = Bundle().apply { putLong(Constants.ORDER_ID, orderId) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contra_entrega_cobro, container, false)

        InsetsHelper.applySystemBarPadding(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    /**
     * Runs on every resume, so the balance is fetched again each time the fragment comes back to
     * the foreground. The continue button is restored here because choosing a payment type in
     * popUpTipoCobro disables and hides it.
     */
    override fun onResume() {
        super.onResume()
        requestSaldoPending()
        binding.continueBtn.enabled()
        binding.continueBtn.visibility = View.VISIBLE
    }

    private fun requestSaldoPending () {
        showLoaderDialog()
        presenter.getSaldoPending(orderId.toInt())
    }

    private fun initListeners () {
        binding.continueBtn.setOnClickListener {
            popUpTipoCobro()
        }
        binding.propinaInclude.propinaBtn.setOnClickListener {

        }
    }

    /**
     * Both buttons do the same thing except for the flag passed to PagoFragment: true for several
     * payments, false for a single one. The dialog can be cancelled, which leaves the continue
     * button as it was.
     */
    private fun popUpTipoCobro () {
        context?.let {
            val dialog = MaterialDialog(it).customView(R.layout.dialog_contra_entrega_tipo_cobro)
                .cornerRadius(15f)
            dialog.cancelable(true)

            val multipleBtn = dialog.findViewById<MaterialButton>(R.id.multipleExhibionsBtn)
            val oneExhibition = dialog.findViewById<MaterialButton>(R.id.oneExhibitionBtn)

            multipleBtn.setOnClickListener {
                binding.continueBtn.disabled()
                binding.continueBtn.visibility = View.GONE
                openFragment(PagoFragment.newInstance(orderId, true))
                dialog.dismiss()
            }

            oneExhibition.setOnClickListener {
                binding.continueBtn.disabled()
                binding.continueBtn.visibility = View.GONE
                openFragment(PagoFragment.newInstance(orderId, false))
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    /**
     * Shows the given message with a close icon and no title. Its main button opens PairActivitty,
     * and the dialog cannot be cancelled, so the user must press one of its two buttons.
     */
    private fun popUpDeviceStatus (msj : String) {
        context?.let {
            val dialog = MaterialDialog(it).customView(R.layout.dialog_success_device_pair)
                .cornerRadius(15f)

            val title = dialog.findViewById<TextView>(R.id.titleMessage)
            val message = dialog.findViewById<TextView>(R.id.messageTv)
            val icon = dialog.findViewById<ImageView>(R.id.icStauts)
            val cancelBtn = dialog.findViewById<MaterialButton>(R.id.cancelBtn)
            val btnContinue = dialog.findViewById<MaterialButton>(R.id.continueBtn)

            title.visibility = View.GONE
            message.text = msj
            btnContinue.text = getString(R.string.device_vinculado)
            icon.setImageResource(R.drawable.ic_close)

            btnContinue.setOnClickListener {
                startActivity(Intent(context, PairActivitty::class.java))
                dialog.dismiss()
            }
            cancelBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialog.cancelable(false)
            dialog.show()
        }
    }

    /**
     * Shows the message with a single button that only dismisses the dialog, which cannot be
     * cancelled otherwise.
     */
    private fun popUpInfoDoTransaction (message : String) {
        context?.let {
            val dialog = MaterialDialog(it).customView(R.layout.dialog_contra_entrega)
                .cornerRadius(15f)

            val messageTv = dialog.findViewById<TextView>(R.id.pagoContraEntregaMensajeTv)
            val continueBtn = dialog.findViewById<MaterialButton>(R.id.continueBtn)

            messageTv.text = message

            continueBtn.setOnClickListener {
                dialog.dismiss()
            }
            dialog.cancelable(false)
            dialog.show()
        }
    }

    //region RESPONSES
    override fun responseSuccess(response: ArrayList<OrderTpvModel>) {
    }

    /**
     * Closes the loader opened by requestSaldoPending, so a failed request does not leave it on
     * screen.
     */
    override fun responseFail(fail: String) {
        showError(fail)
        dismissLoaderDialog()
    }

    override fun responseOrder(OrderDetail: List<OrderDetail>) {
    }

    override fun responseActiveTpv(activeTpvResponse: ActiveTpvResponse) {
    }

    override fun responsePatchDoTransaction(doTransaction: DoTransactionResponse) {
    }

    override fun responseFinishOrder(alsuperResponse: AlSuperResponce) {
    }

    override fun responseSaldoPending(saldoPendingModel: SaldoPendingModel) {
        // The answer can arrive after the fragment has left its activity, so the handler stops
        // before touching views or starting activities when there is no context or the fragment is
        // not added.
        val context = context ?: return
        if (!isAdded) return
        // A missing pending balance does not count as nothing left to charge
        if (saldoPendingModel.pending == null) {
            showFinishDialogTPV()
        } else if ((saldoPendingModel.pending ?: 0.0F) <= 0)
        {
            // The finish request and the activity start run one after the other; the activity
            // starts without waiting for responseFinishOrder.
            presenter.putFinishOrder(orderId)
            val intent = Intent(context, HomePickerCobroActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes the current task's activities, so
            // HomePickerCobroActivity becomes the only screen in the back stack.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }else {
            // Only a positive pending balance reaches this branch, so both the amount field and
            // the order total show currency-formatted values.
            binding.editAmount.setText(saldoPendingModel.pending?.let { it1 ->
                Utils.getCurrencyFormatMiles(
                    it1
                )
            })
            binding.propinaInclude.totalOrder.setText(saldoPendingModel.total?.let { it1 ->
                Utils.getCurrencyFormatMiles(
                    it1
                )
            })
        }

        // Runs after all three branches. When pending is null, the let yields null and the text is
        // set to null.
        binding.propinaInclude.saldoPendingTv.setText(saldoPendingModel.pending?.let { it1 ->
            Utils.getCurrencyFormatMiles(
                it1
            )
        })
        // The amount already charged is total minus pending, with null counted as 0. For example,
        // total 500 and pending 120 give 380.
        binding.propinaInclude.cantidadCobradaTv.setText(
            Utils.getCurrencyFormatMiles(
                (saldoPendingModel.total?.toFloat() ?: 0.0F) - (saldoPendingModel.pending?.toFloat() ?: 0.0F)
            )
        )
        dismissLoaderDialog()
    }

    override fun responseSaldoPendingGetNet(saldoPendingModel: SaldoPendingModel) {
    }
    //endregion
}
