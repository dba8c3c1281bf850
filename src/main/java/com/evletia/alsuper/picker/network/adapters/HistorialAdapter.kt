/*
 * Shows past orders in a RecyclerView, one row each with the store name and its picking and
 * delivery times, and sums an earnings figure over all orders. Rows are inflated in
 * onCreateViewHolder and filled by the holder's setData from onBindViewHolder. A tap on a row
 * passes its order to a callback that can be registered at any time, since it is read only when a
 * tap happens.
 */
package com.evletia.alsuper.picker.network.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.StatusOrder
import com.evletia.alsuper.picker.network.models.OrderData

class HistorialAdapter(val list:List<OrderData>): RecyclerView.Adapter<HistorialAdapter.HistorialHolder>(){

    /**
     * Stays null until a block is registered, so taps do nothing before that.
     */
    private var onClickDetailHistorialListener: ((OrderData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistorialHolder {
        return HistorialHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_historial_order,
                parent,
                false
            )
        )
    }

    /**
     * Each call replaces the previously registered block.
     */
    fun onClickDetailHistorialListener(block : (OrderData)->Unit){
        onClickDetailHistorialListener = block
    }

    /**
     * Per order, adds base_rate, km_traveled_total_amount, items_picked and multiplier_amount,
     * then adds 16% and subtracts 10.67% of that sum; for a sum of 100 this gives 100 + 16 - 10.67
     * = 105.33. An empty list returns 0.0.
     */
    fun getTotalGanaciasHistory():Double{
        var total = 0.0
        list!!.forEach {order ->
            val totalA = (order!!.base_rate + order!!.km_traveled_total_amount + order!!.items_picked + order.multiplier_amount)
            // Both percentages are applied to the same base amount
            total += totalA + (totalA * 0.16) - (totalA * 0.1067)
        }

        return total
    }


    override fun onBindViewHolder(holder: HistorialHolder, position: Int) {
        holder.setData(list!![position])
        holder.itemView.setOnClickListener {
            // The order is looked up when the tap happens, using the position given at bind time.
            onClickDetailHistorialListener?.invoke(list!![position])
        }
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    inner class HistorialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTienda: TextView = itemView.findViewById(R.id.tvStoreHistorial)
        val tvDistanceStore: TextView = itemView.findViewById(R.id.tvDistanceStore)
        val tvInitHour: TextView = itemView.findViewById(R.id.tvInitHour)
        val tvEndHour: TextView = itemView.findViewById(R.id.tvEndHour)
        val tvPickingProductTime: TextView = itemView.findViewById(R.id.tvPickingTime)
        val tvTimeReleased: TextView = itemView.findViewById(R.id.tvTimeReleased)


        /**
         * Kept on the holder and overwritten on every setData, so they reflect the last bound
         * order.
         */
        var init : String? = null
        var finish : String? = null


        fun setData(order:OrderData){
            tvTienda.text = order.store_name

            val statusHistory = order.status_history
            // Without a status history only the store name is set and the times are cleared.
            if (statusHistory.isNullOrEmpty()) {
                tvInitHour.text = ""
                tvEndHour.text = ""
                tvPickingProductTime.text = ""
                tvTimeReleased.text = ""
                return
            }

            // Takes the first PICKING entry; if there is none, init becomes an empty string rather
            // than null.
            val pick = statusHistory.find { it.status == StatusOrder.PICKING }

            init = pick?.hour ?: ""
            finish = order.delivery_range_hour.delivered_at

            if (init != null && finish != null){
                tvInitHour.text = init
                tvEndHour.text = finish
                // picking_time_minutes is converted with toInt before the " minutos" suffix is
                // appended.
                tvTimeReleased.text = "%s%s".format(order.picking_time_minutes.toInt(),
                    " minutos")
                tvPickingProductTime.text = "%s%s".format(order.picked_item_avg, " minutos")

            }else{
                // A missing start or end time is shown as "00:00", and the released time as 0
                // minutos.
                if (init != null){ tvInitHour.text = init }
                else{ tvInitHour.text = "00:00" }
                if (finish != null){ tvEndHour.text = finish }
                else{ tvEndHour.text = "00:00" }
                tvTimeReleased.text = "%s%s".format(0, " minutos")
            }

        }

    }

}
