/*
 * Shows the products waiting for substitute confirmation and turns the user's accept, reject and
 * add-another taps into calls on the shared OrdersPresenter. onCreateView inflates the binding,
 * takes the presenter from SingletonPresenter and registers this fragment with it. onViewCreated
 * creates the adapter and asks the presenter for the list. The presenter's reply goes to
 * fillProducts, which loads the adapter, attaches it and sets its callbacks. Each tap reads the
 * current order id from AccountManager preferences at the moment of the tap.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.GeneralToast
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.FragmentSustituteListBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.adapters.ListCategoryToConfirmAdapter
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmData
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmProductsResponse
import com.google.gson.Gson

class SustituteListFragment : BaseFragment() {

    private lateinit var binding: FragmentSustituteListBinding
    private lateinit var presenter: OrdersPresenter
    private lateinit var listAdapter: ListCategoryToConfirmAdapter

    companion object {
        /**
         * The bundle is stored as the fragment's arguments, so the framework keeps it when it
         * recreates the fragment.
         */
        fun newInstance(arguments: Bundle): SustituteListFragment {
            val fragment = SustituteListFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sustitute_list, container, false)
        context?.let {
            binding.remplacementContainer.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
        }

        // The presenter is shared, so registering here points its callbacks at this instance and
        // not at an earlier fragment.
        presenter = SingletonPresenter.getOrdersPresenter()
        presenter.setSustituteListFragment(this)
        binding.imgSustituteBackPress.setOnClickListener { activity?.onBackPressed() }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listAdapter = ListCategoryToConfirmAdapter()
        binding.rvSustitutos.layoutManager = LinearLayoutManager(context)
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it can
        // skip a full relayout on updates.
        binding.rvSustitutos.setHasFixedSize(true)
        // The presenter answers through fillProducts, which uses listAdapter, so the list is only
        // requested once that adapter exists.
        presenter.getListProductosSustitutos(false)
    }

    /**
     * When data is null the adapter keeps whatever products it already had, but it is still
     * attached and its callbacks are still set.
     */
    fun fillProducts(toConfirmData: ToConfirmProductsResponse){
        try {
            toConfirmData.data?.let { listAdapter.setProductos(it) }
            binding.rvSustitutos.adapter = listAdapter
            listAdapter.setOnclickAcceptSustitute { _: Int, item: ToConfirmData ->
                Log.d("room_id_2", AccountManager.getPreferences(Constants.ROOM_ID).toString())
                var substitute_item_id = 0
                var product_name = ""
                // The first substitute marked as selected wins; substitute_item_id stays 0 when
                // none is selected.
                for (product in item.subtitutes) {
                    if (product.isSelected){
                        substitute_item_id = product.item_id
                        product_name = product.name
                        break
                    }
                }
                // Both ids must be non-zero. For example, item 15 with substitute 42 selected
                // sends accept with 15, 42, true and that substitute's name. Item 15 with nothing
                // selected shows the error toast instead.
                if (substitute_item_id != 0 && item.item_id != 0){
                    // The order id is stored as a preference, so it is parsed to an Int here and
                    // turned back into a string for the presenter.
                    val orderId = Integer.parseInt(AccountManager.getPreferences(Constants.ORDER_ID).toString())
                    presenter.acceptSubstitude(
                        orderId.toString(),
                        item.item_id,
                        substitute_item_id,
                        true, product_name
                    )
                }else {
                    GeneralToast.showErrorMessage("Seleciona un producto sustituto")?.show()
                }
            }
            // A rejection carries only the rejected product's own id and name with false, with no
            // substitute id.
            listAdapter.setOnClickRejectSustitute { _: Int, item: Product ->
                val orderId = Integer.parseInt(AccountManager.getPreferences(Constants.ORDER_ID).toString())
                presenter.rejectedSubstitude(
                    orderId.toString(),
                    item.item_id,
                    false, item.name
                )
            }

            listAdapter.setOnClickSubstituteItem { _: Int, _: Product ->
            }

            // The whole item goes to SustituteProductFragment as JSON under Constants.PRODUCTO. The
            // chat hosts this list, so DetailProductoActivity opens and adds that fragment itself.
            listAdapter.setOnClickAddOtherSubstitute { _: Int, item: ToConfirmData ->
                val productoGson = Gson().toJson(item)
                // OPEN_SUBSTITUTE is set to true so DetailProductoActivity can tell this launch
                // apart from other launches, and the item's motive travels as its own extra next
                // to the JSON.
                startActivity(Intent(requireContext(), DetailProductoActivity::class.java).putExtra(Constants.PRODUCTO, productoGson)
                    .putExtra(Constants.MOTIVE, item.motive).putExtra("OPEN_SUBSTITUTE", true))
            }
        }catch (e: Exception){
            // Only failures during setup are caught here. The click handlers run later, outside
            // this try.
            Log.e("SustituteListFragment", "fillProducts failed", e)
        }
    }
}
