package mx.com.telvinix.mposintegration.enums;

/**
 * Tipo de venta; decide qué bloque de transacción arma XmlRequestBuilder2.
 */
public enum SellType {
    RETAIL, RESTAURANT, CHECKIN, CHECKOUT, MOTO
}
