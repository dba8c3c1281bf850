/*
 * Carries one transaction record as eight strings: id, card, amount, reference, date, status,
 * intents and stOffline. The fields have no access modifier, so classes in the same package can
 * read or write them without the accessors. No value is parsed or validated here.
 */
package mx.com.telvinix.mposintegration.beans;

public class BeanNextPayTransaction {

    /**
     * All eight fields start null and stay null until set, either directly or through a setter.
     */
    String id;
    String card;
    /**
     * amount and date are plain text. Any arithmetic, sorting or date comparison has to parse them
     * first.
     */
    String amount;
    String reference;
    String date;
    String status;
    String intents;
    String stOffline;

    public String getAmount() {
        return amount;
    }

    public String getCard() {
        return card;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIntents() {
        return intents;
    }

    public String getReference() {
        return reference;
    }

    public String getStOffline() {
        return stOffline;
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntents(String intents) {
        this.intents = intents;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStOffline(String stOffline) {
        this.stOffline = stOffline;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', which looks
        // the same as the literal text null.
        return "BeanNextPayTransaction{" +
                "id='" + id + "'" +
                ", card='" + card + '\'' +
                ", amount='" + amount + '\'' +
                ", reference='" + reference + '\'' +
                ", date='" + date + '\'' +
                ", status='" + status + '\'' +
                ", intents='" + intents + '\'' +
                ", stOffline='" + stOffline + '\'' +
                '}';
    }
}
