/*
 * Opens the system camera when first created and closes itself when the capture comes back. The
 * capture request is sent from onCreate only when there is no saved state. The result returns
 * through onActivityResult and is matched by REQUEST_IMAGE_CAPTURE. Insets padding and dark
 * status-bar icons are applied after the layout is set, whether or not the camera was launched.
 */
package com.evletia.alsuper.modules.Barcode

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.databinding.ActivityPhototicketBinding

class PhotoTicketActivity : BaseActivity() {
    private lateinit var binding: ActivityPhototicketBinding
    /**
     * Request code that ties the camera launch to its result; for any other code, onActivityResult
     * only calls super.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phototicket)
        // The camera opens only on the first onCreate, not on recreation.
        if (savedInstanceState == null) {
            dispatchTakePictureIntent()
        }
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    private fun dispatchTakePictureIntent() {
        // resolveActivity gives null when no installed app can handle the capture intent, and the
        // elvis branch then finishes the activity instead of launching.
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            } ?: finish()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or a null intent close the activity.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                // A capture intent sent without an output URI returns its thumbnail bitmap under
                // the "data" extra key.
                val imageBitmap = extras["data"] as Bitmap

                finish()
            }
        } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
            finish()
        }
    }
}
