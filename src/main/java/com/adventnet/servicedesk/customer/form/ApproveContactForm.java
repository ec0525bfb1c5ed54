/*
 * Carries the approve, approve-with-login and delete values from a contact approval request, along
 * with the chosen IDs, for a Struts action to read.
 */
package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

public class ApproveContactForm extends ActionForm
{
    private String approve;
    /**
     * An array property, so Struts can bind a parameter that repeats, one element per value; it is
     * null when none is sent.
     */
    private String []approveId;
    private String approveWithLogin;
    private String delete;


    public String getApprove() {
		return approve;
	}
    
	public void setApprove(String approve) {
		this.approve = approve;
	}
	
	public String getApproveWithLogin() {
		return approveWithLogin;
	}
    
	public void setApproveWithLogin(String approveWithLogin) {
		this.approveWithLogin = approveWithLogin;
	}

	public String[] getApproveId() {
		return approveId;
	}

	public void setApproveId(String[] approveId) {
		this.approveId = approveId;
	}
    
	public String getDelete() {
		return delete;
	}
    
	public void setDelete(String delete) {
		this.delete = delete;
	}
}
