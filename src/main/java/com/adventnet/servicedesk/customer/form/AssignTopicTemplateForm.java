/*
 * Holds a topic template value, the account IDs and an assignTT value from a request; each field
 * stays null until Struts calls its setter.
 */
package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * AssignTopicTemplateForm returns form for all the tasks in the AssignTopicTemplate screen
 */
public class AssignTopicTemplateForm extends ActionForm {
    private String topicTemplate;
    /**
     * A single String, not an array, so several accounts must arrive packed into one parameter
     * value.
     */
    private String accountIDs;
    private String assignTT;

    public String getTopicTemplate()
    {
        return topicTemplate;
    }
    
    public void setTopicTemplate(String topicTemplate)
    {
        this.topicTemplate = topicTemplate;
    }
    
    public void setAccountIDs(String accountIDs)
    {
        this.accountIDs = accountIDs;
    }
    
    public String getAccountIDs()
    {
        return accountIDs;
    }
    
    public void setAssignTT(String assignTT)
    {
        this.assignTT = assignTT;
    }
    
    public String getAssignTT()
    {
        return assignTT;
    }
}
