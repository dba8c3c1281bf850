package com.evletia.alsuper.picker.network.models.sustitutes

import com.evletia.alsuper.picker.network.models.Product

/**
 * A product that was not found, with the substitutes offered for it.
 */
class ToConfirmData : Product() {
    var subtitutes: List<Product> = listOf()
}
