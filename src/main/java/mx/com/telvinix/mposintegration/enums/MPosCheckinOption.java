package mx.com.telvinix.mposintegration.enums;

/**
 * Campo por el que se buscan check-ins: la referencia o el cuarto.
 */
public enum MPosCheckinOption {
    REFERENCE, ROOM
}
