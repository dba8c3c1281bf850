package com.evletia.alsuper.picker.network.models.stores

import com.evletia.alsuper.picker.network.models.address.AddressStoreData

/**
 * Answer of GET stores/store-name/{store_id}; cached whole under Constants.STORES.
 */
data class StoreResponse(val data: List<AddressStoreData> = listOf())
