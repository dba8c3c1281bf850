package com.evletia.alsuper.picker.network.models

/**
 * item_id is a Long here, while Product.item_id is an Int.
 */
class PickerData {
    var item_id = 0L
    var quantity = 0F
    var to_pending = false
    // Defaults to an empty string
    var unit: Any = ""
    var item_cart_id = 0
}
