/*
 * Shows the BaseLoaderBinding layout as a dialog that back presses and outside taps cannot close,
 * so only code dismisses it.
 */
package com.evletia.alsuper.commons.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evletia.alsuper.picker.databinding.BaseLoaderBinding

/**
 * Blocking loading dialog used by BaseActivity.showLoader / dismisLoader.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        // A transparent window background leaves only the loader layout visible, without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return BaseLoaderBinding.inflate(inflater, container, false).root
    }
}
