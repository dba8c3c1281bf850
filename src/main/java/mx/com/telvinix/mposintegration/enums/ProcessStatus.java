package mx.com.telvinix.mposintegration.enums;

/**
 * Estado de la actualización de firmware del lector.
 */
public enum ProcessStatus {
    UPDATE_FAIL, UPDATE_SUCCESS, UPDATE_LOWPOWER, UPDATE_ERROR, UPDATING
}
