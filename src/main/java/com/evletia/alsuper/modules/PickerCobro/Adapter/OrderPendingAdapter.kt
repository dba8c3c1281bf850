/*
 * Binds a fixed list of TPV orders, formatting each field through the Utils helpers, and passes
 * taps to one callback held in onClickOrder.
 */
package com.evletia.alsuper.modules.PickerCobro.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.network.models.tpv.OrderTpvModel
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ItemOrdenBuscadoBinding

/**
 * The orders found by the search: number, date and item count. A tap hands the order to
 * setOnClickOrder's callback.
 */
class OrderPendingAdapter(
    private val context: Context,
    private val list: List<OrderTpvModel>
) : RecyclerView.Adapter<OrderPendingAdapter.OrderHolder>() {

    /**
     * Null until setOnClickOrder is called, and taps before that do nothing. A later call replaces
     * the callback, and rows already bound use the new one, since the click lambda reads this
     * field at tap time.
     */
    private var onClickOrder: ((OrderTpvModel) -> Unit)? = null

    fun setOnClickOrder(onClickOrder: (OrderTpvModel) -> Unit) {
        this.onClickOrder = onClickOrder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder =
        OrderHolder(ItemOrdenBuscadoBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val order = list[position]
        holder.binding.orderIdTv.text = Utils.getFormatOrderIdTpv(order.order_id)
        holder.binding.dateTv.text = Utils.getFormatDateOrderTpv(order.created_at, context)
        holder.binding.itemsTv.text = Utils.getFormatTotalItemsTpv(context, order.total_items)
        // The order for this position is captured at bind time, so each rebind refreshes it for a
        // recycled holder.
        holder.binding.root.setOnClickListener { onClickOrder?.invoke(order) }
    }

    override fun getItemCount(): Int = list.size

    class OrderHolder(val binding: ItemOrdenBuscadoBinding) : RecyclerView.ViewHolder(binding.root)
}
