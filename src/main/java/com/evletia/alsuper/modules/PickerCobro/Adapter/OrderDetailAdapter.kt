/*
 * A read-only adapter over the fixed list given in the constructor. Each row binds the product
 * image from its URL, the name, a quantity text and the unit price, with no click handling.
 */
package com.evletia.alsuper.modules.PickerCobro.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.commons.Helper.setImageFromUrl
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.databinding.ItemProductContraEntregaListBinding
import com.evletia.alsuper.picker.network.models.ProductDetailOrder

/**
 * The products of an order to collect: image, name, quantity and unit price.
 */
class OrderDetailAdapter(
    private val context: Context,
    private val items: List<ProductDetailOrder>
) : RecyclerView.Adapter<OrderDetailAdapter.ProductHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder =
        ProductHolder(ItemProductContraEntregaListBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * The quantity decides the unit. A value that Utils.isFloat accepts is multiplied by 1000 and
     * truncated to grams (0.1234 shows 123). Any other value is truncated to whole pieces (3.0
     * shows 3).
     */
    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        val item = items[position]
        holder.binding.imgListProducto.setImageFromUrl(item.imageCard, context)
        holder.binding.tvNameToConfirmProduct.text = item.name
        // A fractional quantity is a weight in kilograms, shown in grams; 0.25 shows 250 gr.
        holder.binding.tvToConfirmPieces.text = if (Utils.isFloat(item.quantity)) {
            "%s%s".format((item.quantity * 1000f).toInt(), context.getString(R.string.udm_gr))
        } else {
            "%s%s".format(item.quantity.toInt(), context.getString(R.string.udm_pz))
        }
        // item.unit_price is shown as given; it is not multiplied by the quantity.
        holder.binding.tvToConfirmUnitPrice.text = Utils.getCurrencyFormatMiles(item.unit_price)
    }

    override fun getItemCount(): Int = items.size

    class ProductHolder(val binding: ItemProductContraEntregaListBinding) : RecyclerView.ViewHolder(binding.root)
}
