package com.evletia.alsuper.picker.network.models.stores

/**
 * Body of POST shoppers/available-branches.
 */
data class StoreData(val stores: List<StoreDistanceData> = listOf())
