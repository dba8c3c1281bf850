/*
 * Builds a Material bottom sheet chosen by the constructor's type and drives the product-picking
 * flow behind it. Construction registers the instance with the shared OrdersPresenter as its
 * finish-scan callback. It then shows one of three sheets: a message sheet, a note sheet gated by
 * a checkbox that leads into the scan sheet, or the scan sheet itself. The scan sheet checks typed
 * or scanned codes against the EAN kept in AccountManager preferences, then either confirms a
 * single piece at once or asks for a quantity. Confirming builds PickerData from preferences and
 * the product, sends it through the presenter, dismisses the dialog and runs the callback given to
 * setOnCall.
 */
package com.evletia.alsuper.commons.Helper

import android.content.Context
import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evletia.alsuper.modules.Barcode.FinishScanCallback
import com.evletia.alsuper.modules.Motives.Adapter.MotiveAdapter
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.modules.Barcode.BarcodeActivity
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds and shows the bottom sheet that matches the given [TypeBottomSheet].
 */

class BottomSheetFactory(
    internal val context: Context,
    private val type: TypeBottomSheet,
    private val cancelable: Boolean,
    private val title: String,
    private val message: String,
    private val product: Product? = null,
    private val onScanFinished: (() -> Unit)? = null
    ) : FinishScanCallback {
    /**
     * Runs after the pending-product sheet's next button and after each confirmed pick; while it
     * is null, those actions only dismiss the dialog.
     */
    private var onCall: (() -> Unit)? = null
    /**
     * One dialog serves every sheet, and each sheet replaces its content view, so the note sheet's
     * continue button reuses this same dialog for the scan sheet.
     */
    val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    /**
     * Set from SingletonPresenter in initPresenter; if that is null, confirmations still dismiss
     * and run onCall but send nothing.
     */
    private var presenter: OrdersPresenter? = null

    /**
     * initPresenter runs before any sheet is shown, so the callback is registered first. A SCANNER
     * type with a null product shows nothing, and any type not listed also shows nothing.
     */
    init {
        initPresenter()
        when (type){
            TypeBottomSheet.NOTE_PRODUCT -> sheetNoteProduct()
            TypeBottomSheet.SCANNER -> {
                product?.let {
                    sheetProductScan(it)
                }
            }
            TypeBottomSheet.BACK_TO_PENDING_PRODUCT -> sheetProductToPending()
            else -> {}
        }
    }

    /**
     * Listeners read onCall only when clicked, so setting it right after construction still takes
     * effect even though the sheet is already showing.
     */
    fun setOnCall(onCall: () -> Unit) {
        this.onCall = onCall
    }

   /**
    * Reuses the generic message layout by hiding its body text and putting message in the
    * subtitle. Close only dismisses; next dismisses and then runs onCall.
    */
   private fun sheetProductToPending(){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_message,null)

        val closeIb  = view.findViewById<ImageView>(R.id.close_ib)
        val titleMessageTV  = view.findViewById<TextView>(R.id.title_message_tv)
        val subtitleMessageTv  = view.findViewById<TextView>(R.id.subtitle_message_tv)
        val messageTv  = view.findViewById<TextView>(R.id.message_tv)
        val nextBtn  = view.findViewById<MaterialButton>(R.id.next_btn)

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.setCancelable(cancelable)

        messageTv.visibility = View.GONE
        titleMessageTV.text = title
        subtitleMessageTv.visibility = View.VISIBLE
        subtitleMessageTv.text = message

        closeIb.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        nextBtn.setOnClickListener {
            bottomSheetDialog.dismiss()
            onCall?.invoke()
        }

        bottomSheetDialog.show()

    }

   /**
    * Continue starts disabled and follows the checkbox, so the picker must tick it before going
    * on. Continue then swaps in the scan sheet for the same product, or only dismisses when there
    * is no product.
    */
   private fun sheetNoteProduct(){
       val view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_note_product,null)

       val closeSheetIv  = view.findViewById<ImageView>(R.id.close_sheet_iv)
       val txtNoteProductClient   = view.findViewById<TextView>(R.id.txtNoteProductClient)
       val commentChbx  = view.findViewById<CheckBox>(R.id.commentChbx)
       val btnContinue   = view.findViewById<MaterialButton>(R.id.btnContinue)

       this@BottomSheetFactory.bottomSheetDialog.setContentView(view)
       this@BottomSheetFactory.bottomSheetDialog.setCancelable(cancelable)

       closeSheetIv.setOnClickListener {
           bottomSheetDialog.dismiss()
       }
       txtNoteProductClient.text = message

       btnContinue.disabled()
       commentChbx.setOnCheckedChangeListener { buttonView, isChecked ->
           if (isChecked){
               btnContinue.enabled()
           } else{
               btnContinue.disabled()
           }
       }

       btnContinue.setOnClickListener {
          bottomSheetDialog.dismiss()
          product?.let { sheetProductScan(it) }
       }


       bottomSheetDialog.show()
     }

   /**
    * Public, so it can be opened directly as well as from the SCANNER type and the note sheet; it
    * uses the product passed here, not the constructor's.
    */
   fun sheetProductScan(product: Product) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bottomsheet_code_or_scanner, null)

        val imgProductScan =
            view.findViewById<ImageView>(R.id.img_product_scan)
        val txtProductName =
            view.findViewById<TextView>(R.id.txtProductName)
        val scanCounter =
            view.findViewById<TextView>(R.id.scanCounter)
        val eanCode =
            view.findViewById<TextView>(R.id.ean_code)
        val barcodeInput =
            view.findViewById<TextInputEditText>(R.id.barcodeInput)
        val openCameraBtn =
            view.findViewById<MaterialButton>(R.id.openCameraBtn)
        val finishScanProductsBtn =
            view.findViewById<MaterialButton>(R.id.finishScanProductsBtn)
        val closeSheetIv =
            view.findViewById<ImageView>(R.id.close_sheet_iv)
        val layoutQuantityScanning =
            view.findViewById<LinearLayout>(R.id.layoutQuantityScanning)
        val edtQuantityInput =
            view.findViewById<TextInputEditText>(R.id.edtQuantityInput)
        val txtTotalForScanning =
            view.findViewById<TextView>(R.id.txtTotalForScanning)

        this@BottomSheetFactory
            .bottomSheetDialog.setContentView(view)

        this@BottomSheetFactory
            .bottomSheetDialog.setCancelable(cancelable)

        // Local state captured by the text watcher and the finish button. It stays 0 until a valid
        // code is accepted, then becomes 1.
        var scannedCount = 0

        val totalPieces =
            TotalPiecesHelper()
                .getTotalPiecesHelper(product)
                .toInt()

        // Read once when the sheet opens. A missing preference turns into the text "null", which
        // can never equal the 13-character strings verifyCodeBottomSheet compares against it.
        val productCode =
            AccountManager
                .getPreferences("ean_code")
                .toString()

        // Main dispatcher lets the debounce jobs touch views directly; SupervisorJob keeps one
        // failed job from cancelling the scope. The scope is cancelled only when the camera is
        // opened or the close icon is tapped.
        val scope =
            CoroutineScope(
                Dispatchers.Main +
                        SupervisorJob()
            )

        // Holds only the latest debounce job, so each keystroke can cancel the one before it.
        var scanJob: Job? = null

        txtProductName.text =
            product.name

        Glide.with(context)
            .load(product.urlImageProduct)
            .placeholder(R.drawable.image_placeholder)
            .into(imgProductScan)

        scanCounter.text =
            "$scannedCount/$totalPieces"

        txtTotalForScanning.text =
            "$totalPieces pz"

        if (AccountManager
                .getPreferences("ean_code")
            != ""
        ) {

            eanCode.text =
                AccountManager
                    .getPreferences("ean_code")
                    .toString()
        }

        // post defers focus and the keyboard until the view has been attached inside the shown
        // dialog.
        barcodeInput.post {

            barcodeInput.requestFocus()

            val imm =
                context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager

            imm.showSoftInput(
                barcodeInput,
                InputMethodManager.SHOW_IMPLICIT
            )
        }

        barcodeInput.addTextChangedListener(

            object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                    // Every keystroke cancels the pending check and starts a new one, which waits
                    // 500 ms for the next key. Input of 5 characters or fewer launches a job that
                    // does nothing, so verification starts only from the sixth character.
                    scanJob?.cancel()

                    val inputCode =
                        s.toString().trim()

                    // An empty field cancels the pending check and launches nothing; this also
                    // covers the setText("") calls below, which re-enter this watcher.
                    if (inputCode.isEmpty())
                        return

                    scanJob =
                        scope.launch {

                            // Typing "7501234" one key at a time with gaps under 500 ms leaves
                            // only the job from the last key alive, so only the full code is
                            // checked.
                            delay(500)

                            if (inputCode.length > 5) {

                                val codeCorrect =
                                    verifyCodeBottomSheet(
                                        inputCode,
                                        productCode
                                    )

                                // A wrong code clears the field so the next scan starts from empty
                                // input.
                                if (!codeCorrect) {

                                    GeneralToast
                                        .showErrorMessage(
                                            "Código incorrecto"
                                        )
                                        ?.show()

                                    barcodeInput.setText("")

                                    return@launch
                                }

                                // One accepted scan counts as one piece, so the counter reads, for
                                // example, 1/6.
                                scannedCount = 1

                                scanCounter.text =
                                    "$scannedCount/$totalPieces"



                                vibrateSuccess(context)

                                GeneralToast
                                    .showMessageSucces(
                                        "Código válido"
                                    )
                                    .show()

                                delay(30)

                                MotiveAdapter.hideKeyboard(
                                    barcodeInput
                                )

                                // This setText re-enters the watcher, which cancels this very job.
                                // No suspension point follows, so the remaining steps still run.
                                barcodeInput.setText("")

                                // Disabling the field stops any further input from launching new
                                // checks after a code has been accepted.
                                barcodeInput.isEnabled =
                                    false

                                // PRODUCTOS QUE SOLO ENTRAN COMPLETOS
                                if (totalPieces == 1) {

                                    // Products with exactly one piece skip the quantity step and
                                    // are confirmed with a quantity of 1.
                                    confirmPickAndClose(
                                        product,
                                        1
                                    )

                                } else {

                                    // CAMBIO DE UI
                                    barcodeInput.visibility =
                                        View.GONE

                                    openCameraBtn.visibility =
                                        View.GONE

                                    layoutQuantityScanning.visibility =
                                        View.VISIBLE

                                    // The picker now types the quantity here, and the finish
                                    // button reads it.
                                    edtQuantityInput.setText("")

                                    edtQuantityInput.requestFocus()
                                }

                            }
                        }
                }

                override fun afterTextChanged(
                    s: Editable?
                ) {}
            }
        )

        // Sends the product to BarcodeActivity as JSON, then dismisses and cancels the scope so a
        // pending check cannot update the dismissed views.
        openCameraBtn.setOnClickListener {

            val intent = Intent(
                context,
                BarcodeActivity::class.java
            )

            intent.putExtra(
                Constants.PRODUCTO,
                Gson().toJson(product)
            )

            context.startActivity(intent)

            this@BottomSheetFactory
                .bottomSheetDialog.dismiss()

            scope.cancel()
        }

        finishScanProductsBtn.setOnClickListener {

            // A blank or non-numeric field falls back to scannedCount. Blank after a valid scan
            // gives 1; blank before any scan gives 0, which the next check rejects.
            val quantityToPick =
                edtQuantityInput.text
                    ?.toString()
                    ?.toIntOrNull()
                    ?: scannedCount

            if (quantityToPick <= 0) {

                GeneralToast
                    .showErrorMessage(
                        "Ingresa una cantidad válida"
                    )
                    ?.show()

                return@setOnClickListener
            }

            // A quantity that differs from the total, such as 4 of 6, must be approved in the
            // alert; cancelling there leaves this sheet open for another try.
            if (quantityToPick != totalPieces) {

                dialogConfirmDifferentQuantity(
                    context
                ) {

                    confirmPickAndClose(
                        product,
                        quantityToPick
                    )
                }

            } else {

                confirmPickAndClose(
                    product,
                    quantityToPick
                )
            }
        }

        // Closing dismisses without confirming anything and cancels any pending code check.
        closeSheetIv.setOnClickListener {

            this@BottomSheetFactory
                .bottomSheetDialog.dismiss()

            scope.cancel()
        }

        this@BottomSheetFactory
            .bottomSheetDialog.show()
    }

    /**
     * The alert cannot be cancelled from outside, so the picker must choose. Only accept runs
     * onConfirm; cancel just closes the alert.
     */
    private fun dialogConfirmDifferentQuantity(
        context: Context,
        onConfirm: () -> Unit
    ) {

        val dialog =
            android.app.AlertDialog.Builder(context)

        dialog.setCancelable(false)

        dialog.setTitle(
            context.getString(
                R.string
                    .title_edit_quantity_product
            )
        )

        dialog.setMessage(
            context.getString(
                R.string
                    .msg_edit_quantity_product
            )
        )

        dialog.setPositiveButton(
            context.getString(
                R.string.accept
            )
        ) { _, _ ->

            onConfirm()
        }

        dialog.setNegativeButton(
            context.getString(
                R.string.cancel
            )
        ) { dialog, _ ->

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * A missing or non-numeric order id becomes 0, which aborts with a toast and leaves the sheet
     * open.
     */
    internal fun confirmPickAndClose(product: Product, quantity: Int) {
        val orderId = AccountManager.getPreferences(Constants.ORDER_ID)?.toIntOrNull() ?: 0
        if (orderId == 0) {
            GeneralToast.showErrorMessage("No se encontró el pedido")?.show()
            return
        }

        val pickData = getPickData(product, quantity)
        // The presenter receives the order id and payload; dismissal and onCall follow whether or
        // not a presenter is set.
        presenter?.pickConfirmCartProductManuality(orderId, pickData)

        bottomSheetDialog.dismiss()
        onCall?.invoke()
    }

    /**
     * A 13-character input matches exactly, or when its first 7 characters padded with zeros equal
     * the stored code, e.g. "7501234567890" matches "7501234000000". Inputs of 1 to 12 characters
     * match if zero-padding on the right or the left gives the stored code, e.g. "12345678"
     * matches "1234567800000" or "0000012345678". Longer input never matches. The scan sheet calls
     * this only for inputs longer than 5 characters.
     */
    internal fun verifyCodeBottomSheet(
        inputCode: String,
        productCode: String
    ): Boolean {

        val cleanInput = inputCode.trim()

        return when (cleanInput.length) {

            // EAN13 COMPLETO
            13 -> {

                cleanInput == productCode ||

                        cleanInput
                            .take(7)
                            .padEnd(13, '0') == productCode
            }

            // EAN8 O CÓDIGOS CORTOS
            in 1..12 -> {

                cleanInput
                    .padEnd(13, '0')
                    .let { it == productCode } ||

                        cleanInput
                            .padStart(13, '0')
                            .let { it == productCode }
            }

            else -> false
        }
    }

    /**
     * Gives a single 150 ms pulse at the default strength as haptic feedback for an accepted code.
     */
    internal fun vibrateSuccess(context: Context) {

        val vibrator =
            context.getSystemService(
                Context.VIBRATOR_SERVICE
            ) as Vibrator

        vibrator.vibrate(
            VibrationEffect.createOneShot(
                150,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }


    /**
     * The parameter is the confirmed quantity, not only scans. Both ids come from preferences and
     * default to 0; the cart item id is stored as text and the item id as an int.
     */
    private fun getPickData(product: Product, scannedCount: Int): PickerData {

        val data = PickerData()

        val itemCartId =
            AccountManager.getPreferences(
                Constants.ITEM_CART_ID
            )?.toIntOrNull() ?: 0

        data.item_cart_id =
            itemCartId

        val itemId =
            AccountManager.getIntPreferences(
                Constants.ITEM_ID
            )?.toLong() ?: 0L

        data.item_id =
            itemId

        // Bulk or gram-based units send product.quantity unchanged. Other units multiply the count
        // by a positive weight, so 3 pieces of weight "0.5" give 1.5; otherwise the count itself
        // is sent as a float.
        val quantity =

            if (
                product.unit.equals(
                    Constants.GRANEL,
                    true
                )
                ||

                product.unit.equals(
                    Constants.GRAMMAGE,
                    true
                )
            ) {

                product.quantity

            } else {

                val weight = product.weight

                if (!weight.isNullOrEmpty() &&
                    weight.toFloat() > 0.0f
                ) {

                    scannedCount * weight.toFloat()

                } else {

                    scannedCount.toFloat()
                }
            }

        data.quantity =
            quantity

        data.unit =
            product.unit

        return data
    }

    /**
     * Registers this instance with the shared presenter so it can call finishScan back on it.
     */
    private fun initPresenter() {
        this.presenter = SingletonPresenter.ordersPresenter
        presenter?.setFinishScanCallback( this)
    }

    /**
     * Dismisses the sheet and runs the constructor's onScanFinished, which is separate from onCall
     * and is not triggered by this class's own confirm path.
     */
    override fun finishScan() {
        bottomSheetDialog.dismiss()
        onScanFinished?.invoke()
    }
    }
