/*
 * Binds a single text property, slaEsc, null until set and returned unchanged; holds no other
 * state.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public final class SLAEnableForm extends ActionForm{

    private String slaEsc    =null;
  public String getSlaEsc()
  {
        return slaEsc;
  }
  public void setSlaEsc(String slaEsc)
  {
          this.slaEsc = slaEsc;
  }
}
