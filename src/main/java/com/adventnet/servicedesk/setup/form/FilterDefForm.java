package com.adventnet.servicedesk.setup.form;

/**
 * FilterDefForm holds a request filter: its name and the criteria rows of BusinessRuleDefForm
 */
public class FilterDefForm extends BusinessRuleDefForm
{
	/**
	 * This is the name of the filter. Its criteria rows are the fields inherited from
	 * BusinessRuleDefForm.
	 */
	private String filterName = null;
	private String save = null;

	public String getFilterName()
	{
		return filterName;
	}

	public void setFilterName(String filterName)
	{
		this.filterName = filterName;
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
