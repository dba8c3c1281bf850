package mx.com.telvinix.mposintegration.enums;

/**
 * Grupo de permisos que pide MPosActivityPermissions: GENERAL (teléfono y ubicación) o AUDIO (micrófono).
 */
public enum Permissions {
    GENERAL, AUDIO
}
