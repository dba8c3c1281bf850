/*
 * Shows orders received over a socket, keeping them in the constructor's pedidosList and changing
 * that list in place. getItemCount caps the row count at one, so only the first held order is ever
 * displayed. addOrReplaceOrder merges updates by order_id. Tapping the row's button passes its
 * order to the callback set with setOnClickItem.
 */
package com.evletia.alsuper.picker.network.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.modules.Home.UpdateOrdersListener
import com.evletia.alsuper.picker.network.models.order.OrderSocketDetail
import com.google.android.material.button.MaterialButton

class OrdersAdapter(val pedidosList: ArrayList<OrderSocketDetail>, val context: Context, val listener: UpdateOrdersListener): RecyclerView.Adapter<OrdersAdapter.OrdersHolder>() {

    /**
     * Stays null until setOnClickItem is called; until then, taps on the confirm button do
     * nothing.
     */
    private var onClickItem: ((OrderSocketDetail) -> Unit)? = null


    fun setOnClickItem(onClickItem: (OrderSocketDetail) -> Unit){
        this@OrdersAdapter.onClickItem = onClickItem
    }

    inner class OrdersHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvPendiente: TextView = itemView.findViewById(R.id.tvPendiente)
        val tvTiempo: TextView = itemView.findViewById(R.id.tvHoraEntrega)
        val btnConfirm: MaterialButton = itemView.findViewById(R.id.btnConfirmOrder)
        val tvIdOrden:TextView = itemView.findViewById(R.id.tvIdOrden)
        val icExpress: ImageView = itemView.findViewById(R.id.ic_express)

        fun bind(pedido: OrderSocketDetail){
            icExpress.visibility = if (pedido.is_express) View.VISIBLE else View.GONE
            tvTiempo.text = pedido.delivery_hour
            tvIdOrden.text = "%s%s".format("Nro. de Pedido: \n", pedido.order_id)
            // Any status other than PICKER_ASSIGNED relabels the button with the continue string;
            // for PICKER_ASSIGNED the button keeps its current text.
            if (pedido.status != StatusOrder.PICKER_ASSIGNED) btnConfirm.text = itemView.context.getString(R.string.continue_btn)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrdersHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pedido, parent, false)
        return OrdersHolder(view)
    }

    override fun onBindViewHolder(holder: OrdersHolder, position: Int) {
        holder.bind(pedidosList[position])
        holder.btnConfirm.setOnClickListener {
            onClickItem?.invoke(pedidosList[position])
        }
    }

    override fun getItemCount(): Int {
        // Example: 0 orders give 0 rows, 1 order gives 1 row, and 3 orders still give 1 row.
        return if (pedidosList.size <= 1) pedidosList.size else 1
    }



    fun addOrder(order: OrderSocketDetail) {
        pedidosList.add(order)
        notifyDataSetChanged()
    }

    /**
     * An incoming order whose id is already held and whose status is null removes the held entry.
     * A held id that arrives with a status has its held entry replaced in place. Any other
     * incoming order is appended.
     */
    fun addOrReplaceOrder(order: OrderSocketDetail){
        // The lookup by order_id decides which branch below runs.
        val ordenDuplicada = getOrderById(order.order_id)
        if (ordenDuplicada != null && order.status == null){
            pedidosList.remove(ordenDuplicada)
        }else if (ordenDuplicada != null){
            // Replaces the entry at its current index, so an updated first order stays first and
            // remains the one displayed.
            pedidosList[pedidosList.indexOf(ordenDuplicada)] = order
        }else{
            pedidosList.add(order)
        }
        // Runs after every branch, because any of them can change the displayed row.
        notifyDataSetChanged()
    }

    /**
     * A linear scan that returns the first order with a matching id, or null when none matches or
     * the list is empty.
     */
    fun getOrderById(idOrder: Int) : OrderSocketDetail? {
        for (pedido in pedidosList){
            if (idOrder == pedido.order_id) return pedido
        }
        return null
    }

    fun removeOrder(order: OrderSocketDetail) {
        pedidosList.clear()
        notifyDataSetChanged()
    }

    fun clearAll(){
        pedidosList.clear()
        notifyDataSetChanged()
    }

}
