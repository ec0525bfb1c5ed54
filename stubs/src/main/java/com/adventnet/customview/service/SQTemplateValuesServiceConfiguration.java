// Stand-in for the framework's template-values configuration: values for the ${NAME} variables
// of a named custom view's criteria.
package com.adventnet.customview.service;

import java.util.HashMap;
import java.util.Map;

public class SQTemplateValuesServiceConfiguration
{
	private final Map values;

	public SQTemplateValuesServiceConfiguration(HashMap values)
	{
		this.values = values;
	}

	public Map getValues()
	{
		return values;
	}
}
