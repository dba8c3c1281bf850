/*
 * Shows a captured photo full-screen on a black background and passes the user's choice to the
 * shared orders presenter. onCreateView inflates the layout, takes the presenter from
 * SingletonPresenter, decodes the file path stored under the "photo_data" argument and hands the
 * bitmap to Glide. It then wires the buttons: accept calls acceptPhoto, while cancel and close
 * both call closeCamera.
 */
package com.evletia.alsuper.picker.modules.camera

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.FragmentDetailCameraBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.bumptech.glide.Glide

class CameraDetailFragment : BaseFragment() {
    private lateinit var binding: FragmentDetailCameraBinding

    private lateinit var presenter: OrdersPresenter

    companion object {
        fun newInstance(): CameraDetailFragment = CameraDetailFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_detail_camera, container, false
        )
        presenter = SingletonPresenter.getOrdersPresenter()
        // Casting the host to CameraActivity throws a ClassCastException if the fragment is
        // attached to any other activity.
        binding.cameraDetailContainer.setBackgroundColor(
            ContextCompat.getColor( this.activity as CameraActivity, R.color.black)
        )
        if (arguments !== null) {
            // decodeFile returns null when the path argument is missing or the file cannot be
            // decoded, and Glide then receives a null model.
            val bitmap = BitmapFactory.decodeFile(arguments?.getString("photo_data"))

            Glide.with(this)
                .load(bitmap)
                .placeholder(R.drawable.image_placeholder)
                .into(binding.imgPhotoDetail)
        }

        binding.imgCancel.setOnClickListener { presenter.closeCamera() }
        binding.imgAccept.setOnClickListener { presenter.acceptPhoto() }

        binding.imgClosePhoto.setOnClickListener {
            presenter.closeCamera()
        }

        InsetsHelper.applySystemBarPadding(binding.root)

        return binding.root
    }
}
