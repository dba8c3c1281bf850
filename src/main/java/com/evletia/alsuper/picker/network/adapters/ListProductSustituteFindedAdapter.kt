/*
 * Shows a fixed list of search matches; each row gets an image loaded through Glide with a
 * placeholder, the name and the regular price formatted by Utils.getNumberFormat. The list is
 * taken at construction and never changed here, so new results need a new adapter. A tap passes
 * the row's ProductQuery to the callback if one is set; with none set, taps do nothing.
 */
package com.evletia.alsuper.picker.network.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.network.models.ProductQuery

/**
 * Suggestions shown under the search field while typing a substitute: image, name and price.
 */
class ListProductSustituteFindedAdapter(
    private val list: List<ProductQuery>,
    private val context: Context
) : RecyclerView.Adapter<ListProductSustituteFindedAdapter.FindedHolder>() {
    /**
     * The callback is null until set, and it is read only when a row is tapped, so setting it
     * after binding still works.
     */
    private var onClickProductFinded: ((ProductQuery) -> Unit)? = null

    fun setOnClickProductFinded(onClickProductFinded: (ProductQuery) -> Unit) {
        this.onClickProductFinded = onClickProductFinded
    }

    class FindedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgProducto: ImageView = itemView.findViewById(R.id.imgProductoEncontrado)
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombreProductoBuscado)
        val tvCosto: TextView = itemView.findViewById(R.id.tvCostoProducto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindedHolder {
        // Inflates with the context given to the constructor rather than the parent's context.
        return FindedHolder(LayoutInflater.from(context).inflate(R.layout.item_producto_buscado, parent, false))
    }

    override fun onBindViewHolder(holder: FindedHolder, position: Int) {
        val product = list[position]
        Glide.with(context)
            .load(product.image_url)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.imgProducto)
        holder.tvNombre.text = product.name
        holder.tvCosto.text = Utils.getNumberFormat(product.regular_price)
        holder.itemView.setOnClickListener { onClickProductFinded?.invoke(product) }
    }

    override fun getItemCount(): Int = list.size
}
