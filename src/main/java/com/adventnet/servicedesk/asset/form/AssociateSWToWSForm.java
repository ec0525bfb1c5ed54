package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * AssociateSWToWSForm class extends ActionForm.
 * 
 */
public class AssociateSWToWSForm extends ActionForm
{
	private String wsId;

	/**
	 * This array holds the ids of the checked rows. It is null when none are checked, and then
	 * toString prints no items.
	 */
	private String[] selectedList;

	private String add;

	private String cancel;

	/* special functions */
	/**
	 * setWsId is to set workstation id.
	 * 
	 * @param wsIdArg
	 *            the workstation id.
	 */
	public void setWsId(String wsIdArg)
	{
		this.wsId = wsIdArg;
	}

	/**
	 * getWsId method is to get workstation id.
	 * 
	 * @return the workstation id.
	 */
	public String getWsId()
	{
		return this.wsId;
	}

	/**
	 * setSelectedList method is to set selected list of software.
	 * 
	 * @param selectedListArg
	 *            the selected list software array.
	 */
	public void setSelectedList(String[] selectedListArg)
	{
		this.selectedList = selectedListArg;
	}

	/**
	 * getSelectedList method is to get selected list of software.
	 * 
	 * @return the selected list of software.
	 */
	public String[] getSelectedList()
	{
		return this.selectedList;
	}

	/**
	 * setAdd method is to set the add button value.
	 * 
	 * @param addArg
	 *            the add value.
	 */
	public void setAdd(String addArg)
	{
		this.add = addArg;
	}

	/**
	 * getAdd method is to get the add button value.
	 * 
	 * @return the add value.
	 */
	public String getAdd()
	{
		return this.add;
	}

	/**
	 * setCancel method is to set the cancel button value.
	 * 
	 * @param cancelArg
	 *            the cancel value.
	 */
	public void setCancel(String cancelArg)
	{
		this.cancel = cancelArg;
	}

	/**
	 * getCancel method is to get the cancel button value.
	 * 
	 * @return the cancel value.
	 */
	public String getCancel()
	{
		return this.cancel;
	}

	/* common functions */
	/**
	 * toString method returns string value of all declared attributes.
	 * 
	 * @return the string value of all declared attributes.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("WS Id :");
		sb.append(this.wsId);
		sb.append(", Software Id :");

		// Both null and zero-length arrays skip the loop, so only the label is printed.
		if (this.selectedList != null && this.selectedList.length != 0)
		{
			for (int i = 0; i < this.selectedList.length; i++)
			{
				// The comma comes before each id, so {"4","9"} gives ", Software Id :,4,9".
				sb.append(",");
				sb.append(this.selectedList[i]);
			}
		}

		sb.append(", Add Button :");
		sb.append(this.add);
		sb.append(", Cancel Button :");
		sb.append(this.cancel);

		return sb.toString();
	}
}
