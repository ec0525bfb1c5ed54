package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * ContactListViewForm returns form for all the tasks in the contact list view
 */
public class ContactListViewForm extends ActionForm
{
	private String delete = null;
	private String assignToId = null;
	private String[] delUserList = null;

	public String getDelete()
	{
		return delete;
	}

	public void setDelete(String delete)
	{
		this.delete = delete;
	}

	public String getAssignToId()
	{
		return assignToId;
	}

	public void setAssignToId(String assignToId)
	{
		this.assignToId = assignToId;
	}

	public String[] getDelUserList()
	{
		return delUserList;
	}

	public void setDelUserList(String[] delUserList)
	{
		this.delUserList = delUserList;
	}
}
