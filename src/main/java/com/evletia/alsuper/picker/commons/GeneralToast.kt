/*
 * Each builder inflates its toast layout with BaseContext.context, sets the text and passes the
 * root to build. build fixes a long duration, bottom full-width placement and the custom view.
 * BaseContext.context must already be set by AlSuperApplication, or the lateinit access throws.
 */
package com.evletia.alsuper.picker.commons

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.databinding.CustomToastAlsuperBinding
import com.evletia.alsuper.picker.databinding.CustomToastErrorAlsuperBinding
import com.evletia.alsuper.picker.databinding.SuccessCustomToastAlsuperBinding

/**
 * Builds the app's custom toasts on the application context. Callers call show() themselves.
 */
object GeneralToast {

    /**
     * Null for a null or blank message, so callers chain ?.show().
     */
    fun showErrorMessage(message: String?): Toast? {
        // A message of only spaces, such as "  ", also returns null, so nothing is shown.
        if (message.isNullOrBlank()) return null
        val binding = CustomToastErrorAlsuperBinding.inflate(LayoutInflater.from(BaseContext.context))
        binding.tvCustomErrorMessage.text = message
        return build(binding.root)
    }

    fun showMessage(message: String): Toast {
        val binding = CustomToastAlsuperBinding.inflate(LayoutInflater.from(BaseContext.context))
        binding.tvCustomMessage.text = message
        return build(binding.root)
    }

    fun showMessageSucces(message: String): Toast {
        val binding = SuccessCustomToastAlsuperBinding.inflate(LayoutInflater.from(BaseContext.context))
        binding.tvCustomMessage.text = message
        return build(binding.root)
    }

    /**
     * Reuses the success style with the updated_password string.
     */
    fun showMessageUpdatePassword(): Toast =
        showMessageSucces(BaseContext.context.getString(R.string.updated_password))

    /**
     * The Toast.view setter is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun build(view: android.view.View): Toast {
        val toast = Toast(BaseContext.context)
        toast.duration = Toast.LENGTH_LONG
        // FILL_HORIZONTAL stretches the view across the screen; zero offsets keep it at the bottom
        // edge.
        toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.view = view
        return toast
    }
}
