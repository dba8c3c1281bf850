package mx.com.telvinix.mposintegration.beans;

/**
 * This bean is used to store information about business lines.
 */
public class BeanBusinessLine {

    /**
     * Represents the business identifier.
     */
    private String idLinea;

    /**
     * Represents the description business line.
     */
    private String descLinea;

    /**
     * Gets the business description.
     *
     * @return the business description.
     */
    public String getDescLinea() {
        return descLinea;
    }

    /**
     * Gets the business identifier.
     *
     * @return the business identifier.
     */
    public String getIdLinea() {
        return idLinea;
    }

    /**
     * Sets the description business line.
     *
     * @param descLinea the description business line.
     */
    public void setDescLinea(String descLinea) {
        this.descLinea = descLinea;
    }

    /**
     * Sets the business line identifier.
     *
     * @param idLinea the code business line.
     */
    public void setIdLinea(String idLinea) {
        // Nothing is validated: null, empty or duplicate identifiers are stored exactly as given.
        this.idLinea = idLinea;
    }

    @Override
    public String toString() {
        return "BeanBusinessLine{" +
                "idLinea='" + idLinea + '\'' +
                ", descLinea='" + descLinea + '\'' +
                '}';
    }
}
