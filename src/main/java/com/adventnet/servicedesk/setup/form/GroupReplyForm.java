/*
 * Struts form bean for the page that sets the sender name and reply address of a group's mails.
 * Request parameters fill the String fields through the setters, and the action reads them through
 * the getters. Nothing is validated here, so an empty or missing parameter reaches the action as
 * an empty string or as null.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * GroupReplyForm holds the sender name and reply address used for the mails of a group
 */
public class GroupReplyForm extends ActionForm
{
	private String id = null;
	private String mode = null;
	private String groupID = null;
	private String groupReplyID = null;
	/**
	 * senderName and replyAddr are the values being edited; the other fields identify the group
	 * and record the request's mode and button.
	 */
	private String senderName = null;
	private String replyAddr = null;
	/**
	 * Only the pressed submit button's name is posted, so saveButton or cancelButton being
	 * non-null tells which button ended the request.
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

	public String getGroupReplyID()
	{
		return groupReplyID;
	}

	public void setGroupReplyID(String groupReplyID)
	{
		this.groupReplyID = groupReplyID;
	}

	public String getSenderName()
	{
		return senderName;
	}

	public void setSenderName(String senderName)
	{
		this.senderName = senderName;
	}

	public String getReplyAddr()
	{
		return replyAddr;
	}

	public void setReplyAddr(String replyAddr)
	{
		this.replyAddr = replyAddr;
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
