package mx.com.telvinix.mposintegration.enums;

/**
 * Forma en que se leyó la tarjeta; decide el posentrymode y el bloque de tarjeta de la petición.
 */
public enum ReadingType {
    SWIPE, CHIP, CONTACTLESS_SWIPE, CONTACTLESS_CHIP
}
