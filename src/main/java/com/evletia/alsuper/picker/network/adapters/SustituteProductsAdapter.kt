/*
 * Keeps its own mutable list of chosen products, grown by addSustitute and shrunk by
 * deleteSustitute, each with an item-level notification. The getters hand out copies of that list.
 * The delete icon only reports the product to the callback; taking it off the list is up to
 * whoever then calls deleteSustitute. Each row shows the stored amount converted for display, in
 * grams or pieces depending on the unit.
 */
package com.evletia.alsuper.picker.network.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.network.models.ProductQuery
import kotlin.math.roundToInt

/**
 * Products chosen as substitutes (or as cart additions) before they are sent. The delete icon
 * hands the row's product to the callback set with setOnClickSustitute.
 */
class SustituteProductsAdapter : RecyclerView.Adapter<SustituteProductsAdapter.SustituteHolder>() {
    private val items = mutableListOf<ProductQuery>()
    private var onClickSustitute: ((ProductQuery) -> Unit)? = null

    fun addSustitute(item: ProductQuery) {
        items.add(item)
        // Items are appended at the end, so the inserted position is the new last index.
        notifyItemInserted(items.size - 1)
    }

    fun deleteSustitute(item: ProductQuery) {
        // ProductQuery does not override equals, so indexOf matches by identity: only the same
        // instance that was added is removed, and an unknown one is ignored.
        val position = items.indexOf(item)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Returns a copy, so callers cannot change the list behind the adapter's notifications.
     */
    fun getItems(): List<ProductQuery> = items.toList()

    /**
     * The substitutes already chosen, passed to the detail screen of the next one.
     */
    fun getProductsAddToReplace(): List<ProductQuery> = getItems()

    fun setOnClickSustitute(onClickSustitute: (ProductQuery) -> Unit) {
        this.onClickSustitute = onClickSustitute
    }

    class SustituteHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgProducto: ImageView = itemView.findViewById(R.id.imgProductoSustituto)
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombreProductoSustituto)
        val tvPiezas: TextView = itemView.findViewById(R.id.tvPiezasSustitute)
        val tvCosto: TextView = itemView.findViewById(R.id.tvCostSustitute)
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDeleteSustitute)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SustituteHolder {
        return SustituteHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sustitute_product, parent, false))
    }

    override fun onBindViewHolder(holder: SustituteHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        Glide.with(context)
            .load(item.image_url)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.imgProducto)
        holder.tvNombre.text = item.name
        holder.tvCosto.text = Utils.getNumberFormat(item.regular_price)
        // Quantities are kept in kg for bulk and grammage units and shown in grams.
        val isGrams = item.unit.equals(Constants.GRANEL, true) || item.unit.equals(Constants.GRAMMAGE, true)
        // For example, 0.75 kg in a bulk unit shows 750 with the gram label; every other unit
        // takes the pieces branch.
        holder.tvPiezas.text = if (isGrams) {
            "%s%s".format((item.quantity * 1000).roundToInt(), context.getString(R.string.udm_gr))
        } else {
            // A blank or non-numeric weight becomes 0, which skips the division; for example, a
            // PIECE row with quantity 1.5 and weight "0.5" shows 3 pieces.
            val weight = item.weight?.toFloatOrNull() ?: 0f
            // Pieces of a weighed product were sent as kg (pieces × weight).
            val pieces = if (item.unit.equals(Constants.PIECE, true) && weight > 0f) item.quantity / weight else item.quantity
            "%s%s".format(pieces.roundToInt(), context.getString(R.string.udm_pz))
        }
        holder.imgDelete.setOnClickListener { onClickSustitute?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size
}
