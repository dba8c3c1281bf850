/*
 * Holds the categories and, on every bind, builds a fresh nested product adapter for that category
 * and wires its callbacks. Every product action except delete first writes the product's fields
 * into the AccountManager preferences. Only after that does it call
 * SingletonPresenter.ordersPresenter, so the stored selection is already in place when the
 * presenter runs. The back-status callback is optional and is passed down only to rows bound after
 * it is set, which is why setting it rebinds everything.
 */
package com.evletia.alsuper.picker.network.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evletia.alsuper.picker.commons.Constants
import com.evletia.alsuper.picker.commons.SingletonPresenter
import com.evletia.alsuper.picker.databinding.ItemCategoryListItemBinding
import com.evletia.alsuper.picker.network.AccountManager
import com.evletia.alsuper.picker.network.models.Product
import com.evletia.alsuper.picker.network.models.products.CategoryProducts

/**
 * The order's products grouped by category: one row per category holding its products. The row
 * actions (scan, camera, detail, substitute, delete) store the picked product in the preferences that
 * the scanner and detail screens read, then go through the shared OrdersPresenter.
 */
class ListCategoryProductsAdapter : RecyclerView.Adapter<ListCategoryProductsAdapter.CategoryHolder>() {
    private var categories: MutableList<CategoryProducts> = mutableListOf()
    private var onClickBackStatus: ((Product) -> Unit)? = null

    /**
     * The list is kept by reference, so later addCategory calls also grow the caller's list.
     */
    fun setProductos(list: MutableList<CategoryProducts>) {
        categories = list
        notifyDataSetChanged()
    }

    fun addCategory(category: CategoryProducts) {
        categories.add(category)
        // The new category goes at the end, so its position is the last index; for example, a size
        // of 3 after the add gives position 2.
        notifyItemInserted(categories.size - 1)
    }

    fun setOnBackStatusProduct(onClickBackStatus: (Product) -> Unit) {
        this.onClickBackStatus = onClickBackStatus
        // Rebinds every row so that nested adapters created earlier get rebuilt with the new
        // callback.
        notifyDataSetChanged()
    }

    class CategoryHolder(val binding: ItemCategoryListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(ItemCategoryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val category = categories[position]
        holder.binding.tvCategoriaProducto.text = category.category

        // A new nested adapter on every bind means a category scrolled away and back gets its
        // product list and callbacks rebuilt.
        val productsAdapter = ListProductsAdapter()
        productsAdapter.setProductos(category.products)
        productsAdapter.setOnClickProduct {
            saveSelectedProduct(it)
            SingletonPresenter.ordersPresenter.getProductScan(it)
        }
        productsAdapter.setOnCameraScanner {
            saveSelectedProduct(it)
            SingletonPresenter.ordersPresenter.getCameraScanner(it)
        }
        productsAdapter.setOnDetailProduct {
            // Confirmed rows only offer going back to pending.
            if (it.status != Constants.CONFIRMED) {
                saveSelectedProduct(it)
                SingletonPresenter.ordersPresenter.getProductoDetailById(it)
            }
        }
        // This is the same detail lookup as a row tap, but with the flag set to true; the second
        // callback argument is unused.
        productsAdapter.setOnChangeProduct { product, _ ->
            saveSelectedProduct(product)
            SingletonPresenter.ordersPresenter.getProductoDetailById(product, true)
        }
        // Delete does not call saveSelectedProduct: only item_id goes to the motive request, with
        // isDelete set.
        productsAdapter.setOnDeleteProduct {
            SingletonPresenter.ordersPresenter.getMotive(it.item_id, isDelete = true)
        }
        onClickBackStatus?.let { backStatus ->
            productsAdapter.setOnBackStatusProduct {
                saveSelectedProduct(it)
                backStatus(it)
            }
        }

        holder.binding.rvListItems.apply {
            layoutManager = LinearLayoutManager(context)
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            isNestedScrollingEnabled = false
            adapter = productsAdapter
        }
    }

    override fun getItemCount(): Int = categories.size

    /**
     * The scanner, the scan sheet and the detail screen read the chosen product from these keys.
     */
    private fun saveSelectedProduct(product: Product) {
        AccountManager.setPreferences(Constants.ITEM_ID, product.item_id)
        AccountManager.setPreferences(Constants.ITEM_CART_ID, product.item_cart_id.toString())
        AccountManager.setFloatPreferences(Constants.QUANTITY, product.quantity)
        AccountManager.setPreferences(Constants.UNIT_ORDER, product.unit)
        AccountManager.setPreferences(Constants.VARIANT_ORDER, product.variant)
        AccountManager.setPreferences(Constants.PRODUCT_COMMENTS, product.comment)
        AccountManager.setPreferences(Constants.SPECIAL_COMMENT, product.special_options)
        AccountManager.setPreferences(Constants.CATEGORY_ID, product.category_id)
        // This key is a literal string, unlike the Constants keys above, so any reader must use
        // exactly the same text.
        AccountManager.setPreferences("ean_code", product.ean)
    }
}
