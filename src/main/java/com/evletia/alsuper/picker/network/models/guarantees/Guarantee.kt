package com.evletia.alsuper.picker.network.models.guarantees

/**
 * The earnings guarantee of a day: what was earned, what the guarantee adds on top, and the
 * hours it covers. A zero day_earning means no guarantee applies.
 */
data class Guarantee(
    val day_earning: Double = 0.0,
    val guarantee_amount_difference: Double = 0.0,
    val guarantee: GuaranteeHours = GuaranteeHours()
)

data class GuaranteeHours(
    val start_hour: String? = null,
    val end_hour: String? = null
)
