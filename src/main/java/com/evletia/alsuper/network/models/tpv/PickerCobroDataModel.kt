package com.evletia.alsuper.network.models.tpv

/**
 * The signed-in collector and the branch they work at.
 */
data class PickerCobroDataModel(val data: List<PickerCobroData>? = null)

data class PickerCobroData(
    val name: String? = null,
    val branch: String? = null
)
