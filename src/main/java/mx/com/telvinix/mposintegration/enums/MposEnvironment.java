package mx.com.telvinix.mposintegration.enums;

/**
 * Ambiente del gateway de pagos (ver MposHelper.getEnvironmentUrl).
 */
public enum MposEnvironment {
    DEV, QA, PROD
}
