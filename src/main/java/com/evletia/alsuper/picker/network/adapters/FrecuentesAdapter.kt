/*
 * Each bind resets the row to collapsed and wires one toggle shared by the row and the arrow, so
 * tapping either one does the same thing. The expanded state lives only in the views and not in
 * the question list, so a recycled row starts collapsed again.
 */
package com.evletia.alsuper.picker.network.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.databinding.ItemPreguntaFrecuenteBinding
import com.evletia.alsuper.picker.network.models.questions.Question

/**
 * One row per frequent question. The answer starts hidden; tapping the row or its arrow shows or
 * hides it, turning the arrow as PreguntasFrecuentesFragment.rotateShowQuestion does.
 */
class FrecuentesAdapter(val questions: List<Question>) :
    RecyclerView.Adapter<FrecuentesAdapter.FrecuentesHolder>() {

    class FrecuentesHolder(val binding: ItemPreguntaFrecuenteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(question: Question) {
            binding.tvQuestion.text = question.question
            binding.tvAnswer.text = question.answer
            // Holders are recycled, so this reset keeps a reused row from showing the previous
            // question's answer expanded.
            showAnswer(false)
            // The toggle reads the answer's current visibility instead of stored state: GONE means
            // collapsed, so a tap expands.
            val toggle = View.OnClickListener { showAnswer(binding.tvAnswer.visibility == View.GONE) }
            binding.root.setOnClickListener(toggle)
            binding.imgFlecha.setOnClickListener(toggle)
        }

        private fun showAnswer(show: Boolean) {
            binding.tvAnswer.visibility = if (show) View.VISIBLE else View.GONE
            // The arrow sits at 90° when collapsed and 270° when expanded, half a turn apart.
            binding.imgFlecha.rotation = if (show) 270f else 90f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrecuentesHolder =
        FrecuentesHolder(ItemPreguntaFrecuenteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FrecuentesHolder, position: Int) {
        holder.bind(questions[position])
    }

    override fun getItemCount(): Int = questions.size
}
