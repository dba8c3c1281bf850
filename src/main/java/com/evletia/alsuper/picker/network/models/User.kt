package com.evletia.alsuper.picker.network.models

import com.evletia.alsuper.picker.commons.StatusShopper

/**
 * A shopper. created_at reads "dd/MMM/yyyy - …"; status is "on", "off" or "working".
 */
data class User(
    val email: String? = null,
    val completeName: String? = null,
    val created_at: String = "",
    val profile_pic: String? = null,
    val total_orders_completed: Int = 0,
    val branch_id: Int = 0,
    val branch_name: String? = null,
    val status: StatusShopper? = null,
    val picker_id: String = "",
    val workingHours: String? = null
)
