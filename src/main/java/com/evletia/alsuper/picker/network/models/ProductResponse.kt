package com.evletia.alsuper.picker.network.models

/**
 * Catalogue detail of one product. weight is kg per piece as text ("" when sold by weight only);
 * unit is the sale unit and variant the cut, slice or maturity option.
 */
class ProductResponse {
    var id = 0
    var name = ""
    var image_url = ""
    var id_department = 0
    var price = 0f
    var category_name = ""
    var unit = ""
    var weight = ""
    var variant = ""

    /**
     * Same CDN rewrite as Product.urlImageProduct.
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
