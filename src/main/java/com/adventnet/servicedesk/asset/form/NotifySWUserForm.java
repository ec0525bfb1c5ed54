package com.adventnet.servicedesk.asset.form;

/**
 * NotifySWUserForm holds the mail sent to the users of a software
 */
public class NotifySWUserForm extends NotifyWSOwnerForm
{
	private String swName = null;

	public String getSwName()
	{
		return swName;
	}

	public void setSwName(String swName)
	{
		this.swName = swName;
	}
}
