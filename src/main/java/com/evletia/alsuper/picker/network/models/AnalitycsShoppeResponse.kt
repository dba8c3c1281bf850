package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET analytics/shoppers. picking_time is "hh:mm:ss".
 */
data class AnalitycsShoppeResponse(val data: AnalitycsShopper = AnalitycsShopper())

data class AnalitycsShopper(
    val rating: String? = null,
    val picking_time: String? = null
)
