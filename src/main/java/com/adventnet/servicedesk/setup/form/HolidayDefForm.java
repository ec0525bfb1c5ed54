/*
 * Carries the holiday page's posted date, organisation id and description, plus add, edit and
 * cancel-edit button markers, all as strings. Every getter and setter prints a line to standard
 * output before it returns or stores, so each read adds console output, not only each population
 * step. Fields start as null, and string concatenation prints them as the word null; for example,
 * calling getDate before any set prints "getting date null".
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * Declared final, so no subclass can override the printing accessors or add properties.
 */
public final class HolidayDefForm extends ActionForm {

    private String addHolidayButton=null;
    public String getAddHolidayButton() {
        System.out.println("getting addHolidayButton " + this.addHolidayButton);
        return this.addHolidayButton;
    }    
    public void setAddHolidayButton(String addHolidayButton) {
        System.out.println("setting addHolidayButton " + addHolidayButton);
        this.addHolidayButton = addHolidayButton;
    }
    
    private String editHolidayButton=null;
    public String getEditHolidayButton() {
        System.out.println("getting editHolidayButton " + this.editHolidayButton);
        return this.editHolidayButton;
    }    
    public void setEditHolidayButton(String editHolidayButton) {
        System.out.println("setting editHolidayButton " + editHolidayButton);
        this.editHolidayButton = editHolidayButton;
    }
    
    private String cancelEdit=null;
    public String getCancelEdit() {
        System.out.println("getting cancelEdit " + this.cancelEdit);
        return this.cancelEdit;
    }    
    public void setCancelEdit(String cancelEdit) {
        System.out.println("setting cancelEdit " + cancelEdit);
        this.cancelEdit = cancelEdit;
    }    
    
    private String date=null;
    public String getDate() {
        System.out.println("getting date " + this.date);
        return this.date;
    }    
    public void setDate(String value) {
        System.out.println("setting date " + value);
        this.date = value;
    }
    
    private String orgID=null;
    public String getOrgID() {
        System.out.println("getting orgID " + this.orgID);
        return this.orgID;
    }    
    public void setOrgID(String value) {
        System.out.println("setting orgID " + value);
        this.orgID = value;
    }    
    
    private String description=null;
    public String getDescription() {
        System.out.println("getting description " + this.description);
        return this.description;
    }    
    public void setDescription(String value) {
        System.out.println("setting description " + value);
        this.description = value;
    }
    
}
