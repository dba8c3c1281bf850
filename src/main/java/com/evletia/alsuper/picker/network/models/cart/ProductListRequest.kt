package com.evletia.alsuper.picker.network.models.cart

/**
 * Body that adds products to the cart.
 */
class ProductListRequest {
    var items: List<ProductRequest> = listOf()
}
