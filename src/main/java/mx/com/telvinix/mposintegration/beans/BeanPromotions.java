/*
 * Holds one promotion as three strings: idPromotion, descPromotion and key. The accessors store
 * and return them unchanged with no checks, so an unset field stays null.
 */
package mx.com.telvinix.mposintegration.beans;

public class BeanPromotions {
    private String idPromotion;

    private String descPromotion;

    private String key;

    public String getDescPromotion() { return descPromotion;}

    public String getIdPromotion() { return idPromotion;}

    public String getKey() { return key;}

    public void setDescPromotion(String descPromotion) {
        this.descPromotion = descPromotion;
    }

    public void setIdPromotion(String idPromotion) {
        this.idPromotion = idPromotion;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Prints all three fields in single quotes, so a null field appears as 'null'.
        return "BeanPromotions{" +
                "idPromotion='" + idPromotion + '\'' +
                ", descPromotion='" + descPromotion + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
