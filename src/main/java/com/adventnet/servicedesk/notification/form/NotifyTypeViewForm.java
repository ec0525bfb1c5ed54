package com.adventnet.servicedesk.notification.form;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the notification type view page.
 *
 */

public final class NotifyTypeViewForm extends ActionForm {
    
    // ----------------------------------------------------------- Properties
    
    
    /**
     * The module name.
     */
    private String module = null;
    
    /**
     * Returns null until setModule is called; no default module is supplied.
     */
    public String getModule() {
        return (this.module);
    }
    
    public void setModule(String module) {
        this.module = module;
    }
}
