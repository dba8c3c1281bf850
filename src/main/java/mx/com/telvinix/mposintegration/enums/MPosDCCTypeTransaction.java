package mx.com.telvinix.mposintegration.enums;

/**
 * Moneda elegida en una oferta DCC: la local del comercio o la extranjera de la tarjeta.
 */
public enum MPosDCCTypeTransaction {
    CURRENCY_LOCAL, CURRENCY_FOREIGN
}
