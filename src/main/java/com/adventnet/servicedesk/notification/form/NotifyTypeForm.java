/*
 * Struts form bean that carries one notification type's values between the page and its action: an
 * id, a name, edit, comments and enable values, a column list, and two string arrays of database
 * and shown field names. Each property is a private field that starts as null, with a plain getter
 * and setter and no validation or reset logic.
 */
package com.adventnet.servicedesk.notification.form;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the notification type page.
 *
 */

public final class NotifyTypeForm extends ActionForm {
    
    // ----------------------------------------------------------- Properties
    

    /**
     * The notification id.
     */
    private String notifyID = null;
    
    public String getNotifyID() {
        return (this.notifyID);
    }
    
    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }
    
    
    /**
     * The notification type name.
     */
    private String notifyTypeName = null;
    
    public String getNotifyTypeName() {
        return (this.notifyTypeName);
    }
    
    public void setNotifyTypeName(String notifyTypeName) {
        this.notifyTypeName = notifyTypeName;
    }
    
    
    private String edit = null;
    
    public String getEdit() {
        return (this.edit);
    }
    
    public void setEdit(String edit) {
        this.edit = edit;
    }
    
    
    private String comments = null;
    
    public String getComments() {
        return (this.comments);
    }
    
    public void setComments(String comments) {
        this.comments = comments;
    }
    
    
    private String enable = null;
    
    public String getEnable() {
        return (this.enable);
    }
    
    public void setEnable(String enable) {
        this.enable = enable;
    }
    
    
     /**
     * The column list.
     */
    private String colList = null;
    
    public String getColList() {
        return (this.colList);
    }
    
    public void setColList(String colList) {
        this.colList = colList;
    }
    
    /**
     * The setter stores the caller's array itself rather than a copy, so later changes to that
     * array show through getDbFields.
     */
    private String dbFields[] = null;
    
    public String[] getDbFields() {
        return (this.dbFields);
    }
    
    public void setDbFields(String[] dbFields) {
        this.dbFields = dbFields;
    }
    
    /**
     * Shares its array with the caller in the same way as dbFields.
     */
    private String showFields[] = null;
    
    public String[] getShowFields() {
        return (this.showFields);
    }
    
    public void setShowFields(String[] showFields) {
        this.showFields = showFields;
    }
}
