package mx.com.telvinix.mposintegration.enums;

/**
 * Resultado de una transacción según la etiqueta response de la respuesta del gateway.
 */
public enum MPosResponse {
    APPROVED, DENIED, ERROR
}
