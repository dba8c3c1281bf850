package com.evletia.alsuper.picker.network.models

/**
 * One substitute offered for item_id of the cart: product_id in quantity/unit/variant, with the
 * motive chosen by the picker.
 */
class ProductSustituteRequest {
    var cart_id = 0
    var item_id = 0
    var product_id = 0
    var quantity = 0f
    var unit = ""
    var variant = ""
    var motive = ""
}
