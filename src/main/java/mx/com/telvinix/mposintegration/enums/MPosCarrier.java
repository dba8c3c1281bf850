package mx.com.telvinix.mposintegration.enums;

/**
 * Compañía telefónica del número al que se envía el SMS del voucher.
 */
public enum MPosCarrier {
    TELCEL, MOVISTAR, IUSACELL, UNEFON
}
