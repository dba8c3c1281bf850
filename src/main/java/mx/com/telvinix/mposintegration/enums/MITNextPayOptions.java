package mx.com.telvinix.mposintegration.enums;

/**
 * Filtro de la consulta de transacciones NextPay: fuera de línea o en línea.
 */
public enum MITNextPayOptions {
    OFFLINE, ONLINE
}
