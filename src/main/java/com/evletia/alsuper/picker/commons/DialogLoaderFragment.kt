/*
 * BaseFragment shows this dialog under the tag loaderDialog and removes it with
 * dismissAllowingStateLoss.
 */
package com.evletia.alsuper.picker.commons

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evletia.alsuper.picker.databinding.BaseLoaderBinding

/**
 * Full-screen, non-cancelable loader (base_loader animation) shown while a request runs.
 */
class DialogLoaderFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not cancelable, so back presses and outside taps leave it up until the host dismisses
        // it.
        isCancelable = false
        // Clears the window background so only the layout's own content shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return BaseLoaderBinding.inflate(inflater, container, false).root
    }
}
