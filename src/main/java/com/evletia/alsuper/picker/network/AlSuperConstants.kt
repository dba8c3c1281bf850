/*
 * Supplies the network layer's error codes, Spanish user messages and key strings as interface
 * properties whose getters return constant literals. A class implementing the interface, such as
 * RequestManager, reads them as its own members without qualification. Nothing is stored, so each
 * access returns the same literal, though an implementing class may override any of them.
 */
package com.evletia.alsuper.picker.network

interface AlSuperConstants {

    /**
     * RequestManager's callback puts this code in every ErrorDTO it builds, for HTTP errors and
     * transport failures alike.
     */
    val failRequest: String
        get() = "FaillRequest"
    val badCredentials: String
        get() = "BadCredentials"

    val failRequestMessage: String
        get() = "No se pudo realizar la solicitud algo salió mal"

    val INVALID_GRANT: String
        get() = "Tu correo electrónico o la contraseña no son correctos."

    val failRequestServerMessage: String
        get() = "No se puede conectar al servidor"
    /**
     * Fallback text in RequestManager's callback when neither the response nor the exception
     * carries a message.
     */
    val failRequestServerConnectioMessage: String
        get() = "Server Error Connection"

    val emptyAnalitycs: String
        get() = "No hay datos de analitycs"

    /**
     * getAPIError uses this as the code of the default ErrorService it returns when no server
     * error can be read.
     */
    val castError: String
        get() = "Error de Casteo"
    val unknown: String
        get() = "Unknown"

    val castErrorMessage: String
        get() = "No fue posible trasformar el objeto"

    val dataNull: String
        get() = "Data Null"

    val dataNullMessage: String
        get() = "Nos no se cuentan con los datos minimos"

    val success: String
        get() = "Success"

    // Consts Extras
    val UID_CATEGORY: String
        get() = "uIdCategory"

    val CODE_PRODUCT: String
        get() = "codeProduct"

    val NAME_SUBCATEGORY: String
        get() = "nameSubCategory"

    val FULL: String
        get() = "FULL"

    val EMPTY: String
        get() = ""

    val NUMBER_PHONE_TEST: String
        get() = "5555555555"

    val INVITED_CART: String
        get() = "INVITED_CART"

    val failRequestPayPal: String
        get() = "No se puede realizar la compra intenta con otro metodo de pago"

    val DUPLICATE_EMAIL_REGISTER: String
        get() = "DuplicateUidError"

    val CHAT_ID_FIRE_BASE: String
        get() = "chat_id_firebase"
    val CHAT_ACTIVITY_NAME_PICKER: String
        get() = "chat_activity_name_picker"
    val PUSH_NOTIFICATION: String
        get() = "push_notification"

    val ERROR_CALL: String
        get() = "Already made a call"

    val ERROR_TYPE_2: String
        get() = "2"

    val INVALID_CREDENTIALS: String
        get() = "Invalid credentials."

    val INVALID_USERTYPE: String
        get() = "Invalid user type."

    val SERVICE_ERROR: String
        get() = "Error en el servicio, intenta nuevamente"

    val NETWORK_ERROR: String
        get() = "No cuenta con conexión, por favor verifique su conexión de datos"

    val FAIL_INTENTS_SESSION: String
        get() = "Muchos intentos fallidos. Por favor intente de nuevo dentro de 5 min."
}
