/*
 * Struts form bean for a search submission that holds the search text, the selected module label,
 * an optional request id and the cancel button value, each null until set; SearchNAction reads
 * these and clears the text, request id and cancel value after use.
 */
package com.adventnet.servicedesk.search.form;

import org.apache.struts.action.ActionForm;

public class SearchNForm extends ActionForm{
	
	private String searchText = null;

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public String getSearchText() {
		return searchText;
	}
	
	private String selectName = null;
	
	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}

	public String getSelectName() {
		return selectName;
	}
	
	
	private Long requestID = null;

	public void setRequestID(Long requestID) {
		this.requestID = requestID;
	}
	
	public Long getRequestID() {
		return requestID;
	}
	
	private String cancelButton = null;

	public String getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(String cancelButton) {
		this.cancelButton = cancelButton;
	}
		

}
