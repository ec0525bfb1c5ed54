/*
 * Gathers the software list view's inputs as strings that Struts sets by property name: an
 * attribute, several button values, a software type, a target type for a move, the checked rows
 * and the paging bounds. The checked rows arrive as a string array under the property name
 * checkbox. toString flattens every field into one line.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class SWListViewForm extends ActionForm {

	private String attribute;
	private String add;
	private String delete;
	private String listws;
	private String metersw;
	private String listswmeter;
	private String swType;
	private String forwardedFrom;
	private String moveSwType;
	private String moveSwTypeButton;
	/**
	 * This array is reachable only as the checkbox property through setCheckbox and getCheckbox,
	 * so the request parameter must be named checkbox for Struts to fill it.
	 */
	private String selectedList[];
	
	//SW List view info
	private String fromIndex;
	private String toIndex;
	
	
	public void setAttribute(String attributeArg) {
		this.attribute= attributeArg;
	}

	public String getAttribute() {
		return this.attribute;
	}


	public void setAdd(String addArg) {
		this.add= addArg;
	}

	public String getAdd() {
		return this.add;
	}

	public void setDelete(String deleteArg) {
		this.delete= deleteArg;
	}

	public String getDelete() {
		return this.delete;
	}

	public void setListws(String listwsArg) {
		this.listws= listwsArg;
	}

	public String getListws() {
		return this.listws;
	}

	public void setMetersw(String meterswArg) {
		this.metersw= meterswArg;
	}

	public String getMetersw() {
		return this.metersw;
	}

	public void setListswmeter(String listswmeterArg) {
		this.listswmeter= listswmeterArg;
	}

	public String getListswmeter() {
		return this.listswmeter;
	}

	public void setSwType(String swTypeArg) {
		this.swType= swTypeArg;
	}

	public String getSwType() {
		return this.swType;
	}

	public void setForwardedFrom(String forwardedFromArg) {
		this.forwardedFrom= forwardedFromArg;
	}

	public String getForwardedFrom() {
		return this.forwardedFrom;
	}

	public void setMoveSwType(String moveSwTypeArg) {
		this.moveSwType= moveSwTypeArg;
	}

	public String getMoveSwType() {
		return this.moveSwType;
	}

	public void setMoveSwTypeButton(String moveSwTypeButtonArg) {
		this.moveSwTypeButton= moveSwTypeButtonArg;
	}

	public String getMoveSwTypeButton() {
		return this.moveSwTypeButton;
	}

	public void setCheckbox(String selectedListArg[]) {
		// Stores the caller's array itself, so later changes to that array also show through
		// getCheckbox.
		this.selectedList= selectedListArg;
	}

	public String[] getCheckbox() {
		return this.selectedList;
	}
	
	public void setFromIndex(String fromIndexArg) {
		this.fromIndex= fromIndexArg;
	}

	public String getFromIndex() {
		return this.fromIndex;
	}

	public void setToIndex(String toIndexArg) {
		this.toIndex= toIndexArg;
	}

	public String getToIndex() {
		return this.toIndex;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Attribute : ");
		sb.append(this.attribute);
		// A null array skips both the label and the items, while an empty array still prints the
		// label with no items.
		if(this.selectedList != null){
			// No separator is placed between the attribute value and this label, and each item
			// gets a trailing comma. Attribute "a" with items "x" and "y" gives "Attribute :
			// aSelected List : x,y," just before ", Search String".
			sb.append("Selected List : ");
		for(int i=0; i<this.selectedList.length;i++)
		{
			sb.append(this.selectedList[i]);
			sb.append(",");
		}
		}
		sb.append(", Search String : ").append(this.forwardedFrom);
		sb.append(", Add button : ");
		sb.append(this.add);
		sb.append(", Delete button : ");
		sb.append(this.delete);
		sb.append(", List WS button :");
		sb.append(this.listws);
		sb.append(", Start SW Meter button :");
		sb.append(this.metersw);
		sb.append(", List SW Meter result :");
		sb.append(this.listswmeter);
		sb.append(", SW Type choosen :");
		sb.append(this.swType);
		sb.append(", SW Type to move :");
		// Ends with the move target and the paging bounds. Any field that was never set prints as
		// "null".
		sb.append(this.moveSwType).append(", From Index :").append(this.fromIndex).append(", toIndex : ").append(this.toIndex);
		return sb.toString();
	}
}
