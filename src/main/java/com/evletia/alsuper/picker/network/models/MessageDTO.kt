/*
 * One message: role, type, optional Product or objListNew lists, text content, timestamp.
 */
package com.evletia.alsuper.picker.network.models

import java.util.ArrayList
import java.util.Date

class MessageDTO {
    var role = ""
    var message_type = ""
    var list: ArrayList<Product>? = null
    var listNew: ArrayList<objListNew>? = null
    var content: String? = null
    var ts: Date? = null
}
