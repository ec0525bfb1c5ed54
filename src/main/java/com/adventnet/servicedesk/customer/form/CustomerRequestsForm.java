package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * CustomerRequestsForm returns form for all the tasks in the Customer screen
 */
public class CustomerRequestsForm extends ActionForm
{
    private String viewType;
	/**
	 * Account id and view type are kept as raw request Strings; no parsing or checks happen here.
	 */
	private String accId;
	
	public void setAccId(String accId)
	{
		 this.accId=accId;
	}
	
	public String getAccId()
	{
		return accId;
	}
	
	public void setViewType(String viewType)
	{
		 this.viewType=viewType;
	}
	
	public String getViewType()
	{
		return viewType;
	}
}
