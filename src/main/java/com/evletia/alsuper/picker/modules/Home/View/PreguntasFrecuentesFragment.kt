/*
 * Shows frequently asked questions. When arguments are present, the JSON string under "questions"
 * is parsed by Gson into a QuestionResponse, and its data fills a FrecuentesAdapter in a vertical
 * RecyclerView. Separately, onClick maps five fixed arrow ids to their answer views and passes
 * each pair to rotateShowQuestion, which shows or hides the answer and turns the arrow.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletia.alsuper.commons.InsetsHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.databinding.FragmentPreguntasFrecuentesBinding
import com.evletia.alsuper.picker.network.adapters.FrecuentesAdapter
import com.evletia.alsuper.picker.network.models.questions.QuestionResponse
import com.google.gson.Gson

class PreguntasFrecuentesFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: FragmentPreguntasFrecuentesBinding
    private lateinit var mAdapter: FrecuentesAdapter

    companion object {
        fun newInstance() = PreguntasFrecuentesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_preguntas_frecuentes,
            container,
            false
        )
        // With no arguments, the list gets no adapter and mAdapter stays uninitialized, but the
        // view is still returned.
        if (arguments != null) {
            val preguntas =
                Gson().fromJson(
                    arguments?.getString("questions"),
                    QuestionResponse::class.java
                )
            // The !! throws NullPointerException if Gson yields null, for example when the
            // "questions" string is missing.
            mAdapter = FrecuentesAdapter(preguntas!!.data)
            // The cast assumes the host is HelpActivity. Any other host throws ClassCastException.
            binding.rvFrecuentes.setLayoutManager(LinearLayoutManager(activity as HelpActivity))
            // Tells RecyclerView that adapter content changes do not alter its own size, so it can
            // skip relayout for them.
            binding.rvFrecuentes.setHasFixedSize(true)
            binding.rvFrecuentes.setAdapter(mAdapter)
            mAdapter.notifyDataSetChanged()
        }

        InsetsHelper.applySystemBarPadding(binding.root)
        return binding.root
    }

    /**
     * Toggles on the answer's visibility. GONE becomes VISIBLE with the arrow at 270 degrees.
     * Anything else, including INVISIBLE, becomes GONE with the arrow at 90 degrees.
     */
    fun rotateShowQuestion(arrow: ImageView, answer: TextView) {
        if (answer.visibility == View.GONE) {
            arrow.rotation = 270f
            answer.visibility = View.VISIBLE
        } else {
            arrow.rotation = 90f
            answer.visibility = View.GONE
        }
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(mView: View?) {
        val id = mView?.id
        when (id) {
            R.id.imgFlechaUno -> rotateShowQuestion(
                binding.imgFlechaUno,
                binding.tvRespuestaUno
            )
            R.id.imgFlechaDos -> rotateShowQuestion(
                binding.imgFlechaDos,
                binding.tvRespuestaDos
            )
            R.id.imgFlechaTres -> rotateShowQuestion(
                binding.imgFlechaTres,
                binding.tvRespuestaTres
            )
            R.id.imgFlechaCuatro -> rotateShowQuestion(
                binding.imgFlechaCuatro,
                binding.tvRespuestaCuatro
            )
            R.id.imgFlechaCinco -> rotateShowQuestion(
                binding.imgFlechaCinco,
                binding.tvRespuestaCinco
            )
        }
    }

}
