package com.evletia.alsuper.picker.network.models.userId

/**
 * Answer of GET users/user-data; the shopper id is data[0].picker_id.
 */
data class UserIdResponse(val data: List<UserId> = listOf())

data class UserId(val picker_id: Int = 0)
