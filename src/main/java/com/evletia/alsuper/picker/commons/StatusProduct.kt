package com.evletia.alsuper.picker.commons

/**
 * Client answer to a substitute product.
 */
enum class StatusProduct {
    CONFIRMED,
    REJECTED
}
