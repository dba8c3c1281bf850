package mx.com.telvinix.mposintegration.enums;

/**
 * Tipo de operación que se consulta: check-ins o reautorizaciones.
 */
public enum MPosSearchCheckinType {
    CHECKIN, REAUTHORIZATION
}
