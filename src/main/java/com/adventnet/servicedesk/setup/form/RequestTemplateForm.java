/*
 * Adds request template fields to WorkOrderForm: template name, comments, an ID, a free-form
 * string, a full name, and one string per template action such as save, update, cancel, delete and
 * updateTemplateNgotoRobo. A String array carries multiple checkbox values. All accessors store
 * and return their fields unchanged, and only setFullName also logs.
 */
package com.adventnet.servicedesk.setup.form;

import com.adventnet.servicedesk.helpdesk.WorkOrderForm;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RequestTemplateForm extends WorkOrderForm {

	/**
	 * One static logger is shared by all instances. The FINEST call in setFullName builds its {0}
	 * message only when that level is enabled.
	 */
	private static Logger logger = Logger.getLogger(RequesterDefForm.class.getName());

	private String tempname = null;
	private String tempcomments = null;
	private String tempstr = null;
	private String tempsave = null;
	private String tempcancel = null;
    private String divToShow = null;
	private String fullName = null; 
	private String tempupdate = null;
	private String tempid = null;
	private String deleteRequest = null;
    private String updateTemplateNgotoRobo = null;
    
    public String getUpdateTemplateNgotoRobo() {
		return updateTemplateNgotoRobo;
	}

	public void setUpdateTemplateNgotoRobo(String updateTemplateNgotoRobo) {
		this.updateTemplateNgotoRobo = updateTemplateNgotoRobo;
	}

	public String getFullName() {
		return this.fullName;
	}
	public void setFullName(String fullName) {
		logger.log(Level.FINEST,"setting fullName...{0}",fullName);
		this.fullName = fullName;
	}
	/**
	 * Property names follow the accessor names, so the bean properties are tempName, tempComments,
	 * tempStr and so on, with capital letters that the field names lack.
	 */
	public void setTempName(String tempname){
		this.tempname = tempname;
	}
	public String getTempName(){
		return this.tempname;
	}
	public void setTempComments(String tempcomments){
		this.tempcomments = tempcomments;
	}
	public String getTempComments(){
		return this.tempcomments;
	}
	
	public void setTempStr(String tempstr){
		this.tempstr = tempstr;	
	}
	public String getTempStr(){
		return this.tempstr;
	}
	public void setTempSave(String tempsave){
		this.tempsave = tempsave;
	}
	public String getTempSave(){
		return this.tempsave;
	}
	public void setTempCancel(String tempcancel){
		this.tempcancel = tempcancel;
	}
	public String getTempCancel(){
		return this.tempcancel;
	}
	
	public String getDivToShow(){
		return this.divToShow; 
	}

	public void setDivToShow(String divToShow){ 
		this.divToShow = divToShow;
	}	

	public void setTempUpdate(String tempupdate){
		this.tempupdate = tempupdate;
	}
	public String getTempUpdate(){
		return this.tempupdate;
	}
	public void setTempId(String tempid){
		this.tempid = tempid;
	}
	public String getTempId(){
		return this.tempid;
	}

	/**
	 * The bean property is deleteRequestTemplate, although the value is stored in the field
	 * deleteRequest.
	 */
	public void setDeleteRequestTemplate(String delReq){
		this.deleteRequest = delReq;
	}
	public String getDeleteRequestTemplate(){
		return this.deleteRequest;
	}
	/**
	 * Null until setCheckbox is called. The setter keeps the caller's array reference.
	 */
	private String[] checkbox = null;
 	
	public String[] getCheckbox(){
 		return this.checkbox;
 	}
 	
 	public void setCheckbox(String[] checkbox){
 		this.checkbox = checkbox;
 	}
 	
}
