/*
 * Holds the parameters of a user search page as a Struts form bean. Struts fills each field
 * through its setter from the request parameter of the same name, and an action reads them back
 * through the getters. The class adds no validation or defaults: a field stays null until a
 * parameter for it arrives.
 */
package com.adventnet.servicedesk.helpdesk;

import org.apache.struts.action.ActionForm;

public final class SearchUserForm extends ActionForm {
 
	
	/**
	 * Stays null unless the request carries a userList parameter, because Struts calls a setter
	 * only for parameters that are present.
	 */
	private String userList = null;
    
    public String getUserList() {
        return userList;
    }
     
    public void setUserList(String userList) {
        this.userList = userList;
    }

	private String woReqName = null;

    public String getWoReqName() {
        return woReqName;
    }

    public void setWoReqName(String woReqName) {
    	this.woReqName = woReqName;
    }
	
	private String woReqID = null;
    
    public String getWoReqID() {
        return woReqID;
    }
     
    public void setWoReqID(String woReqID) {
        this.woReqID = woReqID;
    }
	
	private String reqDept = null;
	
	public String getReqDept() {
        return reqDept;
    }
     
    public void setReqDept(String reqDept) {
        this.reqDept = reqDept;
    }

	private String reqMobile = null;
    
    public String getReqMobile() {
        return reqMobile;
    }
     
    public void setReqMobile(String reqMobile) {
        this.reqMobile = reqMobile;
    }
	
	private String reqCust = null;
    
    public String getReqCust() {
        return reqCust;
    }
     
    public void setReqCust(String reqCust) {
        this.reqCust = reqCust;
    }

	private String partialName = null;
        
    public String getPartialName() {
        return partialName;
    }
     
    public void setPartialName(String partialName) {
        this.partialName = partialName;
    }
	
	private String fromModule = null;
    
    public String getFromModule() {
        return fromModule;
    }
     
    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }
	
	/**
	 * Non-null only when the submitted request included a deleteButton parameter, so a caller can
	 * test it to tell which submit produced the request.
	 */
	private String deleteButton = null;
	 
    
    public String getDeleteButton() {
        return deleteButton;
    }
    
    public void setDeleteButton(String deleteButton) {
        this.deleteButton = deleteButton;
    }


	/**
	 * Array-typed so Struts can bind a parameter sent with several values, one element per value
	 * in request order; null when none were sent.
	 */
	private String[] delUserList = null;
	 
    
    /**
     * Returns the stored array itself, not a copy, so a caller that changes its elements changes
     * this form's state.
     */
    public String[] getDelUserList() {
        return delUserList;
    }
    
    /**
     * Keeps the caller's array reference as given, including null.
     */
    public void setDelUserList(String[] delUserList) {
        this.delUserList = delUserList;
    }
	
	
	private String reqWS = null;
    
    public String getReqWS() {
        return reqWS;
    }
     
    public void setReqWS(String reqWS) {
        this.reqWS = reqWS;
    }
    /**
     * Like the other fields, carries the raw parameter text; any meaning given to its value is
     * decided by the reading action.
     */
    private String addRequester = null;
	
    public String getAddRequester() {
        return addRequester;
    }
     
    public void setAddRequester(String addRequester) {
        this.addRequester = addRequester;
    }
        
}
