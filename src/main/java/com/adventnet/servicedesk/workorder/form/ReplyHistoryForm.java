package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean carrying the view type and support rep id as unparsed strings.
 */
public class ReplyHistoryForm extends ActionForm {
    
    private String viewType;
    private String supportRepId;

    /**
     * @param supportRepId the supportRepId to set
     */
    public void setSupportRepId(String supportRepId) {
        this.supportRepId = supportRepId;
    }

    /**
     * @return the supportRepId
     */
    public String getSupportRepId() {
        return supportRepId;
    }

    /**
     * @param viewType the viewType to set
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * @return the viewType
     */
    public String getViewType() {
        return viewType;
    }
}
