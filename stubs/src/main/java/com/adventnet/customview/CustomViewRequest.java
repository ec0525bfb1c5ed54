// Stand-in for the framework's custom-view request: a SelectQuery, or the name of a custom view
// from the view-configuration file, with optional template values.
package com.adventnet.customview;

import com.adventnet.customview.service.SQTemplateValuesServiceConfiguration;
import com.adventnet.ds.query.SelectQuery;

public class CustomViewRequest
{
	private SelectQuery selectQuery;
	private String customViewName;
	private SQTemplateValuesServiceConfiguration templateValues;

	public CustomViewRequest(SelectQuery selectQuery)
	{
		this.selectQuery = selectQuery;
	}

	public CustomViewRequest(String customViewName)
	{
		this.customViewName = customViewName;
	}

	public void putServiceConfiguration(SQTemplateValuesServiceConfiguration configuration)
	{
		this.templateValues = configuration;
	}

	public SelectQuery getSelectQuery()
	{
		return selectQuery;
	}

	public String getCustomViewName()
	{
		return customViewName;
	}

	public SQTemplateValuesServiceConfiguration getTemplateValues()
	{
		return templateValues;
	}

	public String toString()
	{
		return "CustomViewRequest[" + (customViewName != null ? customViewName : String.valueOf(selectQuery)) + "]";
	}
}
