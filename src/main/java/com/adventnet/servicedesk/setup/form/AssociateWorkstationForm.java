/*
 * Struts form bean for associating workstations with a user or removing them. It holds two String
 * arrays of selected workstation values, the user ID, and one field for each of the two submit
 * buttons. An action reads whichever button field is non-null together with the arrays.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class AssociateWorkstationForm extends ActionForm {

	private String associateWorkstations = null;

	/**
	 * Setters store, and getters return, the caller's own array object without copying, so later
	 * changes to that array show through the form.
	 */
	private String[] workstations = null;

	private String userID = null;

	/**
	 * Separate from workstations; it is null when the request carries no value for it.
	 */
	private String assignedWS[] = null;

	private String disassociateWorkstations = null;

	public String[] getWorkstations()
	{ 
		return workstations;
	}
	
	public String[] getAssignedWS()
	{ 
		return assignedWS;
	}

	public String getAssociateWorkstations()
	{
		return associateWorkstations;
	}

	public String getUserID()
	{
		return userID;
	}

	public String getDisassociateWorkstations()
	{
		return disassociateWorkstations;
	}

	public void setWorkstations(String[] workstations)
	{
		this.workstations = workstations;
	}

	public void setAssociateWorkstations(String associateWorkstations)
	{
		this.associateWorkstations = associateWorkstations;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}
	
	 public void setAssignedWS(String assignedWS[]) {
		 this.assignedWS = assignedWS;
	}
 
	public void setDisassociateWorkstations(String disassociateWorkstations)
	{
		this.disassociateWorkstations = disassociateWorkstations;
	}

}
