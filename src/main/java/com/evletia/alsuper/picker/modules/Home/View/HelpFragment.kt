package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.databinding.FragmentHelpBinding

/**
 * Root of the help section (tag "help" in HelpActivity). Each option opens its screen through
 * HelpActivity.setFragment with the tag that HelpActivity maps to a title.
 */
class HelpFragment : BaseFragment() {

    private lateinit var binding: FragmentHelpBinding

    companion object {
        fun newInstance() = HelpFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help, container, false)
        binding.questionsOption.setOnClickListener {
            (activity as HelpActivity).setFragment(HelpCategoryQuestionsFragment.newInstance(), "preguntas_categoria", getString(R.string.frecuent_questions))
        }
        binding.legalOption.setOnClickListener {
            (activity as HelpActivity).setFragment(LegalFragment.newInstance(), "legal", getString(R.string.legal))
        }
        binding.asistenciaOption.setOnClickListener {
            (activity as HelpActivity).setFragment(AsistenciaFragent.newInstance(), "asistencia", getString(R.string.online_assistance))
        }
        // The support chat ("chat_support") screen is not part of this app, so its option is not
        // offered.
        binding.soporteOption.visibility = View.GONE
        return binding.root
    }
}
