package mx.com.telvinix.mposintegration.enums;

/**
 * Forma de lectura que se pide al lector QPOS; sin valor se acepta chip, banda o contactless.
 */
public enum MPosReadingType {
    CHIP, SWIPE, NFC, ALL_NFC_UP
}
