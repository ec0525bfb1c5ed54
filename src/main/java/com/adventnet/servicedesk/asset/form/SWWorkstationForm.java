/*
 * Holds a selected list, a criteria string, an attribute and a show-workstations value, which
 * Struts sets through the matching setters. toString formats them on one line.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class SWWorkstationForm extends ActionForm {
	private String selectedList[];
	private String criteria;
	private String attribute;
	private String showWS;
		
	/**
	 * Keeps the passed array itself, not a copy, so the getter returns that same array.
	 */
	public void setSelectedList(String selectedListArg[]) {
		this.selectedList= selectedListArg;
	}

	public String[] getSelectedList() {
		return this.selectedList;
	}
	
	public void setCriteria(String criteriaArg) {
		this.criteria= criteriaArg;
	}

	public String getCriteria() {
		return this.criteria;
	}
	
	public void setAttribute(String attributeArg) {
		this.attribute= attributeArg;
	}

	public String getAttribute() {
		return this.attribute;
	}

	public void setShowWS(String showWSArg) {
		this.showWS= showWSArg;
	}

	public String getShowWS() {
		return this.showWS;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Attribute :");
		sb.append(this.attribute);
		sb.append(", SW List :");
		// Null and empty arrays both leave nothing after the label. Otherwise a comma goes before
		// each item, so "x" and "y" give ", SW List :,x,y, Criteria :".
		if(this.selectedList != null)
		{
			if(this.selectedList.length != 0)
			{
				for(int i=0; i<this.selectedList.length;i++)
				{
					sb.append(",");
					sb.append(this.selectedList[i]);
				}
			}
		}
		sb.append(", Criteria :");
		sb.append(this.criteria);
		sb.append(", Show WS Button :");
		sb.append(this.showWS);
		return sb.toString();
	}
}
