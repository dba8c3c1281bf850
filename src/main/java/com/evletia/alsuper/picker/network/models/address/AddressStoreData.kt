package com.evletia.alsuper.picker.network.models.address

/**
 * A branch: id, name, street address and its geozone (the coordinates the server sends).
 */
class AddressStoreData {
    var geozone: String? = null
    var name: String? = null
    var id = 0
    var address: String? = null
}
