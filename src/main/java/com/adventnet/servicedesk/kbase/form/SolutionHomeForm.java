package com.adventnet.servicedesk.kbase.form;

import org.apache.struts.action.ActionForm;

/**
 * SolutionHomeForm holds the solutions view and the topic opened in it
 */
public class SolutionHomeForm extends ActionForm
{
	private String viewName = null;
	private String chooseTopic = null;

	public String getViewName()
	{
		return viewName;
	}

	public void setViewName(String viewName)
	{
		this.viewName = viewName;
	}

	public String getChooseTopic()
	{
		return chooseTopic;
	}

	public void setChooseTopic(String chooseTopic)
	{
		this.chooseTopic = chooseTopic;
	}
}
