package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

/**
 * ListRequestsForm holds the requester whose requests are listed and the view chosen
 */
public class ListRequestsForm extends ActionForm
{
	/**
	 * Both fields stay null until the request supplies them; nothing here checks or converts them.
	 */
	private String reqId = null;
	private String viewType = null;

	public String getReqId()
	{
		return reqId;
	}

	public void setReqId(String reqId)
	{
		this.reqId = reqId;
	}

	public String getViewType()
	{
		return viewType;
	}

	public void setViewType(String viewType)
	{
		this.viewType = viewType;
	}
}
