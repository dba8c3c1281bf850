/*
 * Order line detail holding quantity, grammage, club, regular, unit and total prices, plus display
 * text. imageCard builds its image address the same way as Product.urlImageProduct, and also
 * writes a debug log line for each ".png" address.
 */
package com.evletia.alsuper.picker.network.models

import android.util.Log

class ProductDetailOrder {
    var item_id = 0

    var quantity = 0f
    var grammage = 0

    var club_price = 0f

    var total_price = 0f

    var subtotal = 0f

    var can_replace :Boolean = false
    var regular_price = 0f

    var unit_price = 0f

    var name = ""

    var format = ""

    var comment = ""

    var image_url = ""

    var equivalence = ""
    val imageCard: String
        get() {
            val get_cdn_name = image_url.split(".png")
            if (get_cdn_name.size > 1) {
                Log.d("redimension->", get_cdn_name[0] + "_c.png")
                return get_cdn_name[0].replace("images.shop.example", "cdn.shop.example") + "_c.webp"
            }
            return ""
        }
}
