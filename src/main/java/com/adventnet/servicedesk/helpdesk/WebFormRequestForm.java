/*
 * Struts form bean, extending UDFForm, for the page that adds a threaded reply to a request; each
 * posted value is kept as a string. WebFormRequestAction reads submit to choose between first
 * display and saving. For the save it reads desc, attach, attSize, orgReqIDStr and notifyId, and
 * on first display it fills notifyId and orgReqIDStr itself. The submit setter and the notifyId
 * getter and setter print to standard output on every call.
 */
package com.adventnet.servicedesk.helpdesk;

import com.adventnet.servicedesk.UDFForm;

public class WebFormRequestForm extends UDFForm 
{
    
    private String workOrderID = null;

    
    public String getWorkOrderID() {
        return workOrderID;
    }
     
    public void setWorkOrderID(String workOrderID) {
        this.workOrderID = workOrderID;
    }
    
    private String createdTime = null;

    
    public String getCreatedTime() {
        return createdTime;
    }
     
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
	
	private String reqName = null;

    
    public String getReqName() {
        return reqName;
    }
     
    public void setReqName(String reqName) {
    	this.reqName = reqName;
    }
	
	private String reqID = null;
    
    public String getReqID() {
        return reqID;
    }
     
    public void setReqID(String reqID) {
        this.reqID = reqID;
    }
	
	private String title = null;
    
    public String getTitle() {
        return title;
    }
     
    public void setTitle(String title) {
        this.title = title;
    }
	
	private String description = null;
    
   public String getDescription() {
        return description;
    }
     
    public void setDescription(String description) {
        this.description = description;
    }
	
	private String attachments = null;
    
    public String getAttachments() {
        return attachments;
    }
    
    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }
	
	private String attSize = null;
    
    public String getAttSize() {
        return attSize;
    }
    
    public void setAttSize(String attSize) {
        this.attSize = attSize;
    }
    
    private String updateWO = null;

    public String getUpdateWO() {
        return this.updateWO;
    }

    public void setUpdateWO(String tmpWO) {
        this.updateWO = tmpWO;
    }
    
   private String editWO = null;

    public String getEditWO() {
        return this.editWO;
    }

    public void setEditWO(String tmpWO) {
        this.editWO = tmpWO;
    }
    
   private String modeID = null;

    public String getModeID() {
        return this.modeID;
    }

    public void setModeID(String tmpMode) {
        this.modeID = tmpMode;
    }
    
   /**
    * Passed with attSize to AttachmentUtil.addAttachments after the request is saved; null when
    * nothing was attached.
    */
   private String attach = null;

    public String getAttach() {
        return this.attach;
    }

    public void setAttach(String tmpAttach) {
        this.attach = tmpAttach;
    }
   
   private String attPath = null;

    public String getAttPath() {
        return this.attPath;
    }

    public void setAttPath(String tmpAttPath) {
        this.attPath = tmpAttPath;
    }
    
    
	private String technician = null;
	private String createdByID;
	
	public String getTechnician() {
        return technician;
    }
     
    public void setTechnician(String technician) {
        this.technician = technician;
    }
    
    public String getCreatedByID() {
        return createdByID;
    }
     
    public void setCreatedByID(String createdByID) {
        this.createdByID = createdByID;
    }
	
	/**
	 * A non-null value tells the action the form was submitted; null means first display.
	 */
	private String submit = null;

    public String getSubmit() {
        return this.submit;
    }

    public void setSubmit(String temp) {
    	System.out.println("submit" +temp);
        this.submit = temp;
    }
	
	/**
	 * The action uses this field, not description, as the body of the new request.
	 */
	private String desc = null;

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String temp) {
        this.desc = temp;
    }
	private String contentType = null;

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String temp) {
        this.contentType = temp;
    }
	/**
	 * Struts may also bind an id parameter here; the action reads that parameter straight from the
	 * request and stores it in notifyId instead.
	 */
	private String id = null;

    public String getId() {
        return this.id;
    }

    public void setId(String temp) {
        this.id = temp;
    }
    
    /**
     * Parent request id as text; the action converts it with new Long, so it must be a plain
     * number when the form is submitted.
     */
    private String orgReqIDStr = null;
    
    public String getOrgReqIDStr() {
        return orgReqIDStr;
    }
    
    public void setOrgReqIDStr(String orgReqIDStr) {
        this.orgReqIDStr = orgReqIDStr;
    }
    
    /**
     * Notification id as text; it selects the title, message id and cc recipients of the reply and
     * must parse as a long.
     */
    private String notifyId = null;

    public String getNotifyId() {
    	System.out.println("getting notifyId" +notifyId);
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
    	 System.out.println("notifyId set::"+ notifyId);
        this.notifyId = notifyId;
    }	   
}
