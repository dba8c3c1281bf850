package mx.com.telvinix.mposintegration.enums;

/**
 * Ajuste del lector QPOS cuyo resultado se reporta en onReturnQPosProcessResult.
 */
public enum MPosQPOSProcess {
    PROCESS_SLEEP_TIME, PROCESS_SHUTDOWN_TIME
}
