/*
 * Describes a card reader: boot loader, firmware and hardware versions, battery level, serial
 * number, model, markDevice, and the flags isContactless and isOnCharging. Values are set one by
 * one and read back unchanged. Nothing here queries the device, so the bean shows only what its
 * caller last stored. BeanRequestPayment keeps this object by reference, so filling it in after
 * attaching it still shows up in that request.
 */
package mx.com.telvinix.mposintegration.beans;

/**
 * The type Mpos bean reader.
 */
public class MPosBeanReader {

    private String bootLoaderVersion;
    private String firmwareVersion;
    private String hardwareVersion;
    /**
     * levelBattery is kept as text with no range check.
     */
    private String levelBattery;
    private String serialNumber;
    private String modelDevice;
    private String markDevice;
    /**
     * Both flags default to false, so a reader that was never filled in reads as not contactless
     * and not charging.
     */
    private boolean isContactless;
    private boolean isOnCharging;

    public String getBootLoaderVersion() {
        return bootLoaderVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getLevelBattery() {
        return levelBattery;
    }

    public String getMarkDevice() {
        return markDevice;
    }

    public String getModelDevice() {
        return modelDevice;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isContactless() {
        return isContactless;
    }

    public boolean isOnCharging() {
        return isOnCharging;
    }

    public void setBootLoaderVersion(String bootLoaderVersion) {
        this.bootLoaderVersion = bootLoaderVersion;
    }

    /**
     * setContactless and setOnCharging drop the "is" prefix that the fields and getters carry.
     */
    public void setContactless(boolean contactless) {
        isContactless = contactless;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setLevelBattery(String levelBattery) {
        this.levelBattery = levelBattery;
    }

    public void setMarkDevice(String markDevice) {
        this.markDevice = markDevice;
    }

    public void setModelDevice(String modelDevice) {
        this.modelDevice = modelDevice;
    }

    public void setOnCharging(boolean onCharging) {
        isOnCharging = onCharging;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        // The label printed is MposBeanReader, with a lowercase p, which differs from the class
        // name; searches of printed output must match that text.
        return "MposBeanReader{" +
                "bootLoaderVersion='" + bootLoaderVersion + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", levelBattery='" + levelBattery + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", modelDevice='" + modelDevice + '\'' +
                ", markDevice='" + markDevice + '\'' +
                ", isContactless=" + isContactless +
                ", isOnCharging=" + isOnCharging +
                '}';
    }
}
