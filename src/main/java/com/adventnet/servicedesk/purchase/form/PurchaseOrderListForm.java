package com.adventnet.servicedesk.purchase.form;

import org.apache.struts.action.ActionForm;

/**
 * PurchaseOrderListForm holds the status filter and the purchase orders chosen in the list view
 */
public class PurchaseOrderListForm extends ActionForm
{
	private String status = null;
	private String deletePO = null;
	/**
	 * Null until the setter is called, so code reading the selection must allow for null as well
	 * as an empty array.
	 */
	private String[] checkbox = null;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getDeletePO()
	{
		return deletePO;
	}

	public void setDeletePO(String deletePO)
	{
		this.deletePO = deletePO;
	}

	public String[] getCheckbox()
	{
		return checkbox;
	}

	public void setCheckbox(String[] checkbox)
	{
		this.checkbox = checkbox;
	}
}
