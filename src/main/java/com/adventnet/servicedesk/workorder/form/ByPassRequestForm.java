/*
 * Plain Struts form bean for a request raised without logging in. It holds five String properties,
 * each null until Struts copies a request parameter of the same name into it. It has no
 * validation, conversion or reset logic of its own and relies on the ActionForm defaults for
 * everything else.
 */
package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

/**
 * ByPassRequestForm holds a request raised without logging in
 */
public class ByPassRequestForm extends ActionForm
{
	private String userName = null;
	private String emailID = null;
	private String title = null;
	private String description = null;
	private String save = null;

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getEmailID()
	{
		return emailID;
	}

	public void setEmailID(String emailID)
	{
		this.emailID = emailID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getSave()
	{
		return save;
	}

	public void setSave(String save)
	{
		this.save = save;
	}
}
