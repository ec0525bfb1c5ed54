/*
 * Holds a notification definition's posted values: id, type name, comments, an enable flag, a
 * module, an edit marker, a column list string and two string arrays of fields. It extends
 * SetUpCommonForm rather than ActionForm directly, so anything that class defines is part of this
 * form too. Every accessor just stores or returns one field, and the arrays are kept by reference.
 */
package com.adventnet.servicedesk.setup.form;

/**
 * Declared final, so these accessors cannot be overridden.
 */
public final class NotificationDefForm extends SetUpCommonForm{
    private String notifyID=null;
    public String getNotifyID() {
        return this.notifyID;
    }
    public void setNotifyID(String notifyID) {
        this.notifyID = notifyID;
    }
    private String notifyTypeName=null;
    public String getNotifyTypeName() {
        return this.notifyTypeName;
    }
    public void setNotifyTypeName(String notifyTypeName) {
        this.notifyTypeName = notifyTypeName;
    }
    private String edit=null;
    public String getEdit() {
        return this.edit;
    }
    public void setEdit(String edit) {
        this.edit = edit;
    }
    private String comments=null;
    public String getComments() {
        return this.comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }
    private String enable=null;
    public String getEnable() {
        return this.enable;
    }
    public void setEnable(String enable) {
        this.enable = enable;
    }
    private String colList=null;
    public String getColList() {
        return this.colList;
    }
    public void setColList(String colList) {
        this.colList = colList;
    }
    /**
     * dbFields and showFields are separate arrays; this class does not keep them the same length
     * or in step with each other.
     */
    private String[] dbFields=null;
    public String[] getDbFields() {
        return this.dbFields;
    }
    public void setDbFields(String[] dbFields) {
        this.dbFields = dbFields;
    }

    private String[] showFields=null;
    public String[] getShowFields() {
        return this.showFields;
    }
    public void setShowFields(String[] showFields) {
        this.showFields = showFields;
    }
    
    private String module=null;
    public String getModule() {
        return this.module;
    }
    public void setModule(String module) {
        this.module = module;
    }
}
