package mx.com.telvinix.mposintegration.enums;

/**
 * Lectores de tarjeta soportados: QPOS (DSPread) y WALKER_BT (BBPOS por Bluetooth).
 */
public enum MPosDeviceReader {
    QPOS, WALKER_BT
}
