package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET pickers/{id} and GET shoppers/{id}; the shopper is data[0].
 */
data class UserResponse(val data: List<User>? = null)
