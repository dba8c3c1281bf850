/*
 * Collects what a single operation sends: credentials, company, merchant and branch identifiers,
 * amounts, card and EMV read values, table-service details, rewards and cashback options, and
 * references to the reader, the phone snapshot and the DCC data. Callers fill it one setter at a
 * time, and consumers read it back through the getters. Nothing is validated or derived, so unset
 * strings stay null and flags stay false. Related values are set independently, so keeping them
 * consistent is the caller's job.
 */
package mx.com.telvinix.mposintegration.beans;

import mx.com.telvinix.mposintegration.enums.MPosDeviceReader;
import mx.com.telvinix.mposintegration.enums.ReadingType;
import mx.com.telvinix.mposintegration.enums.SellType;

public class BeanRequestPayment {

    private String user;
    /**
     * Held as plain text and printed verbatim by toString, as are cvv, pinCC and newPassword.
     */
    private String password;
    private String company;
    private String merchant;
    private String branch;
    /**
     * operationType is free text; unlike sellType, mposDeviceReader and readingType, it is not
     * restricted by an enum.
     */
    private String operationType;
    private String country;
    private String currency;
    private String cvv;
    private String userTransaction;
    /**
     * amount, like tipAmount and cashBackAmount, is a string. Its format and decimals are whatever
     * the caller supplies, and nothing here parses it.
     */
    private String amount;
    private String reference;
    private String limitMCI;
    private String newPassword;
    private String typeCard;
    private String ccType;
    /**
     * Card read data (tracks, tags, arqc, appID, appIDLabel, ksn and maskedPan) is stored exactly
     * as given, with no length or format check.
     */
    private String tracks;
    private String tags;
    private String chipName;
    private String pinCC;
    private String postEntryMode;
    private String arqc;
    private String appID;
    private String appIDLabel;
    private String ksn;
    private String maskedPan;
    /**
     * room, waiter, turn, table and tipAmount are optional. They stay null unless set, and
     * toString still lists them.
     */
    private String room;
    private String waiter;
    private String turn;
    private String table;
    private String tipAmount;
    /**
     * No rule ties cardNumber, cardExpiration or cardHolder to maskedPan or the reader data, so
     * any of them can be set without the others.
     */
    private String cardNumber;
    private String cardExpiration;
    private String cardHolder;
    /**
     * rewardsAction and rewarded are independent: setting one leaves the other unchanged.
     */
    private String rewardsAction;
    private boolean rewarded;
    private boolean vip;

    /**
     * The enum-typed settings are null until set and print through their own toString.
     */
    private SellType sellType;

    private MPosDeviceReader mposDeviceReader;

    private ReadingType readingType;

    /**
     * These are three independent flags, all false by default. Nothing here makes them exclusive
     * or matches them to readingType.
     */
    private boolean chipTransaction;
    private boolean contactlessTransaction;
    private boolean chipAndPinTransaction;

    /**
     * For the reader, phone and DCC objects, the setters keep the caller's object itself, so later
     * changes to it show through this request.
     */
    private MPosBeanReader mposBeanReader;

    private BeanPhoneDevice beanPhoneDevice;

    private MPosDCCTransaction mPosDCCTransaction;

    private String folio;

    private String auth;

    /**
     * cashBackAmount is kept apart from the cashBack flag. A true flag with a null amount, or an
     * amount with a false flag, is possible because neither setter touches the other.
     */
    private String cashBackAmount;

    private boolean cashBack;

    public String getAmount() {
        return amount;
    }
    public String getAppID() {
        return appID;
    }
    public String getAppIDLabel() {
        return appIDLabel;
    }
    public String getArqc() {
        return arqc;
    }
    public String getAuth() {
        return auth;
    }
    /**
     * Returns the stored BeanPhoneDevice itself. Its readings date from when it was built, not
     * from when this getter runs.
     */
    public BeanPhoneDevice getBeanPhoneDevice() {
        return beanPhoneDevice;
    }
    public String getBranch() {
        return branch;
    }
    public String getCardExpiration() {
        return cardExpiration;
    }
    public String getCardHolder() {
        return cardHolder;
    }
    public String getCardNumber() {
        return cardNumber;
    }
    public String getCashBackAmount() {
        return cashBackAmount;
    }
    public String getCcType() {
        return ccType;
    }
    public String getChipName() {
        return chipName;
    }
    public String getCompany() {
        return company;
    }
    public String getCountry() {
        return country;
    }
    public String getCurrency() {
        return currency;
    }
    public String getCvv() {
        return cvv;
    }
    public String getFolio() {
        return folio;
    }
    public String getKsn() {
        return ksn;
    }
    public String getLimitMCI() {
        return limitMCI;
    }
    public String getMaskedPan() {
        return maskedPan;
    }
    public String getMerchant() {
        return merchant;
    }
    /**
     * Returns the shared reader object rather than a copy.
     */
    public MPosBeanReader getMposBeanReader() {
        return mposBeanReader;
    }
    public MPosDeviceReader getMposDeviceReader() {
        return mposDeviceReader;
    }
    public String getNewPassword() {
        return newPassword;
    }
    public String getOperationType() {
        return operationType;
    }
    public String getPassword() {
        return password;
    }
    public String getPinCC() {
        return pinCC;
    }
    public String getPostEntryMode() {
        return postEntryMode;
    }
    public ReadingType getReadingType() {
        return readingType;
    }
    public String getReference() {
        return reference;
    }
    public String getRewardsAction() {
        return rewardsAction;
    }
    public String getRoom() {
        return room;
    }
    public SellType getSellType() {
        return sellType;
    }
    public String getTable() {
        return table;
    }
    public String getTags() {
        return tags;
    }
    public String getTipAmount() {
        return tipAmount;
    }
    public String getTracks() {
        return tracks;
    }
    public String getTurn() {
        return turn;
    }
    public String getTypeCard() {
        return typeCard;
    }
    public String getUser() {
        return user;
    }
    public String getUserTransaction() {
        return userTransaction;
    }
    public String getWaiter() {
        return waiter;
    }

    /**
     * The lowercase m after get and set follows the field name, so callers must use exactly these
     * method names.
     */
    public MPosDCCTransaction getmPosDCCTransaction() {
        return mPosDCCTransaction;
    }

    public boolean isCashBack() {
        return cashBack;
    }

    public boolean isChipAndPinTransaction() {
        return chipAndPinTransaction;
    }

    public boolean isChipTransaction() {
        return chipTransaction;
    }

    public boolean isContactlessTransaction() {
        return contactlessTransaction;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Stores the text unchanged, with no trimming, parsing or null check.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppIDLabel(String appIDLabel) {
        this.appIDLabel = appIDLabel;
    }

    public void setArqc(String arqc) {
        this.arqc = arqc;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Building a BeanPhoneDevice reads the phone and may request permissions through an Activity,
     * so create it while such a context is available and then pass it here.
     */
    public void setBeanPhoneDevice(BeanPhoneDevice beanPhoneDevice) {
        this.beanPhoneDevice = beanPhoneDevice;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCardExpiration(String cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Changes only the flag; cashBackAmount keeps whatever value it had.
     */
    public void setCashBack(boolean cashBack) {
        this.cashBack = cashBack;
    }

    public void setCashBackAmount(String cashBackAmount) {
        this.cashBackAmount = cashBackAmount;
    }

    public void setCcType(String ccType) {
        this.ccType = ccType;
    }

    public void setChipAndPinTransaction(boolean chipAndPinTransaction) {
        this.chipAndPinTransaction = chipAndPinTransaction;
    }

    public void setChipName(String chipName) {
        this.chipName = chipName;
    }

    public void setChipTransaction(boolean chipTransaction) {
        this.chipTransaction = chipTransaction;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContactlessTransaction(boolean contactlessTransaction) {
        this.contactlessTransaction = contactlessTransaction;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setLimitMCI(String limitMCI) {
        this.limitMCI = limitMCI;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    /**
     * Keeps a reference to the caller's reader object rather than a copy.
     */
    public void setMposBeanReader(MPosBeanReader mposBeanReader) {
        this.mposBeanReader = mposBeanReader;
    }

    public void setMposDeviceReader(MPosDeviceReader mposDeviceReader) {
        this.mposDeviceReader = mposDeviceReader;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPinCC(String pinCC) {
        this.pinCC = pinCC;
    }

    public void setPostEntryMode(String postEntryMode) {
        this.postEntryMode = postEntryMode;
    }

    public void setReadingType(ReadingType readingType) {
        this.readingType = readingType;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setRewardsAction(String rewardsAction) {
        this.rewardsAction = rewardsAction;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSellType(SellType sellType) {
        this.sellType = sellType;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTracks(String tracks) {
        this.tracks = tracks;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public void setTypeCard(String typeCard) {
        this.typeCard = typeCard;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserTransaction(String userTransaction) {
        this.userTransaction = userTransaction;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setWaiter(String waiter) {
        this.waiter = waiter;
    }

    public void setmPosDCCTransaction(MPosDCCTransaction mPosDCCTransaction) {
        this.mPosDCCTransaction = mPosDCCTransaction;
    }

    @Override
    public String toString() {
        // Lists every field in a fixed order, with nested objects printed through their own
        // toString. BeanPhoneDevice defines no toString, so it prints with the one it inherits.
        // isCashBack is the only boolean wrapped in quotes.
        return "BeanRequestPayment{" +
                "user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", company='" + company + '\'' +
                ", merchant='" + merchant + '\'' +
                ", branch='" + branch + '\'' +
                ", operationType='" + operationType + '\'' +
                ", country='" + country + '\'' +
                ", currency='" + currency + '\'' +
                ", cvv='" + cvv + '\'' +
                ", userTransaction='" + userTransaction + '\'' +
                ", amount='" + amount + '\'' +
                ", reference='" + reference + '\'' +
                ", limitMCI='" + limitMCI + '\'' +
                ", newPassword='" + newPassword + '\'' +
                ", typeCard='" + typeCard + '\'' +
                ", ccType='" + ccType + '\'' +
                ", tracks='" + tracks + '\'' +
                ", tags='" + tags + '\'' +
                ", chipName='" + chipName + '\'' +
                ", pinCC='" + pinCC + '\'' +
                ", postEntryMode='" + postEntryMode + '\'' +
                ", arqc='" + arqc + '\'' +
                ", appID='" + appID + '\'' +
                ", appIDLabel='" + appIDLabel + '\'' +
                ", ksn='" + ksn + '\'' +
                ", maskedPan='" + maskedPan + '\'' +
                ", isChipTransaction=" + chipTransaction +
                ", isContactlessTransaction=" + contactlessTransaction +
                ", isChipAndPinTransaction=" + chipAndPinTransaction +
                ", room='" + room + '\'' +
                ", waiter='" + waiter + '\'' +
                ", turn='" + turn + '\'' +
                ", table='" + table + '\'' +
                ", tipAmount='" + tipAmount + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardExpiration='" + cardExpiration + '\'' +
                ", cardHolder='" + cardHolder + '\'' +
                ", rewardsAction='" + rewardsAction + '\'' +
                ", isRewarded=" + rewarded +
                ", isVip=" + vip +
                ", sellType=" + sellType +
                ", mposDeviceReader=" + mposDeviceReader +
                ", readingType=" + readingType +
                ", mposBeanReader=" + mposBeanReader +
                ", beanPhoneDevice=" + beanPhoneDevice +
                ", mPosDCCTransaction=" + mPosDCCTransaction +
                ", folio='" + folio + '\'' +
                ", auth='" + auth + '\'' +
                ", cashBackAmount='" + cashBackAmount + '\'' +
                ", isCashBack='" + cashBack + '\'' +
                '}';
    }
}
