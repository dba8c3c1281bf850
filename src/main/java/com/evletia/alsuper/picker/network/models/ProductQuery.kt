package com.evletia.alsuper.picker.network.models

/**
 * A catalogue product found by a search, also used as a chosen substitute (quantity, unit and
 * variant are then the amount to send).
 */
class ProductQuery {
    var id = 0
    var name = ""
    var image_url = ""
    var id_department = 0
    var regular_price = 0f
    var category_name = ""
    var quantity = 0f
    var unit = ""
    var variant = ""
    var weight = ""
}
