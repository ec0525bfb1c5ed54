/*
 * Holds the Advisory screen's request values as strings: account ID, advisory text, enabled flag,
 * advisory ID, and save and update values. Struts fills each field through the setter named after
 * the matching request parameter, and an action reads them back through the getters.
 */
package com.adventnet.servicedesk.customer.form;

import org.apache.struts.action.ActionForm;

/**
 * AdvisoryForm returns form for the Advisory screen
 */
public class AdvisoryForm extends ActionForm
{
    private String accountID = null;
    public void setAccountID(String accountID)
    {
        this.accountID = accountID;
    }

    public String getAccountID()
    {
        return accountID;
    }

    private String advisory = null;
    public void setAdvisory(String advisory)
    {
        this.advisory = advisory;
    }

    public String getAdvisory()
    {
        return advisory;
    }

    /**
     * Kept as a String, not a boolean, so the code that reads it must parse it; it stays null when
     * the parameter is absent.
     */
    private String isEnabled = null;
    public void setIsEnabled(String isEnabled)
    {
        this.isEnabled = isEnabled;
    }

    public String getIsEnabled()
    {
        return isEnabled;
    }

    private String advisoryID = null;
    public void setAdvisoryID(String advisoryID)
    {
        this.advisoryID = advisoryID;
    }

    public String getAdvisoryID()
    {
        return advisoryID;
    }

    private String save = null;
    public void setSave(String save)
    {
        this.save = save;
    }

    public String getSave()
    {
        return save;
    }

    private String update = null;
    public void setUpdate(String update)
    {
        this.update = update;
    }

    public String getUpdate()
    {
        return update;
    }

}
