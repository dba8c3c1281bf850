package com.evletia.alsuper.picker.modules.Home

/**
 * Implemented by the screen that shows the orders list, so OrdersAdapter can ask it to refresh
 * the list or the empty view after the rows change.
 */
interface UpdateOrdersListener {
    fun updateOrderListener()
}
