/*
 * Holds a role definition's per-module selections as string arrays, plus a showAssignedRequests
 * choice that defaults to "All". Each array field is null until its setter runs, and it is stored
 * and returned as the same array reference, so a caller that changes a returned array changes the
 * form's state. Most setters log the incoming value at FINEST. showAssignedRequests is logged at
 * INFO on both set and get, and setReportsControl logs nothing.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RoleDefForm extends SetUpCommonForm {

  /**
   * One logger shared by all instances and named after this class, so its configured level decides
   * whether the FINEST traces below appear.
   */
  private static Logger logger = Logger.getLogger(RoleDefForm.class.getName());

  private String[] woControl = null;
  private String[] prControl = null;
  private String[] chControl = null;
  private String[] assetControl = null;
  private String[] wsControl = null;
  private String[] purchaseControl = null;
  private String[] contractControl = null;
  private String[] servicecontractsControl = null;
  private String[] solutionControl = null;
  private String[] accountsControl = null;
  /**
   * Unlike the array fields, this starts non-null, so a form never populated for this property
   * reads "All".
   */
  private String showAssignedRequests = "All";
  private String[] reportsControl = null;

  public void setWoControl(String[] woControl) {
    // Because a String[] is also an Object[], this call resolves to the Object[] overload, so {0}
    // is filled with the array's first element; for example {"2","5"} logs "2". The message is
    // only formatted when FINEST is enabled.
    logger.log(Level.FINEST, "setting woControl...{0}", woControl);
    this.woControl = woControl;
  }

  public String[] getWoControl() {
    return woControl;
  }

  public void setAssetControl(String[] assetControl) {
    logger.log(Level.FINEST, "setting assetControl...{0}", assetControl);
    this.assetControl = assetControl;
  }

  public String[] getAssetControl() {
    return assetControl;
  }

  public void setWsControl(String[] wsControl) {
    logger.log(Level.FINEST, "setting wsControl...{0}", wsControl);
    this.wsControl = wsControl;
  }

  public String[] getWsControl() {
    return wsControl;
  }

  public void setPurchaseControl(String[] purchaseControl) {
    logger.log(Level.FINEST, "setting purchaseControl...{0}", purchaseControl);
    this.purchaseControl = purchaseControl;
  }

  public String[] getPurchaseControl() {
    return purchaseControl;
  }

  public void setContractControl(String[] contractControl) {
    logger.log(Level.FINEST, "setting contractControl...{0}", contractControl);
    this.contractControl = contractControl;
  }

  public String[] getContractControl() {
    return contractControl;
  }

  public void setSolutionControl(String[] solutionControl) {
    logger.log(Level.FINEST, "setting solutionControl...{0}", solutionControl);
    this.solutionControl = solutionControl;
  }

  public String[] getSolutionControl() {
    return solutionControl;
  }

  public void setAccountsControl(String[] accountsControl) {
    logger.log(Level.FINEST, "setting accountsControl...{0}", accountsControl);
    this.accountsControl = accountsControl;
  }

  public String[] getAccountsControl() {
    return accountsControl;
  }

  public void setShowAssignedRequests(String showAssignedRequests) {
    // Logged at INFO, so the value appears under default logging levels, unlike the FINEST traces
    // of the array setters.
    logger.log(Level.INFO, "setting showAssignedRequests...{0}", showAssignedRequests);
    this.showAssignedRequests = showAssignedRequests;
  }

  public String getShowAssignedRequests() {
    // Reading also logs at INFO, so every read of this property adds a log line.
    logger.log(Level.INFO, "getting showAssignedRequests...{0}", showAssignedRequests);
    return showAssignedRequests;
  }

  public String[] getReportsControl() {
    return reportsControl;
  }

  /**
   * Unlike the other array setters, this stores the value without logging.
   */
  public void setReportsControl(String[] reportsControl) {
    this.reportsControl = reportsControl;
  }

  public void setPrControl(String[] prControl) {
    logger.log(Level.FINEST, "setting prControl...{0}", prControl);
    this.prControl = prControl;
  }

  public String[] getPrControl() {
    return prControl;
  }

  /**
   * @param chControl the chControl to set
   */
  public void setChControl(String[] chControl) {
    logger.log(Level.FINEST, "setting chControl...{0}", chControl);
    this.chControl = chControl;
  }

  /**
   * @return the chControl
   */
  public String[] getChControl() {
    return chControl;
  }

  public void setServicecontractsControl(String[] servicecontractsControl) {
    // The logged label is "servicecontractControl", without the s of the property name, so log
    // searches must use that text.
    logger.log(Level.FINEST, "setting servicecontractControl...{0}", servicecontractsControl);
    this.servicecontractsControl = servicecontractsControl;
  }

  public String[] getServicecontractsControl() {
    return servicecontractsControl;
  }

}
