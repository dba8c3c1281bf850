/*
 * Shows substitute products in a RecyclerView, one row per item of list, each with image, name,
 * quantity text, price per unit and a checkbox. The checkbox mirrors each product's isSelected
 * flag. A tap on a row's container calls the callback set through setOnClickSubstituteItem with
 * the row position and product. The caller can then pass that product to updateSelected, which
 * marks only that product as selected and redraws every row so the checkboxes follow.
 */
package com.evletia.alsuper.picker.network.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.Product
import com.bumptech.glide.Glide

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class SustituteDetailListAdapter<T : Product>(var list: List<T>) : RecyclerView.Adapter<SustituteDetailListAdapter.SustituteDetailHolder>() {

    private var copiaItems: List<T> = list
    /**
     * Stays null until setOnClickSubstituteItem is called; the safe call at the click site means
     * taps before then do nothing.
     */
    private var onClickSubstituteItem: ((Int, Product) -> Unit)? = null



    /**
     * Looks up the row's views once per inflated item_sustituto layout, so rebinding reuses them.
     */
    class SustituteDetailHolder : RecyclerView.ViewHolder {
        var imgSustitute: ImageView
        var tvNameProduct: TextView
        var tvCost: TextView
        var tvPieces: TextView
        var container_substitute_ll: LinearLayout
        /**
         * Nullable, so a layout without this id yields null and the safe call in bind skips it.
         */
        private var selectSubstituteCheck : CheckBox?
        constructor(itemView: View) : super(itemView) {
            imgSustitute = itemView.findViewById(R.id.imgProductoSustituto)
            tvNameProduct = itemView.findViewById(R.id.tvNombreProductoSustituto)
            tvCost = itemView.findViewById(R.id.tvCostSustitute)
            tvPieces = itemView.findViewById(R.id.tvPiezasSustitute)
            container_substitute_ll = itemView.findViewById(R.id.container_substitute_ll)
            selectSubstituteCheck = itemView.findViewById(R.id.select_substitute_check)
        }

        fun <T : Product> bind(product: T) {

            Glide.with(itemView.context).load(product.urlImageProduct).into(imgSustitute)

            tvNameProduct.text = product.name

            //------- TextView total piezas o Cantidad--------------
            if (product.unit.trim().equals(Constants.GRANEL, ignoreCase = true)) {
                // Bulk units multiply quantity by 1000 and truncate, e.g. 0.25 becomes "250
                // gramos".
                tvPieces.text = String.format("%s%s",
                    (1000 * product.quantity).toInt(),
                    " gramos")
            } else if (product.unit.trim().equals(Constants.CUARTO_PULGADA, ignoreCase = true)  ) {
                // The quantity is truncated, not rounded, e.g. 2.9 shows "2 piezas".
                tvPieces.text =
                    String.format("%s%s", product.quantity.toInt(), " piezas")
            } else {
                // Unlike the other unit checks, this one needs an exact case match after trimming.
                if (product.unit.trim() == Constants.GRAMMAGE) {
                    tvPieces.text = String.format("%s%s",
                        (1000 * product.quantity).toInt(),
                        " gramos")
                } else if (product.unit.trim().equals(Constants.PIECE, ignoreCase = true)) {
                    // When weight is set, the piece count is quantity divided by weight, e.g. 1.5
                    // / "0.5" gives 3 piezas; a weight text that is not a number makes toFloat
                    // throw NumberFormatException.
                    var pi = if (product.weight.isNotEmpty()) {
                        product.quantity /  product.weight.toFloat()
                    }else{
                        product.quantity
                    }
                    tvPieces.text =
                        String.format("%s%s", pi.toInt(), " piezas")
                } else if (product.unit.trim() == "PIECE") {
                    var pi = if (product.weight.isNotEmpty()) {
                        product.quantity / product.weight.toFloat()
                    }else{
                        product.quantity
                    }

                    tvPieces.text =
                        String.format("%s%s",pi.toInt(), " piezas")
                }
            }

            // A new formatter is built on each bind, using the currency of the device's default
            // locale.
            val formatter = NumberFormat.getCurrencyInstance()
            formatter.currency = Currency.getInstance(Locale.getDefault())

            tvCost.text =  String.format("%s%s", formatter.format(product.unit_price) , " por unidad" )
            // Sets the checkbox from the model every time, so recycled rows never keep a stale
            // check state.
            selectSubstituteCheck?.isChecked = product.isSelected

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SustituteDetailHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return SustituteDetailHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sustituto, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SustituteDetailHolder, position: Int) {
        holder.bind(list.get(position))
        // Replaced on each bind; position is captured at bind time and list[position] is read when
        // the tap happens.
        holder.container_substitute_ll.setOnClickListener {
            onClickSubstituteItem?.invoke(position, list[position])
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnClickSubstituteItem(onClickSubstituteItem: (Int, Product) -> Unit) {
        this.onClickSubstituteItem = onClickSubstituteItem
    }

    /**
     * Clears isSelected on every item, then sets it on the first item whose item_id equals the
     * given product's. If nothing matches, all stay cleared; with duplicate ids only the first is
     * marked.
     */
    fun updateSelected(position: Int, sustitute_item:Product){
        try {
            list.forEach {
                it.isSelected = false
            }
            list.firstOrNull { f-> f.item_id == sustitute_item.item_id }?.isSelected = true

            // Rebinds every row so all checkboxes reflect the new flags; any exception in these
            // steps is only printed.
            notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }


}
