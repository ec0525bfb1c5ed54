package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for a Struts application. 
 */

public class WSForm extends ActionForm {
	   //--------------------------------------------------------------------------------------
    // Instance variables
    //--------------------------------------------------------------------------------------
    private String workstationId;
    /**
     * The action value is stored unparsed. What it means depends on the code that reads it.
     */
    private String action;
    
    //--------------------------------------------------------------------------------------
    // Method implementations
    //--------------------------------------------------------------------------------------
    
    /** 
     * Setter for workstationId.
     * @param wsIdArg the workstationId to set.
     */
    public void setWorkstationId(String wsIdArg) {
        this.workstationId = wsIdArg;
    }

    /** 
     * Getter for workstationId.
     * @return the workstationId.
     */
    public String getWorkstationId() {
        return this.workstationId;
    }
    
    /** 
     * Setter for action.
     * @param actionArg the action to set.
     */
    public void setAction(String actionArg) {
        this.action = actionArg;
    }

    /** 
     * Getter for action.
     * @return the action.
     */
    public String getAction() {
        return this.action;
    }
}
