/*
 * Hosts a ZXing camera scanner inside the layout's content frame and returns the first barcode it
 * decodes to the calling screen. The camera starts only when the CAMERA permission is held;
 * otherwise the permission is requested with request code 124. The camera is stopped in onPause
 * and restarted in onResume, and the cameraStarted flag keeps the two calls matched. A decoded
 * result is normalised, returned under result code 120 with the Constants.BAR_CODE extra, and the
 * activity finishes.
 */
package com.evletia.alsuper.picker.modules.Cart

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivityScanAddProductBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions

class BarcodeScanProductActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private var mScannerView: ZXingScannerView? = null
    /**
     * True between a startCamera call and the next onPause; onResume uses it to avoid starting the
     * camera twice.
     */
    private var cameraStarted = false
    private lateinit var binding: ActivityScanAddProductBinding
    private lateinit var presenter: OrdersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_add_product)
        mScannerView = ZXingScannerView(this)
        presenter = OrdersPresenter(this)
        presenter.setScanAddProductActivity(this)
        binding.contentFrame.addView(mScannerView)
        initCamera()
        initListeners()

        InsetsHelper.applySystemBarPadding(binding.root)
    }

    private fun initListeners() {
        binding.imgCloseScan.setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // onCreate has already started the camera before the first onResume, so the flag skips a
        // second start. After a pause, or once permission has been granted, this restarts it.
        if (!cameraStarted && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            initCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
        cameraStarted = false
    }

    private fun initCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The handler is registered before startCamera so that decoded frames reach
            // handleResult.
            mScannerView?.setResultHandler(this)
            mScannerView?.startCamera()
            cameraStarted = true
        } else {
            // Without the permission the camera is not started here; a later onResume starts it
            // once the permission is held.
            requestCameraPermissions()
        }
    }

    private fun requestCameraPermissions() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_permisions),
                    124, Manifest.permission.CAMERA)
        }
    }

    /**
     * A code such as "123456789012" (12 digits) becomes "0123456789012"; codes of any other length
     * pass unchanged. A null result or null text throws here because of the !! operators.
     */
    override fun handleResult(code: Result?) {
        // 12-digit codes are padded with a leading zero
        val barcode = if (code?.text?.length!! == 12) "0" + code!!.text else code!!.text
        val intent = Intent()
        intent.putExtra(Constants.BAR_CODE, barcode)
        // The result code is the literal 120, not RESULT_OK, so the caller has to check for 120.
        setResult(120, intent)
        finish()
    }
}
