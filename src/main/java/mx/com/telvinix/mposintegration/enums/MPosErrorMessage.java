/*
 * Maps each SDK failure to a fixed Spanish text, and getError turns a constant into the MPosError
 * the app receives. The code lives in the constant's name, so renaming a constant changes the id
 * that callers compare. The numbering has gaps: no E062, nothing between E085 and E090, and only a
 * few codes from E135 to E151. This catalogue cannot produce the ids in those gaps.
 */
package mx.com.telvinix.mposintegration.enums;

import android.content.Context;

import mx.com.telvinix.mposintegration.beans.MPosError;

/**
 * Catálogo de errores del SDK. El id que recibe la aplicación es el código sin el prefijo
 * "MPOS_" (MPOS_E004 da "E004"); la aplicación compara esos ids para decidir qué mostrar.
 * E010 a E029 y E080 a E085 son los rechazos de InputsValidator.
 */
public enum MPosErrorMessage {
    /**
     * E001 to E003 cover connectivity and failed server replies, before any reader is involved.
     */
    MPOS_E001("No hay conexión a internet."),
    MPOS_E002("No se recibió respuesta del servidor."),
    MPOS_E003("Ha ocurrido un error al procesar su solicitud."),
    /**
     * E004 to E007 are Bluetooth and reader-pairing failures met while searching for or connecting
     * to the reader.
     */
    MPOS_E004("El Bluetooth está apagado. Actívelo para buscar el lector."),
    MPOS_E005("No se encontró ningún lector vinculado."),
    MPOS_E006("No se ha seleccionado el tipo de lector."),
    MPOS_E007("No se pudo conectar con el lector."),
    /**
     * Session and permission errors, raised when no login is active or the user lacks the right.
     */
    MPOS_E008("No hay una sesión iniciada. Inicie sesión nuevamente."),
    MPOS_E009("El usuario no tiene permiso para realizar esta operación."),
    /**
     * First of the validation rejections that run from E010 to E029, each naming the missing or
     * malformed input.
     */
    MPOS_E010("El usuario es obligatorio."),
    MPOS_E011("La contraseña es obligatoria."),
    MPOS_E012("El monto no es válido."),
    MPOS_E013("La referencia es obligatoria."),
    MPOS_E014("La moneda no es válida."),
    MPOS_E015("Faltan datos de la sesión: empresa, sucursal o país."),
    MPOS_E016("No se ha leído una tarjeta."),
    MPOS_E017("La nueva contraseña es obligatoria."),
    MPOS_E018("El folio es obligatorio."),
    MPOS_E019("El número de autorización es obligatorio."),
    MPOS_E020("El código de seguridad no es válido."),
    MPOS_E021("El número de meses no es válido."),
    MPOS_E022("El comercio no es válido."),
    MPOS_E023("El número de tarjeta no es válido."),
    MPOS_E024("La fecha de vencimiento no es válida (MM/AA)."),
    MPOS_E025("El nombre del tarjetahabiente es obligatorio."),
    MPOS_E026("El número de teléfono o la compañía telefónica no son válidos."),
    MPOS_E027("El correo electrónico no es válido."),
    MPOS_E028("El periodo de consulta no es válido."),
    MPOS_E029("El tiempo indicado no es válido."),
    /**
     * E030 to E079 report card reading and reader conditions, from no card and bad swipes to NFC
     * and Bluetooth problems.
     */
    MPOS_E030("No se detectó ninguna tarjeta."),
    MPOS_E031("La tarjeta no tiene chip."),
    MPOS_E032("Lectura de banda incorrecta, deslice de nuevo."),
    MPOS_E033("La tarjeta tiene chip: insértela en el lector."),
    MPOS_E034("No se pudieron leer los datos de la tarjeta."),
    MPOS_E035("La tarjeta rechazó la transacción sin contacto."),
    MPOS_E036("La tarjeta no respondió."),
    MPOS_E037("Batería del lector baja. Cárguelo para continuar."),
    MPOS_E038("La transacción fue terminada por la tarjeta o el lector."),
    MPOS_E039("Transacción cancelada."),
    MPOS_E040("No se pudo seleccionar la aplicación de la tarjeta."),
    MPOS_E041("Error en el lector."),
    MPOS_E042("Tarjeta no soportada."),
    MPOS_E043("Tarjeta bloqueada o sin aplicaciones EMV."),
    MPOS_E044("Comando no disponible en el lector."),
    MPOS_E045("Tiempo de espera agotado."),
    MPOS_E046("El lector se reinició."),
    MPOS_E047("Error desconocido del lector."),
    MPOS_E048("El lector está ocupado."),
    MPOS_E049("Dato fuera de rango."),
    MPOS_E050("Formato de dato inválido."),
    MPOS_E051("No se permiten valores en cero."),
    MPOS_E052("Dato inválido."),
    MPOS_E053("Cashback no soportado."),
    MPOS_E054("Error de CRC en la comunicación con el lector."),
    MPOS_E055("Error de comunicación con el lector."),
    MPOS_E056("Error de MAC en el lector."),
    MPOS_E057("Tiempo agotado al seleccionar la aplicación."),
    MPOS_E058("El lector no respondió a tiempo."),
    MPOS_E059("Monto fuera del límite del lector."),
    MPOS_E060("Tiempo agotado en el proceso en línea de la tarjeta."),
    MPOS_E061("El monto excede el límite sin contacto para American Express."),
    /**
     * E062 is skipped, so the catalogue jumps from E061 to E063.
     */
    MPOS_E063("Transacción sin contacto terminada."),
    MPOS_E064("Advertencia de volumen no aceptada."),
    MPOS_E065("No se pudo iniciar el audio."),
    MPOS_E066("Función no disponible en el modo de conexión actual."),
    MPOS_E067("El enlace con el lector no está inicializado."),
    MPOS_E068("Permiso de Bluetooth denegado."),
    MPOS_E069("El lector detectó manipulación."),
    MPOS_E070("Permiso de audio denegado."),
    MPOS_E071("NFC no soportado."),
    MPOS_E072("Permiso de NFC denegado."),
    MPOS_E073("NFC deshabilitado."),
    MPOS_E074("Falla en la cabeza lectora de banda."),
    MPOS_E075("Use el chip de la tarjeta."),
    MPOS_E076("Tiempo de espera de la transacción agotado."),
    MPOS_E077("Aplicación de la tarjeta bloqueada."),
    MPOS_E078("La tarjeta fue retirada."),
    MPOS_E079("No se pudo iniciar el Bluetooth."),
    /**
     * E080 to E085 resume the validation rejections for signature, room, restaurant data, CoDi id,
     * search criteria and cashback.
     */
    MPOS_E080("La firma es obligatoria."),
    MPOS_E081("La habitación es obligatoria."),
    MPOS_E082("Mesero, turno y mesa son obligatorios."),
    MPOS_E083("El identificador CoDi no es válido."),
    MPOS_E084("El criterio de búsqueda no es válido."),
    MPOS_E085("El cashback no es válido para el comercio."),
    MPOS_E090("No hay comercios disponibles para la tarjeta."),
    /**
     * Raised for operations that only the QPOS reader supports.
     */
    MPOS_E135("Operación disponible solo para el lector QPOS."),
    MPOS_E144("El monto excede el máximo que acepta el lector."),
    MPOS_E146("La tarjeta no es la misma de la primera lectura."),
    /**
     * E150 and E151 concern reader firmware updates: low power and already up to date.
     */
    MPOS_E150("Conecte el lector a la corriente para actualizar el firmware."),
    MPOS_E151("El lector ya tiene la versión de firmware más reciente.");

    /**
     * Fixed per constant at declaration; getError reads it directly because code inside the enum
     * can reach private fields.
     */
    private final String description;

    MPosErrorMessage(String description) {
        this.description = description;
    }

    /**
     * Builds the error handed to the listener: id "E004" for MPOS_E004 and the catalogue text.
     * The context is part of the signature the library calls; the texts live in this catalogue.
     */
    public static MPosError getError(Context context, MPosErrorMessage message) {
        MPosError error = new MPosError();
        // Every constant starts with "MPOS_", so dropping its five characters leaves the code:
        // MPOS_E144 gives "E144". A null message fails here at name().
        error.setId(message.name().substring("MPOS_".length()));
        // Copies the catalogue text as is, so the app shows the Spanish wording of the constant.
        error.setDescription(message.description);
        return error;
    }
}
