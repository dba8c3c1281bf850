package mx.com.telvinix.mposintegration.beans;

import java.util.ArrayList;

import mx.com.telvinix.mposintegration.enums.ReadingType;

/**
 * The card information bean.
 *
 */
public class MPosCardInformation {

  /**
   * Null until set. The list is held by reference, not copied, so later changes by the caller show
   * here.
   */
  private ArrayList<String> binRewards;
  private String cardExpiration;
  private String cardHolderName;
  private String maskedPan;
  private ReadingType readingType; //Indicates the type of card reading.
  private boolean isAmexSwipe; //Indicates whether the authorization is Amex and the reading type is Swipe.
  private boolean isEMV; //Indicates whether the reading has an EMV profile.
  private boolean isRewards; //Indicates whether the card information has rewards.

  /**
   * Gets the bin rewards.
   *
   * @return the rewards bins.
   */
  public ArrayList<String> getBinRewards() {
    // Returns the same list instance, so a caller can change the stored bins in place.
    return binRewards;
  }

  /**
   * Gets the card expiration.
   *
   * @return the card expiration.
   */
  public String getCardExpiration() {
    return cardExpiration;
  }

  /**
   * Gets the cardholder name.
   *
   * @return the cardholder name.
   */
  public String getCardHolderName() {
    return cardHolderName;
  }

  /**
   * Gets the masked pan.
   *
   * @return the masked pan.
   */
  public String getMaskedPan() {
    return maskedPan;
  }

  /**
   * Gets the reading type.
   *
   * @return type of card reading.
   */
  public ReadingType getReadingType() {
    return readingType;
  }

  /**
   * Gets the property isAmexSwipe.
   *
   * @return is Amex and the reading type is Swipe.
   */
  public boolean isAmexSwipe() {
    return isAmexSwipe;
  }

  /**
   * is EMV profile.
   *
   * @return true when the reading has an EMV profile, false if not.
   */
  public boolean isEMV() {
    return isEMV;
  }

  /**
   * if card information has rewards.
   *
   * @return true when the card information has rewards, false if not.
   */
  public boolean isRewards() {
    return isRewards;
  }

  /**
   * Sets property isAmexSwipe.
   *
   * @param amexSwipe is Amex and the reading type is Swipe.
   */
  public void setAmexSwipe(boolean amexSwipe) {
    isAmexSwipe = amexSwipe;
  }

  /**
   * Sets property binRewards.
   *
   * @param binRewards contains values for program rewards associated with the entered card.
   */
  public void setBinRewards(ArrayList<String> binRewards) {
    // No copy is made, and passing null clears the bins.
    this.binRewards = binRewards;
  }

  /**
   * Sets property cardExpiration.
   *
   * @param cardExpiration card expiration.
   */
  public void setCardExpiration(String cardExpiration) {
    this.cardExpiration = cardExpiration;
  }

  /**
   * Sets property cardHolderName.
   *
   * @param cardHolderName cardholder name.
   */
  public void setCardHolderName(String cardHolderName) {
    this.cardHolderName = cardHolderName;
  }

  /**
   * Sets property isEMV.
   *
   * @param isEMV set EMV profile to a reading.
   */
  public void setEMV(boolean isEMV) {
    // Plain assignment; nothing ties this flag to readingType.
    this.isEMV = isEMV;
  }

  /**
   * Sets property maskedPan.
   *
   * @param maskedPan masked pan.
   */
  public void setMaskedPan(String maskedPan) {
    this.maskedPan = maskedPan;
  }

  /**
   * Sets property readingType.
   *
   * @param readingType card reading type.
   */
  public void setReadingType(ReadingType readingType) {
    this.readingType = readingType;
  }

  /**
   * Sets property isRewards.
   *
   * @param rewards whether the card information has rewards.
   */
  public void setRewards(boolean rewards) {
    // A separate flag: nothing checks it against whether binRewards is null, empty or filled.
    isRewards = rewards;
  }

  @Override
  public String toString() {
    // Fields print as stored. binRewards uses the list's own format, such as [1234, 5678], or null
    // when unset.
    return "MPosCardInformation{" +
      "cardHolderName='" + cardHolderName + '\'' +
      ", maskedPan='" + maskedPan + '\'' +
      ", cardExpiration='" + cardExpiration + '\'' +
      ", readingType=" + readingType +
      ", isAmexSwipe=" + isAmexSwipe +
      ", isEMV=" + isEMV +
      ", isRewards=" + isRewards +
      ", binRewards=" + binRewards +
      '}';
  }
}
