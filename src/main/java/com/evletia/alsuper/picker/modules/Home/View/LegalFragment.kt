/*
 * Shows the legal documents of the picker app as a vertical list of title and content items.
 * onCreateView inflates the layout, gives the list a linear layout manager and builds a
 * HomePresenter on the hosting activity. It registers this fragment with that presenter before
 * asking it for the picker legal texts. getLegalsData then replaces the list's adapter with one
 * holding the returned documents. Because the layout manager is set first, the list can show items
 * as soon as an adapter arrives.
 */
package com.evletia.alsuper.picker.modules.Home.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseActivity
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.databinding.FragmentLegalBinding
import com.evletia.alsuper.picker.databinding.ItemPrivacidadBinding
import com.evletia.alsuper.picker.modules.Home.Presenter.HomePresenter
import com.evletia.alsuper.picker.network.models.legal.LegalData
import com.evletia.alsuper.picker.network.models.legal.LegalResponse

/**
 * Legal texts of the picker app (GET additional-information/legal?type=picker), one title and
 * content block per document.
 */
class LegalFragment : BaseFragment() {

    /**
     * Assigned only in onCreateView, so getLegalsData called before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLegalBinding

    companion object {
        fun newInstance() = LegalFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_legal, container, false)
        binding.rvLegales.layoutManager = LinearLayoutManager(context)
        // The host must be a BaseActivity; any other host, or a detached fragment with a null
        // activity, makes this cast throw.
        HomePresenter(activity as BaseActivity).apply {
            // Registration comes before the request so the presenter already knows this fragment
            // when the legal texts are requested.
            setLegalFragment(this@LegalFragment)
            getLegals(Constants.PICKER_USER)
        }
        return binding.root
    }

    fun getLegalsData(legals: LegalResponse) {
        // Each call installs a fresh adapter, so a repeated response replaces the list instead of
        // appending; a null data field shows an empty list.
        binding.rvLegales.adapter = LegalAdapter(legals.data ?: emptyList())
    }

    /**
     * The list is fixed for the adapter's lifetime; new data arrives only as a new adapter.
     */
    private class LegalAdapter(val legals: List<LegalData>) : RecyclerView.Adapter<LegalAdapter.LegalHolder>() {

        class LegalHolder(val binding: ItemPrivacidadBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LegalHolder(ItemPrivacidadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: LegalHolder, position: Int) {
            holder.binding.tvTitleLegal.text = legals[position].title
            holder.binding.tvContentLegal.text = legals[position].content
        }

        override fun getItemCount() = legals.size
    }
}
