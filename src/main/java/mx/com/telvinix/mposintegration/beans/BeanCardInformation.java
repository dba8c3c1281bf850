/*
 * Holds what a card read produced: the raw tlv string, masked PAN, holder name, expiration, the
 * reading type and a chip-and-PIN flag. Callers set each value on its own and read it back
 * unchanged. Nothing is checked or derived here, so any string stays null and the flag stays false
 * until it is set.
 */
package mx.com.telvinix.mposintegration.beans;

import mx.com.telvinix.mposintegration.enums.ReadingType;

public class BeanCardInformation {

    private String tlv;
    private String maskedPan;
    private String cardHolderName;
    private String cardExpiration;
    private ReadingType readingType;
    private boolean isChipAndPin; //Indicates whether the transaction was performed using chip and pin.

    public String getCardExpiration() {
        return cardExpiration;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public ReadingType getReadingType() {
        return readingType;
    }

    public String getTlv() {
        return tlv;
    }

    public boolean isChipAndPin() {
        return isChipAndPin;
    }

    public void setCardExpiration(String cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    /**
     * The setter drops the "is" prefix that the field carries. The field is assigned without
     * "this" because the parameter has a different name.
     */
    public void setChipAndPin(boolean chipAndPin) {
        isChipAndPin = chipAndPin;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setReadingType(ReadingType readingType) {
        this.readingType = readingType;
    }

    public void setTlv(String tlv) {
        this.tlv = tlv;
    }

    @Override
    public String toString() {
        // readingType is printed without quotes and uses the enum's own toString, so null shows as
        // null. tlv, maskedPan and the other strings are printed exactly as stored.
        return "BeanCardInformation{" +
                "tlv='" + tlv + '\'' +
                ", maskedPan='" + maskedPan + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", cardExpiration='" + cardExpiration + '\'' +
                ", readingType=" + readingType +
                ", isChipAndPin=" + isChipAndPin +
                '}';
    }
}
