package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * Holds a workstation id, add and delete button values and an array of selected entries, all set
 * by Struts through the matching setters. toString formats them on one line.
 */
public class ViewSWDetailsForm extends ActionForm {

	private String wsId;
	private String add;
	private String delete;
	private String selectedList[];
	
	public void setWsId(String wsIdArg) {
		this.wsId= wsIdArg;
	}

	public String getWsId() {
		return this.wsId;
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

	/**
	 * Keeps the given array without copying it, so the getter hands back that same array.
	 */
	public void setSelectedList(String selectedListArg[]) {
		this.selectedList= selectedListArg;
	}

	public String[] getSelectedList() {
		return this.selectedList;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Workstation Id :");
		sb.append(this.wsId);
		sb.append(", Selected SW :");
		// Null and empty arrays print nothing after the label. Otherwise each item gets a trailing
		// comma, so "x" and "y" give ", Selected SW :x,y,, Add Button :".
		if(this.selectedList != null)
		{
			if(this.selectedList.length != 0)
			{
				for(int i=0; i<this.selectedList.length;i++)
				{
					sb.append(this.selectedList[i]);
					sb.append(",");
				}
			}
		}
		sb.append(", Add Button :");
		sb.append(this.add);
		sb.append(", Delete Button :");
		sb.append(this.delete);
		return sb.toString();
	}
}
