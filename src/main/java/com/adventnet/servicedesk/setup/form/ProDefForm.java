/*
 * Holds a name, description and item ID for a setup entry, together with a divToShow value and one
 * string per form button (add, add-and-new, update, update-and-new, cancel), on top of what
 * UDFForm supplies. setFormValuesNull returns the form to a blank state so the same instance can
 * be reused.
 */
package com.adventnet.servicedesk.setup.form;

public class ProDefForm extends com.adventnet.servicedesk.UDFForm {

	private String name;
	private String description;
	private String itemID;
	private String divToShow;
	private String updateButton;
	private String updateAndAddNew;
	private String addButton;
	private String addAndAddNew;
	private String cancel;
	
	public ProDefForm(){
		super();
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public String getItemID(){
		return this.itemID;
	}
	
	public String getDivToShow(){
		return this.divToShow;
	}
	
	public String getAddButton(){ 
		return this.addButton;
	}
	
	public String getAddAndAddNew(){ 
		return this.addAndAddNew;
	}
	
	public String getUpdateButton(){
		return this.updateButton;
	}
	public String getUpdateAndAddNew(){
		return this.updateAndAddNew;
		
	}
	public String getCancel(){
		return this.cancel;
	}
	
	public void setName(String nameArg){
		name = nameArg;
	}
	
	public void setDescription(String descriptionArg){
		description = descriptionArg;
	}
	
	public void setItemID(String itemID){
		this.itemID = itemID;
	}
	
	public void setDivToShow(String divToShow){
		this.divToShow = divToShow;
	}
	
	public void setAddButton(String addButton){
		this.addButton = addButton;
	}
	
	public void setAddAndAddNew(String addAndAddNew){
		this.addAndAddNew = addAndAddNew;
	}
	
	public void setUpdateButton(String updateButton){
		this.updateButton = updateButton;
	}
	
	public void setUpdateAndAddNew(String updateAndAddNew){
		this.updateAndAddNew = updateAndAddNew;
	}
	
	public void setCancel(String cancel){
		this.cancel = cancel;
	}	
	
	/**
	 * Clears exactly the nine fields declared in this class and calls no superclass method, so any
	 * state held by UDFForm is left as it is. A subclass that adds fields must clear them itself.
	 */
	public void setFormValuesNull(){
		name = null;
		description = null;
		itemID = null;
		divToShow = null;
		updateButton = null;
		updateAndAddNew = null;
		addButton = null;
		addAndAddNew = null;
		cancel = null;
	}
}
