package com.evletia.alsuper.picker.network.models.legal

/**
 * Answer of GET additional-information/legal?type.
 */
data class LegalResponse(val data: List<LegalData>? = null)
