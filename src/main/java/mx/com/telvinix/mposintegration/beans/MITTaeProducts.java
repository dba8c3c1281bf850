package mx.com.telvinix.mposintegration.beans;

/**
 * The type Mit tae products.
 */
public class MITTaeProducts {

  /**
   * Every value is a string, stored exactly as the setters receive it and null until set; no field
   * is checked against another.
   */
  private String stCapt;
  private String idCat;
  private String idProvider;
  private String nameProvider;
  private String id;
  private String description;

  /**
   * Gets description.
   *
   * @return the description
   */
  public String getDescription() { return description; }

  /**
   * Gets id.
   *
   * @return the id
   */
  public String getId() { return id; }

  /**
   * Gets id cat.
   *
   * @return the id cat
   */
  public String getIdCat() { return idCat; }

  /**
   * Gets id provider.
   *
   * @return the id provider
   */
  public String getIdProvider() { return idProvider; }

  /**
   * Gets name provider.
   *
   * @return the name provider
   */
  public String getNameProvider() { return nameProvider; }

  /**
   * Gets st capt.
   *
   * @return the st capt
   */
  public String getStCapt() { return stCapt; }

  /**
   * Sets description.
   *
   * @param description the description
   */
  public void setDescription(String description) {
    // Setters store the value as given, so null or empty strings pass through unchanged.
    this.description = description;
  }

  /**
   * Sets id.
   *
   * @param id the id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Sets id cat.
   *
   * @param idCat the id cat
   */
  public void setIdCat(String idCat) {
    this.idCat = idCat;
  }

  /**
   * Sets id provider.
   *
   * @param idProvider the id provider
   */
  public void setIdProvider(String idProvider) {
    this.idProvider = idProvider;
  }

  /**
   * Sets name provider.
   *
   * @param nameProvider the name provider
   */
  public void setNameProvider(String nameProvider) {
    this.nameProvider = nameProvider;
  }

  /**
   * Sets st capt.
   *
   * @param stCapt the st capt
   */
  public void setStCapt(String stCapt) {
    this.stCapt = stCapt;
  }

  @Override
  public String toString() {
    // Prints the fields in declaration order. Null fields print as null inside the quotes.
    return "MITTaeProducts{" +
            "stCapt='" + stCapt + '\'' +
            ", idCat='" + idCat + '\'' +
            ", idProvider='" + idProvider + '\'' +
            ", nameProvider='" + nameProvider + '\'' +
            ", id='" + id + '\'' +
            ", description='" + description + '\'' +
            '}';
  }
}
