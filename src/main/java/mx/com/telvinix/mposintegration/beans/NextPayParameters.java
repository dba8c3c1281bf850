package mx.com.telvinix.mposintegration.beans;

/**
 * NextPay data that a MOTO sale adds to its data2 block (XmlRequestBuilder2.data2Xml). Set on
 * the controller with MITMPosController.setNextPayParameters before sendPay.
 */
public class NextPayParameters {

    private final String transactionType;
    private final String promotory;
    private final String lob;
    private final String referenceType;
    private final String email;

    public NextPayParameters(String transactionType, String promotory, String lob, String referenceType, String email) {
        this.transactionType = transactionType;
        this.promotory = promotory;
        this.lob = lob;
        this.referenceType = referenceType;
        this.email = email;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getPromotory() {
        return promotory;
    }

    public String getLob() {
        return lob;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public String getEmail() {
        return email;
    }
}
