package com.evletia.alsuper.picker.commons

import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.evletia.alsuper.modules.PickerCobro.View.HomePickerCobroActivity
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.databinding.DialogContraEntregaBinding

/**
 * Base of the app's fragments: loader, error toast and the contra-entrega helpers.
 */
open class BaseFragment : Fragment() {

    private var loader: DialogLoaderFragment? = null

    fun showLoaderDialog() {
        try {
            if (loader?.isAdded == true) return
            loader = DialogLoaderFragment()
            loader?.show(childFragmentManager, "loaderDialog")
        } catch (ex: Exception) {
        }
    }

    fun dismissLoaderDialog() {
        try {
            if (loader?.isAdded == true) loader?.dismissAllowingStateLoss()
        } catch (ex: Exception) {
        }
        loader = null
    }

    fun showError(message: String) {
        GeneralToast.showErrorMessage(message)?.show()
    }

    /**
     * Replaces the fragment shown in the host's contraEntregaContainer.
     */
    fun openFragment(fragment: Fragment) {
        try {
            parentFragmentManager.beginTransaction()
                .replace(R.id.contraEntregaContainer, fragment)
                .commit()
        } catch (ex: Exception) {
        }
    }

    /**
     * The order has nothing left to charge: tells the user and returns to the picker-cobro home,
     * clearing the charge screens from the task.
     */
    fun showFinishDialogTPV() {
        val context = context ?: return
        val binding = DialogContraEntregaBinding.inflate(LayoutInflater.from(context))
        binding.pagoContraEntregaMensajeTv.text = getString(R.string.finish_pedido_ok)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
        binding.continueBtn.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(context, HomePickerCobroActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        dialog.show()
    }
}
