/*
 * Struts form bean for adding or updating a component–vendor record, with vendor and component
 * values, price, warranty, maintenance vendor, support, comments and module. All values are
 * Strings that Struts binds by property name, and the action reads them back through the getters.
 * Three fields record which of add, update or cancel was submitted.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class AdminCompVendorForm extends ActionForm {

  /**
   * These hold the value of whichever submit button was clicked; the other two stay null, so a
   * non-null check picks the action.
   */
  private String addCompVendor;
  private String updateCompVendor;
  private String cancel;
  /**
   * vendor and vendorName (like component and componentName) are stored independently, and nothing
   * here keeps each pair in step.
   */
  private String vendor = null;

  public String getCancel () {
    return cancel;
  }

  public String getAddCompVendor () {
    return addCompVendor;
  }

  public String getUpdateCompVendor () {
    return updateCompVendor;
  }

  public void setAddCompVendor (String addCompVendorArg) {
    addCompVendor = addCompVendorArg;
  }

  public void setUpdateCompVendor (String updateCompVendorArg) {
    updateCompVendor = updateCompVendorArg;
  }

  public void setCancel (String cancelArg) {
    cancel = cancelArg;
  }

  public void setVendor (String vendorArg) {
    vendor = vendorArg;
  }

  public String getVendor () {
    return vendor;
  }

  private String vendorName = null;

  public void setVendorName (String vendorNameArg) {
    vendorName = vendorNameArg;
  }

  public String getVendorName () {
    return vendorName;
  }

  private String component = null;

  public void setComponent (String componentArg) {
    component = componentArg;
  }

  public String getComponent () {
    return component;
  }

  private String componentName = null;

  public void setComponentName (String componentNameArg) {
    componentName = componentNameArg;
  }

  public String getComponentName () {
    return componentName;
  }

  private String compVendor = null;

  public void setCompVendor (String compVendorArg) {
    compVendor = compVendorArg;
  }

  public String getCompVendor () {
    return compVendor;
  }


  /**
   * Price and warranty are stored unparsed: warrantyYrs "1" and warrantyMths "6" stay two separate
   * strings, and combining them into one period is left to whoever reads them.
   */
  private String price = null;

  public void setPrice (String priceArg) {
    price = priceArg;
  }

  public String getPrice () {
    return price;
  }

  private String warrantyYrs = null;

  public void setWarrantyYrs (String warrantyYrsArg) {
    warrantyYrs = warrantyYrsArg;
  }

  public String getWarrantyYrs () {
    return warrantyYrs;
  }

  private String warrantyMths = null;

  public void setWarrantyMths (String warrantyMthsArg) {
    warrantyMths = warrantyMthsArg;
  }

  public String getWarrantyMths () {
    return warrantyMths;
  }

  /**
   * Struts binds through the setter and getter names, so the request parameter must be spelled
   * maintanenceVendor exactly. Renaming the accessors would stop this value from binding.
   */
  private String maintanenceVendor = null;

  public void setMaintanenceVendor (String maintanenceVendorArg) {
    maintanenceVendor = maintanenceVendorArg;
  }

  public String getMaintanenceVendor () {
    return maintanenceVendor;
  }

  private String support = null;

  public void setSupport (String supportArg) {
    support = supportArg;
  }

  public String getSupport () {
    return support;
  }

  private String comments;

  public void setComments (String comments) {
    this.comments = comments;
  }

  public String getComments () {
    return comments;
  }

  private String module;

  public void setModule (String module) {
    this.module = module;
  }

  public String getModule () {
    return module;
  }
}
