/*
 * Binds each picked Product to a list row, choosing which action icons appear from the product's
 * status, barcode and weight, and showing its quantity as pieces or grams. The adapter owns a
 * product list that its public methods replace, clear or extend, and each of those methods
 * refreshes the whole list. Screens register callbacks through the setOn methods. onBindViewHolder
 * wires every icon to its matching callback, and a callback that was never set makes its tap do
 * nothing.
 */
package com.evletia.alsuper.picker.network.adapters

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evletia.alsuper.picker.R
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.network.models.Product
import com.bumptech.glide.Glide

class ListProductsAdapter : RecyclerView.Adapter<ListProductsAdapter.ListProductsHolder>() {
    /**
     * Holds the list passed to setProductos itself, not a copy, so deleteProducts and addSustitute
     * also change the caller's list.
     */
    private var list: MutableList<Product> = mutableListOf()
    private var onClickProd: ((Product) -> Unit)? = null
    private var onClickCameraScanner: ((Product) -> Unit)? = null
    private var onClickDetail: ((Product) -> Unit)? = null
    /**
     * Also receives the adapter position of the tapped row.
     */
    private var onClickChangeProduct: ((Product, Int) -> Unit)? = null
    private var onClickBackStatus: ((Product) -> Unit)? = null
    private var onClickDelete: ((Product) -> Unit)? = null

    fun setProductos(list: MutableList<Product>){
        // Replaces the whole data set and redraws every row; getItemCount reads its size straight
        // from this list.
        this.list = list
        notifyDataSetChanged()
    }

    fun deleteProducts(){
        this.list.clear()
        notifyDataSetChanged()
    }

    fun setOnClickProduct(onClickProd: (Product) -> Unit){
        this.onClickProd = onClickProd
    }

    fun setOnCameraScanner(onClickCameraScanner: (Product) -> Unit){
        this.onClickCameraScanner = onClickCameraScanner
    }

    fun setOnDetailProduct(onClickDetailProduct: (Product) -> Unit){
        this.onClickDetail = onClickDetailProduct
    }

    fun setOnChangeProduct(onClickChangeProduct: (Product, Int) -> Unit){
        this.onClickChangeProduct = onClickChangeProduct
    }

    fun setOnBackStatusProduct(onClickBackStatus: (Product) -> Unit){
        this.onClickBackStatus = onClickBackStatus
    }

    fun setOnDeleteProduct(onClickDelete: (Product) -> Unit){
        this.onClickDelete = onClickDelete
    }

    class ListProductsHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val tvCategoria: TextView = itemView.findViewById(R.id.tvCategoriaProducto)
        val tvNombreProducto: TextView = itemView.findViewById(R.id.tvNameProducto)
        val imgScanner: ImageView = itemView.findViewById(R.id.imgBarcodeProducto)
        val imgCamera: ImageView = itemView.findViewById(R.id.imgCamera)
        val imgChangeProduct: ImageView = itemView.findViewById(R.id.img_change_product)
        val imgProductBackStatus: ImageView = itemView.findViewById(R.id.img_product_back_status)
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDeleteProducto)
        val imgProducto:ImageView = itemView.findViewById(R.id.imgListProducto)
        val tvNumItems: TextView = itemView.findViewById(R.id.tvNumItemsClient)
        val tvUnitPrice: TextView = itemView.findViewById(R.id.tvUnitPrice)
        val tvNumPieces: TextView = itemView.findViewById(R.id.tvNumPieces)
        val imgBarcode: ImageView = itemView.findViewById(R.id.imgBarcodeProducto)
        val ItemLayout: RelativeLayout = itemView.findViewById(R.id.layout_product_container)
        val tvLocationDetail: TextView = itemView.findViewById(R.id.tvLocationDetail)

        // Enlarges the view's touchable area inside its parent by the given padding.
        fun expandTouchArea(view: View, padding: Int = 40) {
            val parent = view.parent as View
            parent.post {
                val rect = Rect()
                view.getHitRect(rect)
                rect.top -= padding
                rect.bottom += padding
                rect.left -= padding
                rect.right += padding

                parent.touchDelegate = TouchDelegate(rect, view)
            }
        }

        /**
         * Sets every icon's visibility on each bind, because holders are reused and a row would
         * otherwise keep the icons of the product it showed before.
         */
        fun bind(product: Product){

            Glide.with(itemView.context)
                .load(product.urlImageProduct)
                .placeholder(R.drawable.image_placeholder)
                .into(imgProducto)

            // A confirmed product offers only the back-status icon; the scan, camera, change and
            // delete icons are hidden.
            if(product.status == "CONFIRMED") {
                imgBarcode.visibility = View.INVISIBLE
                imgCamera.visibility = View.INVISIBLE
                imgChangeProduct.visibility = View.INVISIBLE
                imgProductBackStatus.visibility = View.VISIBLE
                imgDelete.visibility = View.INVISIBLE
            } else {
                imgProductBackStatus.visibility = View.INVISIBLE
                imgDelete.visibility = View.VISIBLE
                // Without an EAN, only the delete icon stays visible.
                if (product.ean == ""){
                    imgBarcode.visibility = View.INVISIBLE
                    imgCamera.visibility = View.INVISIBLE
                    imgChangeProduct.visibility = View.INVISIBLE
                } else {
                    // A product with a weight shows the change icon but hides the barcode and
                    // camera icons.
                    if (!product.weight.isNullOrEmpty()) {
                        imgBarcode.visibility = View.INVISIBLE
                        imgCamera.visibility = View.INVISIBLE
                        imgChangeProduct.visibility = View.VISIBLE
                    } else {
                        imgBarcode.visibility = View.VISIBLE
                        imgCamera.visibility = View.VISIBLE
                        imgChangeProduct.visibility = View.VISIBLE
                    }
                }
            }


            tvCategoria.text = product.category_name
            tvNombreProducto.text = product.name
            tvUnitPrice.text = "%s%s%s".format("$", product.unit_price, " por unidad")
            expandTouchArea(imgBarcode)
            expandTouchArea(imgCamera)
            expandTouchArea(imgChangeProduct)
            // The unit is trimmed and uppercased, and each constant is uppercased too, so the
            // comparison ignores case and surrounding spaces.
            val unit = product.unit.trim().uppercase()
            val containsUnits = unit == Constants.PZA.uppercase()
                    || unit == Constants.PIECE.uppercase()
                    || unit == Constants.PZ.uppercase()
                    || unit == Constants.CUARTO_PULGADA.uppercase()

            if(containsUnits){
                //Se validan los pesos que no vienen como nulos del backend.
                val quantityPieces = if (product.weight.isNullOrEmpty()) product.quantity else product.quantity / product.weight!!.toFloat()
                tvNumPieces.text = "%s%s".format(quantityPieces.toInt(), " piezas")
            }else{
                val unitGrams =
                    unit == Constants.GRAMMAGE.uppercase() || unit == Constants.GRANEL.uppercase()

                // The quantity is multiplied by 1000 and truncated, so 0.25 shows as "250 gramos".
                // Any unit outside these lists leaves the text empty.
                if(unitGrams) tvNumPieces.text = "%s%s".format((product.quantity * 1000).toInt(), " gramos") else tvNumPieces.text = ""
            }

            // Copies the text set just above, so this line must stay after the pieces/grams
            // branch.
            tvNumItems.text = tvNumPieces.text

            tvLocationDetail.text = product.category_name
        }
    }

    /**
     * Appends to the end of the held list and then redraws every row.
     */
    fun addSustitute(item: Product) {
        list.add(item)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListProductsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_producto, parent, false)
        return ListProductsHolder(view)
    }

    /**
     * Each listener reads list[position] using the position captured at bind time, and hands that
     * row's product to the callback.
     */
    override fun onBindViewHolder(holder: ListProductsHolder, position: Int) {
        holder.bind(list[position])
        holder.imgChangeProduct.setOnClickListener {
            onClickChangeProduct?.invoke(list[position], position)
        }
        holder.imgScanner.setOnClickListener {
            onClickProd?.invoke(list[position])
        }

        holder.imgCamera.setOnClickListener {
            onClickCameraScanner?.invoke(list[position])
        }
        holder.ItemLayout.setOnClickListener {
            onClickDetail?.invoke(list[position])
        }

        holder.imgProductBackStatus.setOnClickListener {
            onClickBackStatus?.invoke(list[position])
        }
        holder.imgDelete.setOnClickListener {
            onClickDelete?.invoke(list[position])
        }
    }

    override fun getItemCount(): Int = list.size

}
