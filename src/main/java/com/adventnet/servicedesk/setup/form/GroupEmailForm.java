/*
 * Struts form bean for the page that edits a group's mail address. The request parameters fill
 * these String fields through the setters, and the handling action reads them back through the
 * getters. No field is checked or converted here, so every field stays null unless a parameter of
 * the same name is posted.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * GroupEmailForm holds the mail address of a group
 */
public class GroupEmailForm extends ActionForm
{
	private String id = null;
	private String mode = null;
	private String groupID = null;
	private String groupEmailID = null;
	private String email = null;
	/**
	 * A submit button's name is posted only when that button is pressed, so at most one of
	 * saveButton and cancelButton is non-null after a button submit.
	 */
	private String saveButton = null;
	private String cancelButton = null;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public String getGroupID()
	{
		return groupID;
	}

	public void setGroupID(String groupID)
	{
		this.groupID = groupID;
	}

	public String getGroupEmailID()
	{
		return groupEmailID;
	}

	public void setGroupEmailID(String groupEmailID)
	{
		this.groupEmailID = groupEmailID;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getSaveButton()
	{
		return saveButton;
	}

	public void setSaveButton(String saveButton)
	{
		this.saveButton = saveButton;
	}

	public String getCancelButton()
	{
		return cancelButton;
	}

	public void setCancelButton(String cancelButton)
	{
		this.cancelButton = cancelButton;
	}
}
