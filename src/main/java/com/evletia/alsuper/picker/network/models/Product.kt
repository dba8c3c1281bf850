/*
 * Mutable product model with order, cart, pricing, unit, location and replacement fields, all
 * defaulting to zero, empty or false. isSelected is display state that the substitute list sets
 * and reads. urlImageProduct derives a display image address from image_url on each read.
 */
package com.evletia.alsuper.picker.network.models

open class Product {
    var id = 0

    var item_id = 0
    var cart_id = 0
    var item_cart_id = 0
    var status: String? = null
    var quantity = 0f
    var image_url = ""
    var name = ""
    var unit_price = 0f
    var category = ""
    var comment = ""
    var special_options = ""
    var category_id = 0
    var ean = ""
    var category_name = ""
    var unit = ""
    var variant = ""
    var weight = ""
    var motive: String? = null
    var locations: List<String>? = null
    var priority = 0
    var is_replacement = false
    var can_replace :Boolean = false
    var item_replacement_id = 0
    var isSelected: Boolean = false
    /**
     * Keeps the part of image_url before the first ".png", swaps the image host for the CDN host
     * and appends "_c.webp", so "x/a.png" becomes "x/a_c.webp". An image_url without ".png" gives
     * an empty string.
     */
    val urlImageProduct: String
        get() {
            val get_cdn_name = image_url.split(".png")
            return if (get_cdn_name.size > 1) {
                get_cdn_name[0].replace("images.shop.example", "cdn.shop.example") + "_c.webp"
            } else {
                ""
            }
        }
}
