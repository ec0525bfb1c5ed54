/*
 * Carries a software type filter and paging bounds as strings that Struts sets by property name.
 * toString renders them on one line.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class SWListViewFilterForm extends ActionForm {

	private String swType;
	private String forwardedFrom;
	/**
	 * Both bounds stay as text, and nothing here checks that fromIndex is numeric or that it is
	 * not greater than toIndex.
	 */
	private String fromIndex;
	private String toIndex;
	
	public void setSwType(String swTypeArg) {
		this.swType= swTypeArg;
	}

	public String getSwType() {
		return this.swType;
	}

	public void setForwardedFrom(String forwardedFromArg) {
		this.forwardedFrom= forwardedFromArg;
	}

	public String getForwardedFrom() {
		return this.forwardedFrom;
	}

	public void setFromIndex(String fromIndexArg) {
		this.fromIndex= fromIndexArg;
	}

	public String getFromIndex() {
		return this.fromIndex;
	}

	public void setToIndex(String toIndexArg) {
		this.toIndex= toIndexArg;
	}

	public String getToIndex() {
		return this.toIndex;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// The output opens with a ", " separator and labels forwardedFrom as the search string. A
		// fresh form gives ", Search String : null, SW Type choosen :null, From Index :null,
		// toIndex : null".
		sb.append(", Search String : ").append(this.forwardedFrom);
		sb.append(", SW Type choosen :");
		sb.append(this.swType);
		sb.append(", From Index :").append(this.fromIndex).append(", toIndex : ").append(this.toIndex);
		return sb.toString();
	}
}
