/*
 * Binds five independent text properties (itemList, element1, element2, criteria and selVal), each
 * null until set and returned unchanged. The class overrides neither validate nor reset.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * Final, and extends Struts ActionForm directly rather than SetUpCommonForm.
 */
public final class RulePopUpForm extends ActionForm{
    
  private String itemList = null;
  public String getItemList() {
        return itemList;
  }
  public void setItemList(String itemList) {
        this.itemList = itemList;
  }
  
  private String element1 = null;
  public String getElement1() {
        return element1;
  }
  public void setElement1(String element1) {
        this.element1 = element1;
  }
  
  private String element2 = null;
  public String getElement2() {
        return element2;
  }
  public void setElement2(String element2) {
        this.element2 = element2;
  }
  
  private String criteria = null;
  public String getCriteria() {
        return criteria;
  }
  public void setCriteria(String criteria) {
        this.criteria = criteria;
  }
  
  private String selVal = null;
  public String getSelVal() {
        return selVal;
  }
  public void setSelVal(String selVal) {
        this.selVal = selVal;
  }
  
  
}
