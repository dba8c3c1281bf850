package com.evletia.alsuper.picker.commons

/**
 * Preference keys, intent extras and the fixed values the app compares with server data.
 */
object Constants {

    // Session and user preferences
    const val TOKEN_USER = "token_user"
    const val REFRESH_TOKEN = "refresh_token"
    const val PASS = "pass"
    const val ID_SHOPPER = "id_shopper"
    const val IS_PRODUCTIVO = "is_productivo"
    const val IS_PICKERCOBRO = "is_picker_cobro"
    const val IS_PAGE_STATUS = "is_page_status"
    const val BRANCH_ID = "branch_id"
    const val STORES = "stores"
    const val STORE_SIZE = "store_size"
    const val FINISH = "finish"

    // Current order preferences and extras
    const val ORDER_ID = "order_id"
    const val ORDER_TYPE = "order_type"
    const val STEP = "step"
    const val CART_ID = "cart_id"
    const val ID_CART = "id_cart"
    const val ROOM_ID = "room_id"
    const val CLIENT_NAME = "client_name"
    const val CELL_NUMBER = "cell_number"
    const val ADDRESS = "address"
    const val BRANCH = "branch"
    const val DELIVERY_TIME = "delivery_time"
    const val TRACKING_ID = "tracking_id"
    const val ETICKET = "eticket"
    const val TICKET = "ticket"
    const val CHAT_DATA = "chat_data"

    // Current item preferences and extras
    const val PRODUCTO = "producto"
    const val ITEM_ID = "item_id"
    const val ITEM_CART_ID = "item_cart_id"
    const val QUANTITY = "quantity"
    const val CURRENT_QUANTITY = "current_quantity"
    const val UNIT_ORDER = "unit_order"
    const val VARIANT_ORDER = "variant_order"
    const val CATEGORY_ID = "category_id"
    const val PRODUCT_COMMENTS = "product_comments"
    const val SPECIAL_COMMENT = "special_comment"
    const val MAIN_ITEM_MOTIVE = "main_item_motive"
    const val MOTIVE = "motive"
    const val IS_SUSTITUTES = "is_sustitutes"
    const val LIST_SUSTITUTES = "list_sustitutes"
    const val BAR_CODE = "bar_code"
    const val BAR_CODE_MANUALITY = "bar_code_manuality"

    // Product list status sent to the server
    const val PENDING = "PENDING"
    const val CONFIRMED = "CONFIRMED"

    // Units as the server sends them (compared lower-case)
    const val PIECE = "piece"
    const val GRAMMAGE = "grammage"
    const val GRANEL = "granel"
    const val CUARTO_PULGADA = "cuarto_pulgada"

    // Units shown to the user
    const val GR = "gr"
    const val PZ = "pz"
    const val PZA = "pza"

    // Variants (compared upper-case, or ignoring case)
    const val NA = "NA"
    const val REBANADA = "REBANADA"
    const val MADUREZ = "MADUREZ"
    const val MADURO = "MADURO"
    const val CORTE_1 = "CORTE_1"
    const val CORTE_2 = "CORTE_2"

    // Caller type of a call request
    const val PICKER_USER = "picker"

    // Fragment tag of the help home
    const val HELP = "help"

    // MPosError.id values of the payment library
    const val MPOS_E004 = "E004"
    const val MPOS_E005 = "E005"
    const val MPOS_E033 = "E033"
    const val MPOS_E038 = "E038"
    const val MPOS_E058 = "E058"
}
