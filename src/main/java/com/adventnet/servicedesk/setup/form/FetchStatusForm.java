package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the "mail fetch status" page
 * <p>
 * This form has the following fields,
 * <ul>
 * <li> <b>submit</b>
 * <li> <b>connect</b>
 * </ul>
 */

public class FetchStatusForm extends ActionForm{
    /** The name of the form element. */
    private String submit=null;

    /**
     * Sets the submit for the action button.
     *
     * @param submit  The value for the submit.
     */
    public void setSubmit(String submit){
        // Non-null only when the submit button was part of the request.
        this.submit=submit;
    }

    /**
     * Returns the value of the submit.
     *
     * @return String
     */
    public String getSubmit(){
        return this.submit;
    }

    /**
     * Stays null unless the connect button was submitted, which lets the action tell the two
     * buttons apart.
     */
    private String connect=null;

    /**
     * Sets the connect for the action button.
     *
     * @param connect  The value of the connect.
     */
    public void setConnect(String connect){
        this.connect=connect;
    }

    /**
     * Returns the connect button.
     *
     * @return String
     */
    public String getConnect(){
        return this.connect;
    }



}
