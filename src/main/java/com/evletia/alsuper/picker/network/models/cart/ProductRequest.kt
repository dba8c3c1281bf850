package com.evletia.alsuper.picker.network.models.cart

/**
 * One product added to the client's cart from the branch's catalogue.
 */
class ProductRequest {
    var quantity = 0f
    var itemId = 0
    var branch_id = 0
    var unit = ""
    var variant = ""
}
