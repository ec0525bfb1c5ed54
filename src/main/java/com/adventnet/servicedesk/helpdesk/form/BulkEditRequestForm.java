package com.adventnet.servicedesk.helpdesk.form;

import com.adventnet.servicedesk.helpdesk.WorkOrderForm;

/**
 * BulkEditRequestForm is the form class for request details list page
 */

public class BulkEditRequestForm extends WorkOrderForm {

	/**
	 * Both arrays stay null until the request carries at least one value for them, so readers must
	 * check for null as well as for length zero.
	 */
	private String[] requestIDs = null;

	/**
	 * gets the value for requestIDs
	 * 
	 * @return java.lang.String[]
	 */
	public String[] getRequestIDs() {
	    return requestIDs;
	}

	/**
	 * sets value for requestIDs
	 * 
	 * @param requestIDs
	 *            java.lang.String[]
	 */
	public void setRequestIDs(String[] requestIDs) {
	    this.requestIDs = requestIDs;
	}

	/**
	 * Browsers send only checked boxes, so this holds just the ticked values and is null when none
	 * were ticked.
	 */
	private String[] checkBox = null;
	private String bulkUpdate;
	/**
	 * Holds the option chosen in the bulk edit drop-down.
	 */
	private String bulkEdit;

	/**
	 * @param checkBox
	 *            The checkBox to set.
	 */
	public void setCheckBox(String[] checkBox) {
	    this.checkBox = checkBox;
	}

	/**
	 * @return Returns the checkBox.
	 */

	public String[] getCheckBox() {
	    return checkBox;
	}

	/**
	 * @return Returns the bulkUpdate button.
	 */

	public String getBulkUpdate() {
	    return bulkUpdate;
	}

	/**
	 * @param bulkUpdate
	 *            The bulkUpdate Button.
	 */

	public void setBulkUpdate(String bulkUpdate) {
	    this.bulkUpdate = bulkUpdate;
	}

	/**
	 * @return Returns the bulkEdit for the drop-down.
	 */

	public String getBulkEdit() {
	    return bulkEdit;
	}

	/**
	 * @param bulkEdit
	 *            The bulkEdit.
	 */

	public void setBulkEdit(String bulkEdit) {
	    this.bulkEdit = bulkEdit;
	}
}
