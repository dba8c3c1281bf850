package com.evletia.alsuper.picker.network.models

/**
 * Body of POST page-status: the password that unlocks the page-status lock.
 */
class ValidateAcces {
    var password: String = ""
}
