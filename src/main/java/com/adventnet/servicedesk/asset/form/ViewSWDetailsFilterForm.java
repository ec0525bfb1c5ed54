/*
 * Holds a workstation id, a software type, search text and a search button value as strings that
 * Struts sets through matching property names. toString prints all four on one line, with search
 * placed before searchText and "null" for any unset field.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class ViewSWDetailsFilterForm extends ActionForm {

	private String wsId;
	private String swType;
	private String searchText;
	private String search;
	
	public void setWsId(String wsIdArg) {
		this.wsId= wsIdArg;
	}

	public String getWsId() {
		return this.wsId;
	}

	public void setSwType(String swTypeArg) {
		this.swType= swTypeArg;
	}

	public String getSwType() {
		return this.swType;
	}

	public void setSearchText(String searchTextArg) {
		this.searchText= searchTextArg;
	}

	public String getSearchText() {
		return this.searchText;
	}

	public void setSearch(String searchArg) {
		this.search= searchArg;
	}

	public String getSearch() {
		return this.search;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Workstation Id :");
		sb.append(this.wsId);
		sb.append(", SW type :");
		sb.append(this.swType).append(", Search : ").append(this.search).append(", Search Text :").append(this.searchText);
		return sb.toString();
	}
}
