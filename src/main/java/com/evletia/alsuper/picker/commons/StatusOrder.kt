/*
 * Order statuses with integer codes; PENDING and PICKER_ASSIGNED both carry 0.
 */
package com.evletia.alsuper.picker.commons

enum class StatusOrder(val value:Int){
    PENDING(0),
    PICKER_ASSIGNED(0),
    SHOPPER_GOING_TO_BRANCH(1),
    PICKING(2),
    PICKING_DONE(3),
    PICKUP_DONE(4),
    RECEIPT_UPLOADED(5),
    DELIVERING(6),
    SHOPPER_ARRIVED(7),
    DELIVERED(8),
    NAA(9),
    CANCELED(10)
}
