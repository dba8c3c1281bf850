package com.evletia.alsuper.picker.network.models

/**
 * Body of POST pickers-status: "on", "off" or "working".
 */
data class StatusRequest(var status: String = "")
