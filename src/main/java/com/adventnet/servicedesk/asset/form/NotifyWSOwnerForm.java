package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * NotifyWSOwnerForm holds the mail sent to the owner of a workstation
 */
public class NotifyWSOwnerForm extends ActionForm
{
	private String to = null;
	private String subject = null;
	private String desc = null;
	private String submit = null;

	public String getTo()
	{
		return to;
	}

	public void setTo(String to)
	{
		this.to = to;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getSubmit()
	{
		return submit;
	}

	public void setSubmit(String submit)
	{
		this.submit = submit;
	}
}
