/*
 * Struts form bean holding, as raw strings, the source request id and the number of copies that
 * CopyWorkOrderAction parses.
 */
package com.adventnet.servicedesk.helpdesk;

import org.apache.struts.action.ActionForm;

public final class CopyWorkOrderForm extends ActionForm{
	
	private String noOfCopies = null;
	public String getNoOfCopies()
	{
		return noOfCopies;
	}
	public void setNoOfCopies(String noOfCopies)
	{
		this.noOfCopies = noOfCopies;
	}
	private String workOrderID = null;
	public String getWorkOrderID()
	{
		return workOrderID;
	}
	public void setWorkOrderID(String workOrderID)
	{
		this.workOrderID = workOrderID;
	}
}
