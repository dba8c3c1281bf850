/*
 * Hosts a ZXing scanner view inside the screen's content frame and returns the first decoded code
 * to the caller. The camera starts only while the CAMERA permission is held. Otherwise
 * EasyPermissions asks for it, and its callbacks either start the camera or close the screen.
 * onPause stops the camera and sets cameraPaused, which onResume uses to restart it.
 */
package com.evletia.alsuper.picker.modules.Barcode

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.ActivityScanAddProductBinding
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions

/**
 * Scans the POS ticket's barcode for LinkTicketFragment. The code goes back unchanged under
 * Constants.BAR_CODE with result code 103, which the fragment puts in the e-ticket field.
 */
class TicketCodeScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private lateinit var binding: ActivityScanAddProductBinding
    private var mScannerView: ZXingScannerView? = null
    /**
     * True after onPause stopped the camera, and false again once initCamera has started it.
     */
    private var cameraPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_add_product)
        binding.tvTitleScan.text = "Escanea el código del ticket"
        mScannerView = ZXingScannerView(this)
        binding.contentFrame.addView(mScannerView)
        binding.imgCloseScan.setOnClickListener { onBackPressed() }
        initCamera()
        InsetsHelper.applySystemBarPadding(binding.root)
    }

    private fun initCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            mScannerView?.setResultHandler(this)
            mScannerView?.startCamera()
            cameraPaused = false
        } else {
            // The callbacks below do not check the request code, so any grant or denial that
            // reaches them acts on the camera.
            EasyPermissions.requestPermissions(
                this, getString(R.string.request_permisions), 124, Manifest.permission.CAMERA
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        initCamera()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Without the camera there is nothing to scan, so the screen closes with no result set.
        finish()
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
        cameraPaused = true
    }

    override fun onResume() {
        super.onResume()
        // Restarts only after a pause, because the first start happens in onCreate. A resume while
        // the permission is still missing does nothing.
        if (cameraPaused && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            initCamera()
        }
    }

    override fun handleResult(result: Result?) {
        val intent = Intent()
        // A null result sends back an empty string rather than leaving the extra out.
        intent.putExtra(Constants.BAR_CODE, result?.text ?: "")
        setResult(103, intent)
        // Finishing right after setResult ends the scan after one read and delivers the code to
        // the caller.
        finish()
    }
}
