/*
 * Scans product barcodes with the camera and counts matching reads toward the pieces a product
 * needs, then confirms the pick through OrdersPresenter. onCreate parses the product from the
 * intent, loads the expected EAN and the piece total, and starts the camera only once camera
 * permission is held. Each read in handleResult is compared with the stored EAN, and every match
 * goes through goConfirPickProduct, which raises count. Reaching totalScan, or pressing the add
 * button, sends a PickerData built from count and the product's unit.
 */
package com.evletia.alsuper.picker.modules.Barcode

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.Helper.TotalPiecesHelper
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.ActivityBarcodeBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.PickerData
import com.evletia.alsuper.picker.network.models.Product
import com.google.gson.Gson
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions

class BarcodeActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    // region Variables globales
    private lateinit var binding: ActivityBarcodeBinding
    private val presenter: OrdersPresenter by lazy { OrdersPresenter(this) }
    private var mScannerView: ZXingScannerView? = null
    /**
     * Matched reads so far; it drives the piece label, the add-button branch and the quantity sent
     * for unweighted products.
     */
    private var count: Int = 0
    /**
     * Upper bound for refreshing the label in goConfirPickProduct. It comes from the intent extra,
     * and getCodeProduct replaces it with the helper's total when the QUANTITY preference is
     * non-zero.
     */
    private var quantity = 0f
    /**
     * Assigned only when the intent carries extras, yet read by getCodeProduct, the manual-entry
     * button and getPickData, so launching without the product JSON leaves it uninitialized.
     */
    private lateinit var producto: Product
    /**
     * Reads needed to finish automatically. It stays 0 when the QUANTITY preference is 0; then
     * count never equals it, and the add button always confirms directly because count < 0 is
     * false.
     */
    private var totalScan: Int = 0
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //region Inicializaciones
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_barcode)
        mScannerView = ZXingScannerView(this)
        presenter.setBarcodeActivity(this)
        //endregion
        //region Configuración de SurfaceView
        binding.contentFrame.addView(mScannerView)
        //endregion
        //region Llamados a metodos
        initCamera()
        //endregion
        //region Datos enviados
        if ((intent.extras != null)) {
            producto = Gson().fromJson(
                    intent.getStringExtra(Constants.PRODUCTO), Product::class.java
            )
            if (intent.hasExtra(Constants.CURRENT_QUANTITY)) {
                quantity = intent.getFloatExtra(Constants.CURRENT_QUANTITY, 0f)

            }
        }
        //endregion
        getCodeProduct()
        //region Listeners
        initListeners()
        //endregion

        //region Configuración inicial
        InsetsHelper.applySystemBarPadding(binding.root)
        // Íconos oscuros en la barra de estado
        androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = true
        //endregion
    }

    /**
     * Expected EAN. If the preference is empty it stays empty, and no candidate in handleResult
     * can match, since every compared value has at least 2 characters.
     */
    private var code_product: String = ""

    @SuppressLint("SetTextI18n")
    private fun getCodeProduct() {
        if (AccountManager.getPreferences("ean_code") != "") {
            code_product = AccountManager.getPreferences("ean_code").toString()
            Log.d("TAG", "codigo: $code_product")

        }

        // Piece total and label are set only when a QUANTITY preference exists; otherwise
        // totalScan keeps 0.
        if (AccountManager.getFloatPreferences(Constants.QUANTITY) != 0f) {
            val productQuantity = TotalPiecesHelper().getTotalPiecesHelper(producto)
            quantity = productQuantity
            // Bulk and grammage items are weighed, not counted, so a single matching read
            // completes them (label "0/1 piezas").
            if (producto.unit.equals(Constants.GRANEL, ignoreCase = true) || producto.unit.equals(
                    Constants.GRAMMAGE, ignoreCase = true
                )
            ) {
                binding.tvPiezasScan.text =
                    String.format("%s%s%s%s", 0, "/", 1, " piezas")
                totalScan = 1
                return
            } else {
                binding.tvPiezasScan.text =
                    String.format(
                        "%s%s%s%s",
                        0,
                        "/",
                        TotalPiecesHelper().getTotalPiecesHelper(producto).toInt(),
                        " piezas"
                    )
                totalScan = TotalPiecesHelper().getTotalPiecesHelper(producto).toInt()

            }

        }
    }



    private fun initListeners() {
        binding.imgCloseScan.setOnClickListener { onBackPressed() }
        // Abre TicketCodeManuality (para ingresar manualmente el codigo).
        binding.tvAddManuality.setOnClickListener {
            val intent = Intent(this, TicketCodeManuality::class.java)
            val gson = Gson()
            val productoJson = gson.toJson(producto)
            intent.putExtra(Constants.PRODUCTO, productoJson)
            // The product JSON is handed to the manual-entry screen and this scanner is closed, so
            // scanning does not continue behind it.
            startActivityForResult(intent, 120)
            finish()
        }
        binding.addProductBtn.setOnClickListener {
            // Zero reads only shows a hint. Fewer reads than totalScan asks for confirmation
            // first, and otherwise the pick is sent at once.
            if (count > 0) {
                if (count < totalScan) {
                    dialogConfirmProduct()
                } else {
                    requestPickConfirmProduct()
                }
            } else {
                GeneralToast.showMessage(getString(R.string.code_manuality_msj)).show()
            }
        }
    }


    private fun dialogConfirmProduct() {
        AlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle(getString(R.string.confirm_products))
            setMessage(getString(R.string.copy_confirm_product))
            setPositiveButton(getString(R.string.accept)) { _, _ ->
                requestPickConfirmProduct()
            }
            setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // The camera is started again on every resume because it is released on pause and after a
        // match.
        initCamera()

    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    //region Configuración de camara
    private fun initCamera() {
        // Permission is checked on every call because onResume, onCreate and onPermissionsGranted
        // all route here.
        val permission = arrayOf(Manifest.permission.CAMERA)
        val hasPermissions = EasyPermissions.hasPermissions(this, *permission)
        if (hasPermissions) {
            mScannerView?.setResultHandler(this)
            mScannerView?.startCamera()
        } else {
            requestCameraPermissions()
        }
    }

    private fun requestCameraPermissions() {
        val permission = arrayOf(Manifest.permission.CAMERA)
        if (!EasyPermissions.hasPermissions(this, *permission)) {
            // Request code 124 is passed along; granting re-enters initCamera, and denial closes
            // the screen, since scanning cannot work without the camera.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.request_permisions),
                124,
                *permission
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        initCamera()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        finish()
    }
    //endregion


    @SuppressLint("ResourceType")
    override fun handleResult(result: Result?) {
        // The preview is halted after each read so one code is not handled twice, and the preview
        // is resumed only after a mismatch or while pieces remain.
        mScannerView?.resumeCameraPreview(this)
        mScannerView?.stopCameraPreview()
        try {
            val notification = MediaPlayer.create(
                this, R.raw.res_raw_zxing_beep
            )
            notification.setOnCompletionListener { it.release() }
            notification.start()
        } catch (e: Exception) {
            Log.e("sound_barcode", e.message.toString())
        }

        // A null result becomes "0", which has length 1 and falls into the final error branch.
        val code = result?.text ?: "0"
        Log.d("codigo_resul", result?.text ?: "0")
        Log.d("codigo_product", code_product)

        // A 13-digit read first must equal the EAN exactly. Otherwise its first 7 digits are
        // padded with zeros, for example 7501234567890 becomes 7501234000000, so codes whose
        // trailing digits vary can match a stored base code.
        if (code.length == 13) {
            if (code == code_product) {
                goConfirPickProduct()
            } else {
                val codigo_modificado = code.substring(0,7).padEnd(13, '0')
                if (codigo_modificado == code_product) {
                    goConfirPickProduct()
                } else {
                    Log.d("abril", "handleResult: Error 1 $codigo_modificado y $code_product")
                    GeneralToast.showErrorMessage(getString(R.string.code_scan_error))?.show()
                    mScannerView?.resumeCameraPreview(this)
                }

            }
        } else if (code.length in 2..12) {
            // A short read (2 to 12 characters) is tried right-padded, so 12345 becomes
            // 1234500000000. Then it is tried left-padded, so 12345 becomes 0000000012345.
            if (code.padEnd(13,'0') == code_product){
                goConfirPickProduct()
            } else {
                val codigo_modificado = code.padStart(13, '0')
                if (codigo_modificado == code_product) {
                    goConfirPickProduct()
                } else {
                    Log.d("abril", "handleResult: Error 2 $codigo_modificado y $code_product")
                    GeneralToast.showErrorMessage(getString(R.string.code_scan_error))?.show()
                    mScannerView?.resumeCameraPreview(this)
                }

            }
        } else {
            Log.d("abril", "handleResult: Error 3 " + "- y " + code_product)
            GeneralToast.showErrorMessage(getString(R.string.code_scan_error))?.show()
            // After any mismatch the preview is resumed so the picker can scan again.
            mScannerView?.resumeCameraPreview(this)
        }


    }

    private fun goConfirPickProduct() {
        // count <= quantity keeps the label from passing the expected total, while count itself
        // still keeps growing.
        count++
        if (count <= quantity) {
            binding.tvPiezasScan.text =
                String.format("%s%s%s%s", count, "/", totalScan, " piezas")

        }

        // Equality only: once count reaches totalScan the camera is released and the pick is sent.
        // If count is already past totalScan, reads keep resuming the preview.
        if (count == totalScan) {
            mScannerView?.stopCamera()
            requestPickConfirmProduct()
        } else {
            mScannerView?.resumeCameraPreview(this)
        }
    }


    //region Logica para consumir confirmacion de surtido
    private fun requestPickConfirmProduct() {
        // The order id comes from preferences. An empty value skips the request silently, and a
        // non-numeric one would make toInt throw.
        val orderId = AccountManager.getPreferences(Constants.ORDER_ID).toString()
        if ((orderId.isNotEmpty())) {
            presenter.pickConfirmCartProduct(orderId.toInt(), getPickData())
        }
    }

    private fun getPickData(): PickerData {
        val pickerData = PickerData()
        val item_cart_id = AccountManager.getPreferences(Constants.ITEM_CART_ID)
        // Cart and item ids come from preferences and fall back to 0 when the stored value is
        // null.
        pickerData.item_cart_id = item_cart_id?.toInt() ?: 0
        val item_id = AccountManager.getIntPreferences(Constants.ITEM_ID)
        pickerData.item_id = item_id?.toLong() ?: 0L
        // Weighed units (grammage, bulk) send the product's own quantity regardless of reads.
        // Items with a weight send weight times reads, and anything else sends the read count.
        val quantity = when {
            producto.unit.equals(Constants.GRAMMAGE, ignoreCase = true) -> {
                producto.quantity
            }
            producto.unit.equals(Constants.GRANEL, ignoreCase = true) -> {
                producto.quantity
            }
            !producto.weight.isNullOrEmpty() -> {
                // For example, weight "0.5" with count 3 sends 1.5, while a weight of 0 or less
                // sends 0.
                if (producto.weight.toFloat() > 0F) producto.weight.toFloat() * count else 0F
            }
            else -> {
                count.toFloat()
            }
        }
        Log.d("quantity send", quantity.toString())
        pickerData.quantity = quantity
        pickerData.unit = producto.unit
        return pickerData
    }

    //endregion
}
