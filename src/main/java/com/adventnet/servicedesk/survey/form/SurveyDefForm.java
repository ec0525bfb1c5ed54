package com.adventnet.servicedesk.survey.form;

import org.apache.struts.action.ActionForm;

/**
 * SurveyDefForm holds one survey question or answer being added or edited
 */
public class SurveyDefForm extends ActionForm
{
	private String id = null;
	private String name = null;
	private String from = null;
	private String divToShow = null;
	private String add = null;
	private String update = null;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public String getDivToShow()
	{
		return divToShow;
	}

	public void setDivToShow(String divToShow)
	{
		this.divToShow = divToShow;
	}

	public String getAdd()
	{
		return add;
	}

	public void setAdd(String add)
	{
		this.add = add;
	}

	public String getUpdate()
	{
		return update;
	}

	public void setUpdate(String update)
	{
		this.update = update;
	}
}
