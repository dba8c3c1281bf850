package com.evletia.alsuper.picker.network.models.stores

/**
 * How far the shopper is from one branch, in km.
 */
data class StoreDistanceData(
    val branch_id: Int = 0,
    val distance: Float = 0f
)
