package com.evletia.alsuper.picker.network.models.legal

/**
 * One legal document: its title and text.
 */
data class LegalData(
    val title: String? = null,
    val content: String? = null
)
