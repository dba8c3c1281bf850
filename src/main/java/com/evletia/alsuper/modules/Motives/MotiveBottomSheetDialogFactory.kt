/*
 * Builds the layout and the dialog once, in the constructor. Each showBottomSheetDialog call puts
 * in a new MotiveAdapter, so an earlier selection and typed text are lost. Continue reads the
 * current adapter's selection at click time, so a handler set before or after showing sees the
 * latest list.
 */
package com.evletia.alsuper.modules.Motives

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletia.alsuper.modules.Motives.Adapter.MotiveAdapter
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.databinding.BottomsheetMotiveBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that asks why a product is deleted (isDelete) or replaced by a substitute.
 * Continue passes the chosen motive on; Cancel just closes the sheet.
 */
class MotiveBottomSheetDialogFactory(private val context: Context, private val isDelete: Boolean) {
    private val binding = BottomsheetMotiveBinding.inflate(LayoutInflater.from(context))
    private val bottomSheetDialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
    /**
     * This is an empty placeholder until showBottomSheetDialog replaces it; a Continue click
     * before that finds no selection and shows the toast.
     */
    private var motiveAdapter = MotiveAdapter(listOf())

    init {
        binding.titleMotiveTv.text = context.getString(if (isDelete) R.string.delete_product_title else R.string.motive_sustitute_title)
        binding.messageMotiveTv.text = context.getString(if (isDelete) R.string.delete_product_message else R.string.motive_sustitute_message)
        binding.motiveRv.layoutManager = LinearLayoutManager(context)
        bottomSheetDialog.setContentView(binding.root)
    }

    fun showBottomSheetDialog(motives: List<String>) {
        motiveAdapter = MotiveAdapter(motives)
        binding.motiveRv.adapter = motiveAdapter
        bottomSheetDialog.show()
    }

    fun onCancelClick(onCancel: () -> Unit) {
        binding.cancelMotiveBtn.setOnClickListener {
            bottomSheetDialog.dismiss()
            onCancel()
        }
    }

    fun onContinueClick(onContinue: (String) -> Unit) {
        binding.continueMotiveBtn.setOnClickListener {
            val motive = motiveAdapter.getSelectedMotive()
            // An empty motive means nothing was chosen, or "Otro" was chosen with blank text; the
            // sheet stays open and shows a toast.
            if (motive.isEmpty()) {
                GeneralToast.showMessage(context.getString(R.string.select_motive_please)).show()
            } else {
                // Closes any keyboard opened by the "Otro" field before the sheet goes away.
                MotiveAdapter.hideKeyboard(it)
                bottomSheetDialog.dismiss()
                onContinue(motive)
            }
        }
    }
}
