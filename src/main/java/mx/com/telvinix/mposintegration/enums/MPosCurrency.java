package mx.com.telvinix.mposintegration.enums;

/**
 * Monedas que acepta el SDK.
 */
public enum MPosCurrency {
    MXN, USD, EUR, GBP, CAD, JPY, AUD
}
