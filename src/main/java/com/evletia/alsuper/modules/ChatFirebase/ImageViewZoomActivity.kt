/*
 * Shows one image full screen, loaded from the URL passed in the ZOOM_IV extra, with a close
 * button.
 */
package com.evletia.alsuper.modules.ChatFirebase

import android.os.Bundle
import androidx.core.view.WindowInsetsControllerCompat
import com.evletia.alsuper.commons.Helper.setImageFromUrl
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.databinding.ActivityImageviewZoomBinding

class ImageViewZoomActivity : BaseActivity() {


    private lateinit var binding: ActivityImageviewZoomBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImageviewZoomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Close goes through the back handling, so it leaves the screen the same way the system
        // Back does.
        binding.imageClose.setOnClickListener {
            this@ImageViewZoomActivity.onBackPressed()
        }

        val urlImage = intent.getStringExtra("ZOOM_IV")

        // Without the extra, nothing is loaded but the screen still opens and can be closed.
        urlImage?.let {
            binding.imageZoom.setImageFromUrl(it , context = this@ImageViewZoomActivity)
        }
        InsetsHelper.applySystemBarPadding(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
