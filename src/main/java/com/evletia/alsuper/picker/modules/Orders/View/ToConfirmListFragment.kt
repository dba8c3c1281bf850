/*
 * Lists the substitute products still waiting for the client's answer and refreshes them on
 * demand. The fragment registers itself with the shared OrdersPresenter and requests the list once
 * when the view is built, and again on every pull-to-refresh. getProductToConfirm receives each
 * result, stops the refresh spinner and replaces the adapter's contents. The adapter keeps its own
 * copy of the rows and binds each one's image, category, name, unit price and amount. It shows the
 * amount in grams for bulk or grammage units and in pieces otherwise.
 */
package com.evletia.alsuper.picker.modules.Orders.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.evletia.alsuper.commons.Helper.TotalPiecesHelper
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.BaseFragment
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ItemToConfirmListBinding
import com.evletia.alsuper.picker.modules.Orders.Presenter.OrdersPresenter
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmData
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmProductsResponse

/**
 * "Por Confirmar" tab: products the picker replaced and the client has not yet accepted or
 * rejected.
 */
class ToConfirmListFragment : BaseFragment() {

    /**
     * Set in onCreateView; getProductToConfirm checks it to know whether the view exists yet.
     */
    private lateinit var refresh: SwipeRefreshLayout
    /**
     * Taken from SingletonPresenter, so this tab shares one OrdersPresenter instance with the
     * other screens that use it.
     */
    private lateinit var presenter: OrdersPresenter
    /**
     * Created with the fragment, so a recreated view reattaches the same adapter and keeps the
     * last rows until a new result arrives.
     */
    private val mAdapter = ToConfirmAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_to_confirm_list, container, false)
        refresh = root.findViewById(R.id.toConfirmedRefresh)

        presenter = SingletonPresenter.ordersPresenter
        // Registers this instance with the shared presenter before any request is made from here.
        presenter.setToConfirmedFragment(this)

        root.findViewById<RecyclerView>(R.id.rvToConfidmProductos).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
        // A pull repeats the same request; the spinner is cleared only when a result reaches
        // getProductToConfirm.
        refresh.setOnRefreshListener {
            presenter.getListProductosPorConfirmar()
        }
        // Initial load; it runs on every view creation, including after returning to the tab.
        presenter.getListProductosPorConfirmar()
        return root
    }

    fun getProductToConfirm(response: ToConfirmProductsResponse?) {
        // A result delivered before onCreateView has run is dropped here instead of failing on the
        // uninitialized view field.
        if (!this::refresh.isInitialized) return
        // Cleared for both the first load and pull-to-refresh results.
        refresh.isRefreshing = false
        // A null response or null data clears the list rather than keeping stale rows.
        mAdapter.setProductos(response?.data ?: listOf())
    }

    companion object {
        fun newInstance(): ToConfirmListFragment {
            return ToConfirmListFragment()
        }
    }

    private class ToConfirmAdapter : RecyclerView.Adapter<ToConfirmAdapter.Holder>() {
        private val products = mutableListOf<ToConfirmData>()

        /**
         * Copies the given rows into the adapter's own list and rebinds everything, since the
         * whole list changes at once.
         */
        fun setProductos(list: List<ToConfirmData>) {
            products.clear()
            products.addAll(list)
            notifyDataSetChanged()
        }

        class Holder(val item: ItemToConfirmListBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemToConfirmListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val product = products[position]
            val context = holder.itemView.context
            /**
             * The placeholder drawable shows while Glide loads the product image and stays if the
             * URL yields nothing.
             */
            Glide.with(context)
                .load(product.urlImageProduct)
                .placeholder(R.drawable.image_placeholder)
                .into(holder.item.imgListProducto)
            holder.item.tvCategoriaProducto.text = product.category_name
            holder.item.tvNameToConfirmProduct.text = product.name
            /**
             * The formatted unit price followed by " por unidad".
             */
            holder.item.tvToConfirmUnitPrice.text = "%s%s".format(Utils.getNumberFormat(product.unit_price), " por unidad")
            // Bulk and grammage amounts are shown in grams; everything else as pieces.
            val isGrams = product.unit.equals(Constants.GRANEL, true) || product.unit.equals(Constants.GRAMMAGE, true)
            /**
             * The unit match ignores case, so "granel" and "GRANEL" both count as grams. Example:
             * quantity 0.25 becomes 250 followed by the grams suffix; 0.2505 becomes 250.5 and
             * toInt truncates it to 250. Other units use TotalPiecesHelper's total, also
             * truncated.
             */
            holder.item.tvToConfirmPieces.text = if (isGrams) {
                "%s%s".format((product.quantity * 1000).toInt(), context.getString(R.string.udm_gr))
            } else {
                "%s%s".format(TotalPiecesHelper().getTotalPiecesHelper(product).toInt(), context.getString(R.string.udm_pz))
            }
            /**
             * The raw unit text is shown beside the amount, whatever case it was stored in.
             */
            holder.item.tvUnitQuantity.text = product.unit
        }

        override fun getItemCount() = products.size
    }
}
