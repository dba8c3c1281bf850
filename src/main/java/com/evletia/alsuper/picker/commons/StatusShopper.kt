package com.evletia.alsuper.picker.commons

/**
 * Shopper status as the server names it; the constant name is the value sent and received.
 */
enum class StatusShopper {
    on,
    off,
    working
}
