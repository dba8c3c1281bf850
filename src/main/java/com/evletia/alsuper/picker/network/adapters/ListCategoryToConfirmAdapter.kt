/*
 * Shows a vertical list of products awaiting substitute confirmation, one card per ToConfirmData,
 * each holding a nested list of its substitutes. onBindViewHolder fills a card through the
 * holder's bind and wires the card's three buttons to callbacks that the host registers through
 * the setter methods. Taps on a nested substitute are forwarded through onClickSubstituteItem. The
 * list is replaced wholesale by setProductos or emptied by deleteProducts, and each of these
 * triggers a full refresh. A dropdown arrow expands or collapses the nested list and the
 * replacement buttons with a height animation.
 */
package com.evletia.alsuper.picker.network.adapters

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.Utils
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.sustitutes.ToConfirmData
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

class ListCategoryToConfirmAdapter : RecyclerView.Adapter<ListCategoryToConfirmAdapter.ListCategoryToConfirmHolder>() {
    /**
     * Backing list owned by the adapter; getProductos returns this same mutable instance, and
     * changes made through it do not notify the adapter.
     */
    private val products = mutableListOf<ToConfirmData>()
    /**
     * Each callback stays null until its setter is called; every call site uses ?., so a button
     * whose callback is unset does nothing.
     */
    private var acceptSustitute: ((position: Int, sustitute: ToConfirmData) -> Unit)? = null
    private var rejecttSustitute: ((position: Int, sustitute: Product) -> Unit)? = null
    private var onClickSubstituteItem: ((position: Int, sustitute: Product) -> Unit)? = null
    private var onAddOtherSubstitute: ((position: Int, sustitute: ToConfirmData) -> Unit)? = null

    inner class ListCategoryToConfirmHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned on every bind, so reading it before the first bind would throw.
         */
        private lateinit var mAdapter: SustituteDetailListAdapter<Product>
        val imgNotFindedProduct = itemView.findViewById<ImageView>(R.id.imgNotFindedProduct)
        val tvProductNotFound = itemView.findViewById<TextView>(R.id.tvProductNotFound)
        val tvPiezasNotFound = itemView.findViewById<TextView>(R.id.tvPiezasNotFound)
        val tvTitleSustitute = itemView.findViewById<TextView>(R.id.tvTitleSustitute)
        val tvCostNotFound = itemView.findViewById<TextView>(R.id.tvCostNotFound)
        val rvProductos = itemView.findViewById<RecyclerView>(R.id.rvListItems)
        val replaceSustitute = itemView.findViewById<MaterialButton>(R.id.replacementSustituteBtn)
        val btnAddOtherSubstitute = itemView.findViewById<MaterialButton>(R.id.btnAddOtherSubstitute)
        val noReplacementSustituteBtn = itemView.findViewById<MaterialButton>(R.id.noReplacementSustituteBtn)
        val btnDropDownItems = itemView.findViewById<ImageView>(R.id.btnDropDownItems)
        val layoutReplacementButtons = itemView.findViewById<View>(R.id.layoutReplacementButtons)

        fun bind(productos: ToConfirmData, onClickSubstituteItem: ((position: Int, sustitute: Product) -> Unit)?) {
            Glide.with(itemView.context)
                .load(productos.urlImageProduct)
                .placeholder(R.drawable.image_placeholder)
                .into(imgNotFindedProduct)
            tvProductNotFound.text = productos.name
            // The price line is the formatted unit price followed by a fixed per-unit suffix.
            tvCostNotFound.text = "%s%s".format(Utils.getNumberFormat(productos.unit_price), " por unidad")

            // Units matched case-insensitively against GRANEL or GRAMMAGE show quantity times 1000
            // with the gram suffix. A quantity of 0.25 becomes (0.25 * 1000).toInt() = 250, and
            // toInt truncates, so 0.0004 shows 0.
            if (productos.unit.equals(Constants.GRANEL, true) || productos.unit.equals(Constants.GRAMMAGE, true)) {
                tvPiezasNotFound.text = "%s%s".format((productos.quantity * 1000f).toInt(), itemView.context.getString(R.string.udm_gr))
            } else {
                // Any non-blank weight also switches to the gram display; otherwise quantity is
                // shown unchanged with the piece suffix.
                if (!productos.weight.isNullOrBlank()) {
                    tvPiezasNotFound.text = "%s%s".format((productos.quantity * 1000f).toInt(), itemView.context.getString(R.string.udm_gr))
                } else {
                    tvPiezasNotFound.text = "%s%s".format(productos.quantity, itemView.context.getString(R.string.udm_pz))
                }
            }
            // A null or empty motive falls back to the not-found string.
            tvTitleSustitute.text = if (productos.motive.isNullOrEmpty()) itemView.context.getString(R.string.not_found_product) else productos.motive

            // The flag is recreated on every bind and starts false, whatever height the recycled
            // views currently have.
            var isItemExpanded = false
            btnDropDownItems.setOnClickListener {
                isItemExpanded = !isItemExpanded
                // The nested list and the button row animate together, and the arrow icon follows
                // the flag.
                rvProductos.animationExpandedView(isItemExpanded)
                layoutReplacementButtons.animationExpandedView(isItemExpanded)
                btnDropDownItems.setImageResource(if (isItemExpanded) R.drawable.ic_arrow_drop_up else R.drawable.ic_arrow_drop_down)
            }

            //Codigo del adapter interno
            mAdapter = SustituteDetailListAdapter<Product>(productos.subtitutes)
            // The nested list does not scroll by itself and its size is not fixed, so the card
            // grows to fit every substitute.
            rvProductos.isNestedScrollingEnabled = false
            rvProductos.setHasFixedSize(false)
            rvProductos.layoutManager = LinearLayoutManager(itemView.context)
            rvProductos.adapter = mAdapter
            mAdapter.notifyDataSetChanged()
            itemView.requestLayout()
            // The host callback runs first; then the nested adapter is told which substitute was
            // picked, along with this card's adapterPosition.
            mAdapter.setOnClickSubstituteItem { position, sustitute ->
                this@ListCategoryToConfirmAdapter.onClickSubstituteItem?.invoke(position, sustitute)
                mAdapter.updateSelected(adapterPosition, sustitute)
            }
        }

        /**
         * Animates the view's layout height over 300 ms. When expanding, it measures with the
         * parent's exact width and unspecified height to get the natural content height (say 240
         * px), sets the height to 0 and VISIBLE, then animates from 0 to 240. When collapsing, it
         * animates from the current measuredHeight down to 0. The expanded end state keeps a fixed
         * pixel height rather than wrap_content.
         */
        private fun View.animationExpandedView(expand: Boolean) {
            val vh = measuredHeight //Altura inicial del View (para saber hasta cuanto se desea expandir).
            val vhf = if (expand) { //Altura final del View (se establece 0 si se va a colapsar, de otro modo se usa la altura medida con el ancho del padre).
                measure(
                    View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
                )
                measuredHeight
            } else 0
            if (expand) { //Si se va a expandir antes de la animación establecer la altura a 0 y la propiedad visible.
                layoutParams.height = 0
                visibility = View.VISIBLE
            }
            val va = ValueAnimator.ofInt(if (expand) 0 else vh, vhf) //De 0 a altura o de altura a 0 según corresponda.
            va.addUpdateListener { //Establecer en el listener la animación de cambio de tamaño del view.
                layoutParams = layoutParams.apply {
                    height = it.animatedValue as Int
                }
            }
            va.duration = 300;
            va.start() //Animar.
            // GONE is set only when the animation ends, so the shrinking stays visible while it
            // runs.
            if (!expand) { //Una vez cerrado establecer la propiedad visible como gone.
                va.doOnEnd {
                    visibility = View.GONE
                }
            }
        }
    }

    //region Overrides
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListCategoryToConfirmHolder {
        return ListCategoryToConfirmHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_to_confirm_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ListCategoryToConfirmHolder, position: Int) {
        // The listeners capture the position passed to this bind, not the holder's later adapter
        // position.
        products[position].run {
            holder.bind(this, onClickSubstituteItem)
            holder.replaceSustitute.setOnClickListener {
                acceptSustitute?.invoke(position, this)
            }
            holder.noReplacementSustituteBtn.setOnClickListener {
                rejecttSustitute?.invoke(position, this)
            }
            holder.btnAddOtherSubstitute.setOnClickListener {
                onAddOtherSubstitute?.invoke(position, this)
            }
        }
    }

    override fun getItemCount() = products.size
    //endregion

    //region Setters
    fun setProductos(list: List<ToConfirmData>?) {
        products.clear()
        list?.let { products.addAll(it) }
        notifyDataSetChanged()
    }
    fun deleteProducts(){
        products.clear()
        notifyDataSetChanged();
    }
    //endregion

    //region Getters
    fun getProductos() = products
    //endregion

    //region UI actions
    fun setOnclickAcceptSustitute(acceptSustitute: (position: Int, sustitute: ToConfirmData) -> Unit) {
        this.acceptSustitute = acceptSustitute
    }

    fun setOnClickRejectSustitute(rejecttSustitute: (position: Int, sustitute: Product) -> Unit) {
        this.rejecttSustitute = rejecttSustitute
    }

    fun setOnClickSubstituteItem(onClickSubstituteItem: (position: Int, sustitute: Product) -> Unit) {
        this.onClickSubstituteItem = onClickSubstituteItem
    }

    fun setOnClickAddOtherSubstitute(onAddOtherSubstitute: (position: Int, sustitute: ToConfirmData) -> Unit) {
        this.onAddOtherSubstitute = onAddOtherSubstitute
    }
    //endregion
}
