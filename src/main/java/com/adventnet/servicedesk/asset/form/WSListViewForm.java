/*
 * Carries the scan, discover, add and delete button values and the checked rows of a list, all set
 * by Struts through the matching setters. toString reports them on one line.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class WSListViewForm extends ActionForm {

	private String scan;
	private String discover;
	private String add;
	private String delete;
	/**
	 * Reached only through the checkbox property, so the checked rows must be sent under the
	 * parameter name checkbox.
	 */
	private String selectedList[];
	
	public void setScan(String scanArg) {
		this.scan= scanArg;
	}

	public String getScan() {
		return this.scan;
	}

	public void setDiscover(String discoverArg) {
		this.discover= discoverArg;
	}

	public String getDiscover() {
		return this.discover;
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

	public void setCheckbox(String selectedListArg[]) {
		this.selectedList= selectedListArg;
	}

	public String[] getCheckbox() {
		return this.selectedList;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Scan button : ").append(this.scan).append(", Delete button : ").append(this.delete).append(", Discover button : ").append(this.discover);

		// When the array is null, the whole "Selected list" part is left out. Otherwise each item
		// is followed by a comma.
		if(this.selectedList != null){
			sb.append(", Selected list : ");
			for(int i=0; i<this.selectedList.length;i++)
			{
				sb.append(this.selectedList[i]).append(",");
			}
		}
		return sb.toString();
	}
}
