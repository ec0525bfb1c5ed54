package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * ListViewSWMeterForm class extends ActionForm
 * 
 * 
 */
public class ListViewSWMeterForm extends ActionForm
{
	/**
	 * This array is null when no software row is checked.
	 */
	private String[] selectedList;

	/**
	 * The update button value is non-null only when that button was submitted.
	 */
	private String update;

	/* Special functions */
	/**
	 * setSelectedList method is to set selected list of software.
	 * 
	 * @param selectedListArg
	 *            the software selected list.
	 */
	public void setSelectedList(String[] selectedListArg)
	{
		this.selectedList = selectedListArg;
	}

	/**
	 * getSelectedList method is to get selected software list.
	 * 
	 * @return the software selected list.
	 */
	public String[] getSelectedList()
	{
		return this.selectedList;
	}

	/**
	 * setUpdate method is to update the selected software.
	 * 
	 * @param updateArg
	 *            the update value.
	 */
	public void setUpdate(String updateArg)
	{
		this.update = updateArg;
	}

	/**
	 * getUpdate method is to get selected software list to update.
	 * 
	 * @return the update value.
	 */
	public String getUpdate()
	{
		return this.update;
	}
}
