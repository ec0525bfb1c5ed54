package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

/**
 * CopySolutionToReqForm holds the request a solution is copied to as its resolution
 */
public class CopySolutionToReqForm extends ActionForm
{
	/**
	 * requestID is a Long, so Struts converts the posted value to a number when filling the form.
	 */
	private Long requestID = null;
	private String addSolutionToReq = null;

	public Long getRequestID()
	{
		return requestID;
	}

	public void setRequestID(Long requestID)
	{
		this.requestID = requestID;
	}

	public String getAddSolutionToReq()
	{
		return addSolutionToReq;
	}

	public void setAddSolutionToReq(String addSolutionToReq)
	{
		this.addSolutionToReq = addSolutionToReq;
	}
}
