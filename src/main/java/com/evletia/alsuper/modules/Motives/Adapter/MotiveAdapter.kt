/*
 * Keeps one selected index and one free-text value shared by the whole list. A radio click moves
 * the selection and rebinds the old and new rows. Binding shows the text field only on the
 * selected "Otro" row. Every row's field writes the same otherText, so getSelectedMotive reads one
 * text, whichever row view held it.
 */
package com.evletia.alsuper.modules.Motives.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.databinding.ItemMotiveBinding

/**
 * Single-choice list of motives. Choosing an "Otro" motive opens a text field, and the typed text
 * becomes the motive.
 */
class MotiveAdapter(private val motives: List<String>) : RecyclerView.Adapter<MotiveAdapter.MotiveHolder>() {
    /**
     * Stays NO_POSITION until the first click, and getSelectedMotive returns "" until then.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private var otherText = ""

    class MotiveHolder(val binding: ItemMotiveBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The chosen motive, or "" when none is chosen (or "Otro" is chosen with no text).
     */
    fun getSelectedMotive(): String {
        if (selectedPosition == RecyclerView.NO_POSITION) return ""
        val motive = motives[selectedPosition]
        return if (isOther(motive)) otherText.trim() else motive
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MotiveHolder {
        val binding = ItemMotiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The watcher is added once per created holder, not on each bind, so recycled views do not
        // pile up listeners; whichever row is being typed in updates the shared text.
        binding.otherTil.editText?.doAfterTextChanged { otherText = it.toString() }
        return MotiveHolder(binding)
    }

    override fun onBindViewHolder(holder: MotiveHolder, position: Int) {
        val motive = motives[position]
        val isSelected = position == selectedPosition
        holder.binding.motiveRadioButton.text = motive
        holder.binding.motiveRadioButton.isChecked = isSelected
        holder.binding.otherTil.visibility = if (isSelected && isOther(motive)) View.VISIBLE else View.GONE
        holder.binding.motiveRadioButton.setOnClickListener {
            val previous = selectedPosition
            selectedPosition = holder.adapterPosition
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            if (!isOther(motive)) hideKeyboard(it)
        }
        // setText runs only when the text differs, so the field being typed in keeps its cursor
        // and its watcher is not fired again.
        holder.binding.otherTil.editText?.let { if (it.text.toString() != otherText) it.setText(otherText) }
    }

    override fun getItemCount(): Int = motives.size

    /**
     * Any motive that starts with "otro" after trimming counts, in any case, e.g. " Otro motivo".
     */
    private fun isOther(motive: String) = motive.trim().startsWith("otro", ignoreCase = true)

    companion object {
        fun hideKeyboard(view: View) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
