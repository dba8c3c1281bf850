/*
 * Lets a picker confirm a product by typing its barcode instead of scanning it, then sends the
 * picked quantity for the current order. onCreate reads the product from the intent and the
 * expected EAN and piece count from AccountManager preferences, then wires the listeners.
 * verifyCode normalizes the typed code and either confirms at once, for single-piece or bulk
 * items, or opens a quantity field. The add button compares that quantity with the expected total
 * and builds a PickerData for OrdersPresenter. The count, totalScan and producto fields are shared
 * across these steps, so getDataProduct must run before anything that reads them.
 */
package com.evletia.alsuper.picker.modules.Barcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.TotalPiecesHelper
import com.evletia.alsuper.commons.Helper.disabled
import com.evletia.alsuper.commons.Helper.enabled
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.BaseContext
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.ActivityTicketManualityBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.bumptech.glide.Glide
import com.google.gson.Gson

class TicketCodeManuality : BaseActivity() {
    /**
     * Data-bound views for activity_ticket_manuality; assigned first in onCreate, before any view
     * is touched.
     */
    private lateinit var binding: ActivityTicketManualityBinding

    /**
     * Parsed from the PRODUCTO JSON extra; it is only assigned when the intent carries extras, yet
     * later steps read it unconditionally.
     */
    private lateinit var producto: Product
    private val presenter by lazy { OrdersPresenter(this) }
    /**
     * Total pieces from TotalPiecesHelper, forwarded to BarcodeActivity as CURRENT_QUANTITY.
     */
    private var quantity = 0f
    /**
     * Expected number of pieces; stays 0 when the QUANTITY preference is 0, and is forced to 1 for
     * bulk or weighed units.
     */
    private var totalScan = 0
    /**
     * Units confirmed so far: incremented by compreProducts or overwritten from the quantity
     * field.
     */
    private var count = 0
    /**
     * Used both as the request code for BarcodeActivity and as the result code in finishScan.
     */
    private var INTENT_CODE_OK = 120
    /**
     * Expected EAN, read from the ean_code preference.
     */
    private var code_product = ""
    /**
     * Latest text of barcodeInput, replaced by the normalized code once a match is found.
     */
    private var codeProducSarch = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_ticket_manuality)
        binding.ticketManualityContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        // Must run before setupComment and setProductData: it sets producto and totalScan, which
        // both of them read.
        getDataProduct()
        initListeners()
        presenter.setTicketCodeManuality(this)
        setupComment()
        setProductData()

        applyInsetsSystemBarsAndImeOnlyHere(
            root = binding.root,
            bottomViews = listOf(binding.addProductBtn)
        )
    }

    private fun applyInsetsSystemBarsAndImeOnlyHere(
        root: View,
        bottomViews: List<View>
    ) {
        // guarda padding base del ROOT
        val basePaddingLeft = root.paddingLeft
        val basePaddingTop = root.paddingTop
        val basePaddingRight = root.paddingRight
        val basePaddingBottom = root.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            // System bars (solo esta pantalla)
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                basePaddingLeft + bars.left,
                basePaddingTop + bars.top,
                basePaddingRight + bars.right,
                basePaddingBottom + bars.bottom
            )

            // Keyboard (IME): asegura que los CTA suban
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // Padding already covers the navigation bar, so only the extra IME height is applied;
            // e.g. ime.bottom 900 and bars.bottom 48 lift the buttons by 852 px, and with no
            // keyboard the result clamps to 0.
            val keyboardHeight = (ime.bottom - bars.bottom).coerceAtLeast(0)

            bottomViews.forEach { it.translationY = -keyboardHeight.toFloat() }

            insets
        }
    }

    private fun setupComment() {
        binding.containerCommentLl.visibility =
            if (producto.comment.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvReturn.text = producto.comment
        // With a comment present, both action buttons stay disabled until the checkbox is ticked.
        if (producto.comment.isNullOrEmpty().not()) {
            binding.addProductBtn.disabled()
            binding.addProductToListBtn.disabled()
        }

        // Toggles both buttons on the checkbox state alone, without checking whether a barcode was
        // typed.
        binding.commentChbx.setOnClickListener {
            if (binding.commentChbx.isChecked) {
                binding.addProductBtn.enabled()
                binding.addProductToListBtn.enabled()
            } else {
                binding.addProductBtn.disabled()
                binding.addProductToListBtn.disabled()
            }
        }
    }

    private fun getDataProduct() {
        if (intent.extras != null) {
            val gson = Gson()
            producto = gson.fromJson(intent.getStringExtra(Constants.PRODUCTO), Product::class.java)
        }
        getCodeProduct()
    }

    private fun initListeners() {
        binding.imgDetailBack.setOnClickListener { onBackPressed() }
        binding.barcodeInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding.addProductBtn.isEnabled = false
                } else {
                    // A non-empty code enables the button only if there is no comment or the
                    // comment has been acknowledged.
                    binding.addProductBtn.isEnabled =
                        producto.comment.isNullOrEmpty() || binding.commentChbx.isChecked
                }
                codeProducSarch = s.toString()
            }
        })
        binding.addProductToListBtn.setOnClickListener {
            verifyCode()
        }

        binding.addProductBtn.setOnClickListener {
            // A blank or non-numeric quantity counts as 1.
            count = binding.edtQuantityInput.text?.toString()?.toIntOrNull() ?: 1
            if (count <= 0) {
                GeneralToast.showMessage(
                    getString(R.string.code_manuality_msj)
                )
                    .show()
            } else {
                // Matching the expected total confirms directly; any other positive count asks
                // first, e.g. 3 entered against totalScan 5 opens the dialog and, on accept, sends
                // 3.
                if (count == totalScan && count == totalScan) {
                    requestPickConfirmProduct()
                } else {
                    dialogConfirmDifferentQuantity()
                }
            }
        }

        binding.openCameraBtn.setOnClickListener {
            val intent = Intent(this, BarcodeActivity::class.java)
            val gson = Gson()
            val productoBarcode = gson.toJson(producto)
            intent.putExtra(Constants.PRODUCTO, productoBarcode)
            intent.putExtra(Constants.CURRENT_QUANTITY, quantity)
            // Passes the product and quantity on to the camera screen and closes this one.
            startActivityForResult(intent, INTENT_CODE_OK)
            finish()
        }
    }

    // Normaliza el código capturado a 13 dígitos antes de compararlo con el EAN del producto
    private fun verifyCode() {
        // A full 13-digit code is tried as typed, then as its first 7 digits padded with zeros.
        if (codeProducSarch.length == 13) {
            if (codeProducSarch == code_product) {
                callCompreProduct(codeProducSarch)
            } else {
                // E.g. "7501234567890" becomes "7501234000000".
                var newCodeEan = codeProducSarch.substring(0, 7)
                newCodeEan =
                    newCodeEan.padEnd(13, '0')
                if (newCodeEan == code_product) {
                    callCompreProduct(newCodeEan)
                } else {
                    Log.e("pickerdev", "verifyCode: error 1 $newCodeEan y $code_product")
                    GeneralToast.showErrorMessage(
                        getString(R.string.code_scan_error)
                    )
                        ?.show()
                }
            }
        } else if (codeProducSarch.length in 1..<13) {
            // Shorter codes are first right-padded, so "7501234" becomes "7501234000000".
            var newCodeEan = codeProducSarch.padEnd(13, '0')
            if (newCodeEan == code_product) {
                callCompreProduct(newCodeEan)
            } else {
                // Then left-padded, so "12345" becomes "0000000012345".
                newCodeEan =
                    codeProducSarch.padStart(13, '0')
                if (newCodeEan == code_product) {
                    callCompreProduct(newCodeEan)
                } else {
                    Log.e("pickerdev", "verifyCode: error 2 $newCodeEan y $code_product")
                    GeneralToast.showErrorMessage(
                        getString(R.string.code_scan_error)
                    )
                        ?.show()
                }
            }

        } else {
            // Reached for an empty code or one longer than 13 characters.
            Log.e("pickerdev", "verifyCode: error 1 - y $code_product")
            GeneralToast.showErrorMessage(
                getString(R.string.code_scan_error)
            )
                ?.show()
        }
    }

    private fun dialogConfirmDifferentQuantity() {
        AlertDialog
            .Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.title_edit_quantity_product))
            .setMessage(getString(R.string.msg_edit_quantity_product))
            .setPositiveButton(
                getString(R.string.accept)
            ) { dialog, which ->
                requestPickConfirmProduct()
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Only called with a code equal to code_product. Writing it back to the input fires
     * afterTextChanged again, which keeps codeProducSarch equal to the code and re-evaluates the
     * add button.
     */
    private fun callCompreProduct(newCodeEan: String) {
        codeProducSarch = newCodeEan
        binding.barcodeInput.setText(codeProducSarch)
        // A single expected piece is confirmed at once; otherwise, including totalScan 0, the user
        // enters the quantity.
        if (totalScan == 1) compreProducts() else showQuantityLayout()
    }

    /**
     * Swaps the code-entry controls for the quantity field and the add button.
     */
    private fun showQuantityLayout() {
        binding.linearLayout5.visibility = View.GONE
        binding.addProductBtn.visibility = View.VISIBLE
        binding.openCameraBtn.visibility = View.GONE
        binding.addProductToListBtn.visibility = View.GONE
        binding.layoutQuantityScanning.visibility = View.VISIBLE
        binding.edtQuantityInput.requestFocus()
    }

    private fun getCodeProduct() {
        // When the preference is empty, code_product stays blank, so no typed code can match it.
        if (AccountManager.getPreferences("ean_code") != "") {
            code_product = AccountManager.getPreferences("ean_code").toString()
            binding.eanCode.text = code_product
            Log.d("TAG", "codigo: $code_product")

        }
        // totalScan is set only when the QUANTITY preference is non-zero.
        if (AccountManager.getFloatPreferences(Constants.QUANTITY) != 0f) {
            val total = TotalPiecesHelper()
            quantity = total.getTotalPiecesHelper(producto)
            if (producto.unit.equals(Constants.GRANEL, ignoreCase = true) ||
                producto.unit.equals(Constants.GRAMMAGE, ignoreCase = true)
            ) {
                // Bulk and weighed items count as one piece to confirm, shown as "0/1 piezas".
                val quantityRounded = 1
                binding.tvPiezasScan.text =
                    String.format("%s%s%s%s", 0, "/", quantityRounded, " piezas")
                totalScan = 1

            } else {
                binding.tvPiezasScan.text =
                    String.format(
                        "%s%s%s%s",
                        0,
                        "/",
                        TotalPiecesHelper().getTotalPiecesHelper(producto).toInt(),
                        " piezas"
                    )
                // Fractional piece totals are truncated, e.g. 4.7 becomes 4.
                totalScan = TotalPiecesHelper().getTotalPiecesHelper(producto).toInt()

            }
        }
        copyEanCode()

    }

    /**
     * count starts at 0, so the first call makes it 1; with totalScan 1 that confirms immediately.
     */
    private fun compreProducts() {
        if (codeProducSarch == code_product) {
            showErrorBarCode(false)
            count++
            if (count <= totalScan) {
                binding.tvPiezasScan.text =
                    "$count / $totalScan piezas"
            }
            if (totalScan == 1) {
                Log.d("pickerdev", "compreProducts: quantity $count")
                requestPickConfirmProduct()
            } else if (count == totalScan) {
                requestPickConfirmProduct()
            }

        } else {
            showErrorBarCode(true)
        }
    }

    private fun requestPickConfirmProduct() {
        val idOrden =
            AccountManager.getPreferences(Constants.ORDER_ID).toString()
        // Nothing is sent when there is no stored order id.
        if (idOrden.isNotEmpty()) {
            presenter.pickConfirmCartProductManuality(
                idOrden.toInt(),
                getPickData()
            )
        }
    }

    private fun showErrorBarCode(view : Boolean) {
        binding.erroTicketManuality.visibility = if (view) View.VISIBLE else View.GONE
    }


    private fun getPickData(): PickerData {
        val pickerData = PickerData()
        // A missing or non-numeric cart id becomes 0.
        pickerData.item_cart_id =
            AccountManager.getPreferences(Constants.ITEM_CART_ID)?.toIntOrNull() ?: 0
        pickerData.item_id = AccountManager.getIntPreferences(Constants.ITEM_ID)?.toLong() ?: 0
        // This local value shadows the quantity field, which is left unchanged.
        val quantity =
            if (producto.unit.equals(Constants.GRAMMAGE, ignoreCase = true) ||
                producto.unit.equals(Constants.GRANEL, ignoreCase = true))
            // Bulk and weighed units send the product's own quantity rather than the count.
            producto.quantity
        else {
            val weight = producto.weight
            if (!weight.isNullOrEmpty()) {
                val quantity = weight.toFloat()
                if (quantity > 0f) {
                    // Weighted pieces send count times unit weight, e.g. 3 × "0.5" = 1.5; a
                    // non-positive weight sends 0.
                    count * quantity
                } else {
                    0f
                }
            } else {
                // Without a weight, the piece count itself is sent.
                count.toFloat()
            }
        }
        Log.d("quantity send", quantity.toString())
        pickerData.quantity = quantity
        pickerData.unit = producto.unit
        return pickerData
    }

    /**
     * Public: reports success with INTENT_CODE_OK and stores the same value under
     * BAR_CODE_MANUALITY before closing.
     */
    fun finishScan() {
        setResult(INTENT_CODE_OK, Intent())
        AccountManager.setPreferences(
            Constants.BAR_CODE_MANUALITY,
            INTENT_CODE_OK
        )
        finish()
    }

    private fun setProductData() {
        binding.txtProductName.text = producto.name
        Glide.with(BaseContext.context)
            .load(producto.urlImageProduct)
            .placeholder(R.drawable.image_placeholder)
            .into(binding.imgProductScan)

        // Shows totalScan as already set by getCodeProduct.
        binding.tvTotalPza.text =
            String.format("%s%s", totalScan, " Piezas")
        binding.txtTotalForScanning.text =
            String.format("%s%s", totalScan, " pz")
    }

    private fun copyEanCode() {
        // Copies whatever eanCode currently shows, which is blank when no EAN preference was
        // found.
        binding.ivCopy.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData =
                ClipData.newPlainText("code", binding.eanCode.text.toString())
            clipboard.setPrimaryClip(clip)
            GeneralToast.showMessage("Copiado al portapapeles").show()
        }
    }

}
