package mx.com.telvinix.mposintegration.enums;

/**
 * Estado de una solicitud CoDi: cdEstatus P, 00 o cualquier otro.
 */
public enum MPosCodiStatusValue {
    PENDING, OK, ELSE
}
