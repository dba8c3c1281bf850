/*
 * Holds one merchant account entry: a name and merchant id, currency text, an affiliation, the
 * stMSI status string, an array of term values and cash-back settings. MPosLogin's parser fills
 * only name and merchant. The other fields stay null or false unless they are set through setters.
 */
package mx.com.telvinix.mposintegration.beans;

import java.util.Arrays;

/**
 * Esta clase es utilizada en Login para representar una cuenta MSI (Meses sin Intereses)
 */
public class MPosMerchant {
    private String name;
    private String merchant;
    private String currency;
    private String cdCurrency;

    /**
     * Exposed through getStMSC and setStMSC, whose names differ from the field, so tools that map
     * by property name will see stMSC.
     */
    private String stMSI;
    private String afiliacion;// AF afiliación
    /**
     * The array is stored and returned by reference, so changing one of its elements changes it
     * for every holder of this object.
     */
    private String[] plazosMCI;

    private boolean hasCashBack;
    /**
     * The cash-back limits are text, and nothing here ties them to the hasCashBack flag.
     */
    private String amountCashBackMax;
    private String amountCashBackCommission;

    //Constructor por default
    public MPosMerchant(){ }

    public String getAfiliacion() {
        return afiliacion;
    }

    public String getAmountCashBackCommission() {
        return amountCashBackCommission;
    }

    public String getAmountCashBackMax() {
        return amountCashBackMax;
    }

    public String getCdCurrency() {
        return cdCurrency;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getName() {
        return name;
    }

    public String[] getPlazosMCI() {
        return plazosMCI;
    }

    public String getStMSC() {
        return stMSI;
    }

    /**
     * Because the getter is named isHasCashBack, JavaBean tools derive the property name
     * hasCashBack.
     */
    public boolean isHasCashBack() {
        return hasCashBack;
    }

    public void setAfiliacion(String afiliacion) {
        this.afiliacion = afiliacion;
    }

    public void setAmountCashBackCommission(String amountCashBackCommission) {
        this.amountCashBackCommission = amountCashBackCommission;
    }

    public void setAmountCashBackMax(String amountCashBackMax) {
        this.amountCashBackMax = amountCashBackMax;
    }

    public void setCdCurrency(String cdCurrency) {
        this.cdCurrency = cdCurrency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHasCashBack(boolean hasCashBack) {
        this.hasCashBack = hasCashBack;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlazosMCI(String[] plazosMCI) {
        this.plazosMCI = plazosMCI;
    }

    public void setStMSC(String stMSI) {
        this.stMSI = stMSI;
    }

    @Override
    public String toString() {
        // plazosMCI is printed through Arrays.toString, so the terms appear as values and a null
        // array prints as null; hasCashBack is quoted like the string fields.
        return "MPosMerchant{" +
                "name='" + name + '\'' +
                ", merchant='" + merchant + '\'' +
                ", currency='" + currency + '\'' +
                ", cdCurrency='" + cdCurrency + '\'' +
                ", stMSC='" + stMSI + '\'' +
                ", afiliacion='" + afiliacion + '\'' +
                ", hasCashBack='" + hasCashBack + '\'' +
                ", amountCashBackMax='" + amountCashBackMax + '\'' +
                ", amountCashBackCommission='" + amountCashBackCommission + '\'' +
                ", plazosMCI=" + Arrays.toString(plazosMCI) +
                '}';
    }
}
