/*
 * Struts form bean shared by setup screens. It holds an item's name, description and ID, the panel
 * to show, the values of the add, update and cancel button parameters, and a deleted flag, all as
 * Strings. setFormValuesNull clears them together so one instance can be reused.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class SetUpCommonForm extends ActionForm {

	// name of the item 
	private String name;
	
	//description of the item
	private String description;
	
	private String itemID;
	
	private String divToShow;
	
	private String updateButton;
	
	private String updateAndAddNew;
	
	private String addButton;
	
	private String addAndAddNew;
	
	private String cancel;
	
	private String isDeleted;
	
	public String getName() {
		return name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getItemID() {
		return itemID;
	}
	
	public String getDivToShow() {
		return divToShow;
	}
	
	public String getAddButton() {
		return addButton;
	}
	
	public String getAddAndAddNew() {
		return addAndAddNew;
	}
	
	public String getUpdateButton() {
		return updateButton;
	}
	
	public String getUpdateAndAddNew() {
		return updateAndAddNew;
	}
	
	public String getCancel() {
		return cancel;
	}
	
	public String getIsDeleted() {
		return isDeleted;
	}	

    	public void setName(String nameArg) {
		name = nameArg;
	}
	
	public void setDescription(String descriptionArg) {
		description = descriptionArg;
	}
	
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	
	public void setDivToShow(String divToShow) {
		this.divToShow = divToShow;
	}
	
	public void setAddButton(String addButton) {
		this.addButton = addButton;
	}
	
	public void setAddAndAddNew(String addAndAddNew) {
		this.addAndAddNew = addAndAddNew;
	}
	
	public void setUpdateButton(String updateButton) {
		this.updateButton = updateButton;
	}
	
	public void setUpdateAndAddNew(String updateAndAddNew) {
		this.updateAndAddNew = updateAndAddNew;
	}
	
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	/**
	 * Sets all ten fields declared here back to null, matching a newly constructed instance. A
	 * field later added to this class stays populated after this call unless it is also cleared
	 * here. Anything inherited from ActionForm is left unchanged.
	 */
	public void setFormValuesNull() {
		name  = null;
		description  = null;
		itemID  = null;
		divToShow  = null;
		updateButton  = null;
		updateAndAddNew  = null;
		addButton  = null;
		addAndAddNew  = null;
		cancel  = null;
		isDeleted  = null;
	}
}
