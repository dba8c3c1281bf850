package com.evletia.alsuper.picker.commons

/**
 * Steps of the order flow; OrderProcessActivity.setStep shows ordinal + 1 for the first two.
 */
enum class Step {
    RUN_TO_STORE,
    LIST_PRODUCTS,
    VINCULE_TICKET,
    TO_CASH,
    CONTINUE_ORDER
}
