/*
 * Struts form bean for the remote meeting account settings page. Request parameters fill the
 * String fields through the setters, and the action reads them through the getters. No field is
 * validated or converted, so anything not posted stays null.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * ZohoMeetingForm holds the remote meeting account settings
 */
public class ZohoMeetingForm extends ActionForm
{
	private String userID = null;
	private String userName = null;
	/**
	 * Held as it was posted; any encoding of the password is left to the code that stores it.
	 */
	private String password = null;
	private String services = null;
	/**
	 * submit and cancel are set only by the button that was pressed, which lets the action tell a
	 * save from a cancel.
	 */
	private String submit = null;
	private String cancel = null;

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getServices()
	{
		return services;
	}

	public void setServices(String services)
	{
		this.services = services;
	}

	public String getSubmit()
	{
		return submit;
	}

	public void setSubmit(String submit)
	{
		this.submit = submit;
	}

	public String getCancel()
	{
		return cancel;
	}

	public void setCancel(String cancel)
	{
		this.cancel = cancel;
	}
}
