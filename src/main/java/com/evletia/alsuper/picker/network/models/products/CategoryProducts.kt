package com.evletia.alsuper.picker.network.models.products

import com.evletia.alsuper.picker.network.models.Product

/**
 * The products of one category, as the lists group them.
 */
class CategoryProducts {
    var category = ""
    var products: MutableList<Product> = mutableListOf()
}
