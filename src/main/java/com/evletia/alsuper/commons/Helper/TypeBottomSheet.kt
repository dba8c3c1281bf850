/*
 * Kinds of bottom sheet, with no behaviour of their own.
 */
package com.evletia.alsuper.commons.Helper

enum class TypeBottomSheet {
    SCANNER,
    NOTE_PRODUCT,
    BACK_TO_PENDING_PRODUCT
}
