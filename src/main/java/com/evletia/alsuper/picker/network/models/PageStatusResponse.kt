package com.evletia.alsuper.picker.network.models

/**
 * Answer of GET page-status. A false status locks the home screen and shows banner_url.
 */
data class PageStatusResponse(val data: PageStatusData = PageStatusData())

data class PageStatusData(
    val status: Boolean = true,
    val banner_url: String = ""
)
