/*
 * Carries a single workstation id string set by Struts. toString prints it after a "Workstation Id
 * :" label, or "null" when unset.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class ViewWSDetailsForm extends ActionForm {

	private String wsId;
	
	public void setWsId(String wsIdArg) {
		this.wsId= wsIdArg;
	}

	public String getWsId() {
		return this.wsId;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Workstation Id :");
		sb.append(this.wsId);
		return sb.toString();
	}
}
