package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

/**
 * HoldRequestForm holds the reason given when a request is put on hold
 */
public class HoldRequestForm extends ActionForm
{
	private String workOrderID = null;
	private String mode = null;
	private String desc = null;
	private String addDesc = null;

	public String getWorkOrderID()
	{
		return workOrderID;
	}

	public void setWorkOrderID(String workOrderID)
	{
		this.workOrderID = workOrderID;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getAddDesc()
	{
		return addDesc;
	}

	public void setAddDesc(String addDesc)
	{
		this.addDesc = addDesc;
	}
}
