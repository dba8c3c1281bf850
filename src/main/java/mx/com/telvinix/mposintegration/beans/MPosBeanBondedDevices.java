package mx.com.telvinix.mposintegration.beans;

/**
 * The type Mpos bean bonded devices.
 */
public class MPosBeanBondedDevices {

  private String name;
  /**
   * The address is a plain string, and no format is checked.
   */
  private String address;

  /**
   * Gets address.
   *
   * @return the address
   */
  public String getAddress() { return address; }

  /**
   * Gets name.
   *
   * @return the name
   */
  public String getName() { return name; }

  /**
   * Sets address.
   *
   * @param address the address
   */
  public void setAddress(String address) { this.address = address; }

  /**
   * Sets name.
   *
   * @param name the name
   */
  public void setName(String name) { this.name = name; }

  @Override
  public String toString() {
    // The output label is BeanBondedDevices, not the class name.
    return "BeanBondedDevices{" +
            "name='" + name + '\'' +
            ", address='" + address + '\'' +
            '}';
  }
}
