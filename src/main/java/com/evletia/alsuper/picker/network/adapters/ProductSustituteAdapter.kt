/*
 * Binds a fixed list of ProductQuery matches to rows showing the image, name, formatted regular
 * price and unit. Each holder looks up its views once, and the click callback can be set at any
 * time. The context may be null: inflation then falls back to the parent's context, and images
 * always load with the row's own context.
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
 * Full search results (substitute search and add-to-cart): image, name, price and unit. A tap
 * hands the product to the click callback.
 */
class ProductSustituteAdapter(
    private val list: List<ProductQuery>,
    private val context: Context?
) : RecyclerView.Adapter<ProductSustituteAdapter.ProductHolder>() {
    /**
     * The callback is read when a row is tapped, so setting it after binding still takes effect;
     * while it is null, taps are ignored.
     */
    private var onClickProductFinded: ((ProductQuery) -> Unit)? = null

    fun setOnClickProductFinded(onClickProductFinded: (ProductQuery) -> Unit) {
        this.onClickProductFinded = onClickProductFinded
    }

    class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgProducto: ImageView = itemView.findViewById(R.id.imgProductoSustitutoEncontrado)
        val tvNombre: TextView = itemView.findViewById(R.id.tvNombreProductoSustitutoBuscado)
        val tvCosto: TextView = itemView.findViewById(R.id.tvCostoProductoSustituto)
        val tvUnidad: TextView = itemView.findViewById(R.id.tvUnidadSustituto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        // A null constructor context is replaced by the parent's, so the inflater always gets a
        // context.
        return ProductHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_producto_sustituto, parent, false))
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val product = list[position]
        Glide.with(holder.itemView.context)
            .load(product.image_url)
            .placeholder(R.drawable.image_placeholder)
            .into(holder.imgProducto)
        holder.tvNombre.text = product.name
        holder.tvCosto.text = Utils.getNumberFormat(product.regular_price)
        holder.tvUnidad.text = product.unit
        holder.itemView.setOnClickListener { onClickProductFinded?.invoke(product) }
    }

    override fun getItemCount(): Int = list.size
}
