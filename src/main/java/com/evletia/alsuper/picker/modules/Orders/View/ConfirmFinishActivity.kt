/*
 * Runs the final delivery screen for one order. It fills the client's name, notes and preferences
 * from stored preferences, asks OrdersPresenter for the order detail, and wires the call, chat and
 * finish buttons. getTotalUpdated shows the total and stores the order, and showTokenCheckDialog
 * needs that order before it does anything. When the entered token matches the order's token, the
 * dialog calls presenter.endEntrega. success, when called, sends the user back to HomeActivity.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ActivityConfirmFinishBinding
import com.evletia.alsuper.picker.modules.Home.View.HomeActivity
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.OrderDetailResponse
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmFinishActivity : BaseActivity(){

    private lateinit var binding: ActivityConfirmFinishBinding
    private lateinit var presenter: OrdersPresenter
    /**
     * Only getTotalUpdated sets this, so anything reading it must first check isInitialized, as
     * showTokenCheckDialog does.
     */
    private lateinit var order: OrderDetailResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_finish)
        binding.finishOrderContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        // Resets the stored count_chat value to 0 each time this screen is created.
        AccountManager.setPreferences("count_chat", 0)

        binding.tvNombrePedidoUsuarioFinish.text = Utils.getFirstWord(AccountManager.getPreferences(Constants.CLIENT_NAME).toString())

        if (AccountManager.getPreferences("comments").toString() != ""){
            binding.tvNotasEntregaClient.text = "Notas del cliente: ".plus( "${AccountManager.getPreferences("comments")}")

        }else{
            binding.tvNotasEntregaClient.text = "Notas del cliente: ".plus( "Ninguna")

        }

        if (AccountManager.getPreferences("preferences").toString() != ""){
            // Any literal "null" text inside the stored preferences string becomes "Ninguna", so a
            // stored "null" is shown as "Ninguna".
            binding.tvDiscapacidadEntregaClient.text = AccountManager.getPreferences("preferences")?.replace("null", "Ninguna")
        }else{
            binding.tvDiscapacidadEntregaClient.text = "Ninguna"
        }

        presenter = OrdersPresenter(this)
        presenter.setConfirmFinish(this)

        // The order id falls back to 0 when no int preference is stored under ORDER_ID.
        presenter.getFinishDetailOrder(AccountManager.getIntPreferences(Constants.ORDER_ID) ?: 0)

        binding.btnFinish.setOnClickListener {
           showTokenCheckDialog()
        }

        binding.btnCallFinish.setOnClickListener {
            presenter.sendConfirmCall(getDataCall(),false)
        }

        binding.imgCallChatFinish.setOnClickListener {
            // initChat runs on the IO dispatcher in a new scope that is not tied to this
            // activity's lifecycle. Here the order id is read as a string and parsed with toInt,
            // unlike the int preference read for the detail request.
            CoroutineScope(Dispatchers.IO).launch {
                initChat(AccountManager.getPreferences(Constants.ORDER_ID)?.toInt() ?: 0, "")
            }
        }

        binding.btnSendMessage.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch {
                initChat(AccountManager.getPreferences(Constants.ORDER_ID)?.toInt() ?: 0, "")
            }
        }

        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }
    }


    /**
     * Shows a warning dialog with one button and messageStr as its text. The cancel button is
     * hidden, and both the close icon and the next button only dismiss the dialog.
     */
    fun popUpCall(messageStr: String){
        val dialogBuilder = MaterialDialog(this)
            .customView(R.layout.dialog_message)
            .cornerRadius(literalDp = 15f)

        dialogBuilder.cancelable(true)
        val nextBtn : MaterialButton = dialogBuilder.findViewById(R.id.next_btn)
        val cancelBtn : MaterialButton = dialogBuilder.findViewById(R.id.cancel_btn)
        val closeDialog: ImageButton = dialogBuilder.findViewById(R.id.close_ib)
        val title : TextView = dialogBuilder.findViewById(R.id.title_message_tv)
        val message : TextView = dialogBuilder.findViewById(R.id.message_tv)

        title.text = getString(R.string.warning)
        message.text = messageStr
        cancelBtn.visibility = View.GONE

        closeDialog.setOnClickListener {
            dialogBuilder.dismiss()
        }

        nextBtn.setOnClickListener {
            dialogBuilder.dismiss()
        }
        dialogBuilder.show()
    }

    fun showTokenCheckDialog() {
        // Returns silently until getTotalUpdated has stored the order, so taps on finish before
        // the detail arrives do nothing.
        if (!::order.isInitialized) return
        val builder: AlertDialog.Builder = AlertDialog.Builder(this,R.style.AlertDialogCustom)
        val inflater = layoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.dialog_confirm_token, null)
        val editText: EditText = dialogLayout.findViewById(R.id.edtToken)

        // The token field is prefilled with the order's token only when the productive flag is
        // exactly false. That lets the check below pass without typing; a true or null flag leaves
        // the field empty.
        if (AccountManager.getIsProductivoPreferences(Constants.IS_PRODUCTIVO) == false){
            editText.setText(order.data[0].token ?: "")
        }

        builder.setView(dialogLayout)
            .setCancelable(false)

        builder.setPositiveButton(getString(R.string.accept), DialogInterface.OnClickListener {
            dialogInterface: DialogInterface, i: Int ->
            val enteredToken = editText.text.toString()
            // Exact string match against the first data entry's token. The dialog closes whether
            // or not the token matches, so a wrong token needs another tap on finish to retry.
            if (enteredToken == order.data[0].token) {
                presenter.endEntrega(AccountManager.getIntPreferences(Constants.ORDER_ID) ?: 0)
            } else {
                GeneralToast.showErrorMessage(getString(R.string.token_error))?.show()
            }
            dialogInterface.dismiss()
        })

        builder.setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.dismiss()
        })

        builder.create().show()
    }

    fun getTotalUpdated(response: OrderDetailResponse) {
        // Builds the text from the first data entry, so a total of 150.5 shows as "$150.5 MXN".
        // Storing the response afterwards is what enables the token dialog.
        binding.tvTotalEntregaCompraFinish.text = "$".plus("${response.data[0].total}").plus(" MXN")
        this.order = response
    }

    fun success() {
        val intent = Intent(this, HomeActivity::class.java)
        // Stores FINISH as "dialog" before HomeActivity starts. finishAffinity then closes this
        // activity and the ones below it in the same task.
        AccountManager.setPreferences(Constants.FINISH, "dialog")
        startActivity(intent)
        finishAffinity()
    }

}
