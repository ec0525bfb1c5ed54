/*
 * Struts form bean for merging one request into another. It carries the request being merged, the
 * request it goes into, the view to return to, and a search mode with its text. Each getter
 * returns null until its setter runs, which Struts does from the matching request parameter.
 */
package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

/**
 * MergeRequestForm holds the request to merge, the one it is merged to and the search for it
 */
public class MergeRequestForm extends ActionForm
{
	private String mergeId = null;
	private String mergeTo = null;
	private String viewType = null;
	private String search = null;
	private String searchText = null;

	public String getMergeId()
	{
		return mergeId;
	}

	public void setMergeId(String mergeId)
	{
		this.mergeId = mergeId;
	}

	public String getMergeTo()
	{
		return mergeTo;
	}

	public void setMergeTo(String mergeTo)
	{
		this.mergeTo = mergeTo;
	}

	public String getViewType()
	{
		return viewType;
	}

	public void setViewType(String viewType)
	{
		this.viewType = viewType;
	}

	public String getSearch()
	{
		return search;
	}

	public void setSearch(String search)
	{
		this.search = search;
	}

	public String getSearchText()
	{
		return searchText;
	}

	public void setSearchText(String searchText)
	{
		this.searchText = searchText;
	}
}
