package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * 
 * <p>Form bean for the ErrorLog page.
 *
 */
public class ErrorLogForm extends ActionForm{

	/** List of all selected error logs. */
	private String[] selectedList;
	/** Delete button */
	private String delete;
	/** DeleteAll button */
	private String deleteAll;

	/**
	 * Null when nothing was selected, because Struts calls this setter only if the parameter is
	 * present. Callers must check for null before iterating.
	 */
	public void setSelectedList(String[] selectedListArg){
		this.selectedList = selectedListArg;
	}
	public String[] getSelectedList(){
		return this.selectedList;
	}

	public void setDelete(String deleteArg){
		this.delete = deleteArg;
	}
	public String getDelete(){
		return this.delete;
	}

	public void setDeleteAll(String deleteAllArg){
		this.deleteAll = deleteAllArg;
	}
	public String getDeleteAll(){
		return this.deleteAll;
	}

	/**
	 * Only the two button fields are printed. The selected entries are not included.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("Delete Button :"+this.delete+", DeleteAll Button :"+this.deleteAll);
		return buffer.toString();
	}

}//end of class
