package com.adventnet.servicedesk.customer.form;

import com.adventnet.servicedesk.setup.form.RequesterDefForm;

/**
 * ContactPopUpForm returns form for all the tasks in the contact screen
 */
public class ContactPopUpForm extends RequesterDefForm {
    
    /**
     * Adds only the work order id to the requester fields inherited from RequesterDefForm.
     */
    private String workOrderID = null;
    public void setWorkOrderID(String workOrderID)
    {
        this.workOrderID = workOrderID;
    }

    public String getWorkOrderID()
    {
        return workOrderID;
    }
}
