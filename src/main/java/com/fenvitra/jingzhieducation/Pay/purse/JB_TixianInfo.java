/*
 * Holds one record as a plain bean: an amount, bank details, creator and customer ids, status
 * codes and timestamps. Each value sits in a private field that is read and written only through
 * its own getter and setter, with no checks or conversion. The fields keep their capitalised
 * spellings, which any mapper that works on field names sees as written.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

public class JB_TixianInfo {
  /**
   * A double, so amounts carry binary rounding; 0.1, for example, is not stored exactly.
   */
  private double PayAmount;
  /**
   * Times are kept as strings and never parsed here.
   */
  private String CreatedTime;
  private int ID;
  /**
   * String key kept alongside the int ID; nothing here ties the two together.
   */
  private String KeyID;
  private String  BankBranch;
  private String  BankCode;
  private String  BankContact;
  private String  BankName;
  private int CreateID;
  private String  CreateName;
  private int CustomerID;
  /**
   * Status codes are raw ints with no meaning defined here; when never set they stay 0.
   */
  private int  JZStatus;
  private String PayCode;
  private int  PayStatus;
  private String  PayTime;
  /**
   * Also a raw int code, 0 when unset.
   */
  private int PaymentMethod;
  private String Remark;

  public double getPayAmount() {
    return PayAmount;
  }

  public void setPayAmount(double payAmount) {
    PayAmount = payAmount;
  }

  public String getCreatedTime() {
    return CreatedTime;
  }

  public void setCreatedTime(String createdTime) {
    CreatedTime = createdTime;
  }

  public int getID() {
    return ID;
  }

  /**
   * this. is needed because the parameter has the same name as the field.
   */
  public void setID(int ID) {
    this.ID = ID;
  }

  public String getKeyID() {
    return KeyID;
  }

  public void setKeyID(String keyID) {
    KeyID = keyID;
  }

  public String getBankBranch() {
    return BankBranch;
  }

  public void setBankBranch(String bankBranch) {
    BankBranch = bankBranch;
  }

  public String getBankCode() {
    return BankCode;
  }

  public void setBankCode(String bankCode) {
    BankCode = bankCode;
  }

  public String getBankContact() {
    return BankContact;
  }

  public void setBankContact(String bankContact) {
    BankContact = bankContact;
  }

  public String getBankName() {
    return BankName;
  }

  public void setBankName(String bankName) {
    BankName = bankName;
  }

  public int getCreateID() {
    return CreateID;
  }

  public void setCreateID(int createID) {
    CreateID = createID;
  }

  public String getCreateName() {
    return CreateName;
  }

  public void setCreateName(String createName) {
    CreateName = createName;
  }

  public int getCustomerID() {
    return CustomerID;
  }

  public void setCustomerID(int customerID) {
    CustomerID = customerID;
  }

  public int getJZStatus() {
    return JZStatus;
  }

  /**
   * The parameter shadows the field here as well, hence this.
   */
  public void setJZStatus(int JZStatus) {
    this.JZStatus = JZStatus;
  }

  public String getPayCode() {
    return PayCode;
  }

  public void setPayCode(String payCode) {
    PayCode = payCode;
  }

  public int getPayStatus() {
    return PayStatus;
  }

  public void setPayStatus(int payStatus) {
    PayStatus = payStatus;
  }

  public String getPayTime() {
    return PayTime;
  }

  public void setPayTime(String payTime) {
    PayTime = payTime;
  }

  public int getPaymentMethod() {
    return PaymentMethod;
  }

  public void setPaymentMethod(int paymentMethod) {
    PaymentMethod = paymentMethod;
  }

  public String getRemark() {
    return Remark;
  }

  public void setRemark(String remark) {
    Remark = remark;
  }
}
