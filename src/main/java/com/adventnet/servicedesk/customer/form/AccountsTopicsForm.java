package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * AccountsTopicsForm holds the knowledge base topics chosen for an account
 */
public class AccountsTopicsForm extends ActionForm
{
	private String save = null;
	private String[] topicId = null;

	public String getSave()
	{
		return save;
	}

	public void setSave(String save)
	{
		this.save = save;
	}

	public String[] getTopicId()
	{
		return topicId;
	}

	public void setTopicId(String[] topicId)
	{
		this.topicId = topicId;
	}
}
