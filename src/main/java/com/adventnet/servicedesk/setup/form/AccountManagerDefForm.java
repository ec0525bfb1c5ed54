/*
 * Struts form bean that carries an account manager's details, login credentials and the submit
 * button that was pressed between a page and its action. Struts fills each field through the
 * setter whose name matches a request parameter, and the action reads the values back through the
 * getters. Every field is null until it is set. Only getUserName changes a value, and it does so
 * when the value is read.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class AccountManagerDefForm extends ActionForm {

  private String fullName = null;
  private String employeeID = null;
  private String email = null;
  private String phone = null;
  private String mobile = null;
  private String userName = null;
  private String userPwd = null;
  /**
   * Kept apart from userPwd and never compared with it in this class, so any check that the two
   * match happens outside the form.
   */
  private String confirmUserPwd = null;

  public void setFullName (String fullName) {
    this.fullName = fullName;
  }

  public String getFullName () {
    return fullName;
  }

  public void setEmployeeID (String employeeID) {
    this.employeeID = employeeID;
  }

  public String getEmployeeID () {
    return this.employeeID;
  }


  public void setEmail (String email) {
    this.email = email;
  }

  public String getEmail () {
    return this.email;
  }


  public void setPhone (String phone) {
    this.phone = phone;
  }

  public String getPhone () {
    return this.phone;
  }


  public void setMobile (String mobile) {
    this.mobile = mobile;
  }

  public String getMobile () {
    return this.mobile;
  }


  public void setUserName (String userName) {
    this.userName = userName;
  }

  /**
   * Lowercases on every read while the field keeps the submitted case, so "JSmith" is stored
   * unchanged and returned as "jsmith". toLowerCase uses the default locale. An unset name returns
   * null instead of throwing.
   */
  public String getUserName () {
    if (userName != null) {
      return userName.toLowerCase();
    }
    return null;
  }


  public void setUserPwd (String userPwd) {
    this.userPwd = userPwd;
  }

  public String getUserPwd () {
    return this.userPwd;
  }


  public void setConfirmUserPwd (String confirmUserPwd) {
    this.confirmUserPwd = confirmUserPwd;
  }

  public String getConfirmUserPwd () {
    return this.confirmUserPwd;
  }


  /**
   * Has no initializer, but as an object field it is still null until set, like the fields above.
   */
  private String accManagerID;

  public void setAccManagerID (String accManagerID) {
    this.accManagerID = accManagerID;
  }

  public String getAccManagerID () {
    return this.accManagerID;
  }

  /**
   * Stored as free text; this form does not restrict it to any set of values.
   */
  private String divToShow;

  public String getDivToShow () {
    return this.divToShow;
  }

  public void setDivToShow (String divToShow) {
    this.divToShow = divToShow;
  }



  /**
   * Under standard HTML form submission a submit button's name is sent only when that button is
   * clicked. So of addButton, addAndAddNew, updateButton, updateAndAddNew and cancel, normally
   * just the clicked one becomes non-null, and that is how the action can tell them apart.
   */
  private String addButton;

  public void setAddButton (String addButton) {
    this.addButton = addButton;
  }

  public String getAddButton () {
    return this.addButton;
  }

  private String addAndAddNew;

  public void setAddAndAddNew (String addAndAddNew) {
    this.addAndAddNew = addAndAddNew;
  }

  public String getAddAndAddNew () {
    return this.addAndAddNew;
  }

  private String updateButton;

  public void setUpdateButton (String updateButton) {
    this.updateButton = updateButton;
  }

  public String getUpdateButton () {
    return this.updateButton;
  }

  private String updateAndAddNew;

  public void setUpdateAndAddNew (String updateAndAddNew) {
    this.updateAndAddNew = updateAndAddNew;
  }

  public String getUpdateAndAddNew () {
    return this.updateAndAddNew;
  }


  private String cancel;

  public void setCancel (String cancel) {
    this.cancel = cancel;
  }

  public String getCancel () {
    return this.cancel;
  }


}
