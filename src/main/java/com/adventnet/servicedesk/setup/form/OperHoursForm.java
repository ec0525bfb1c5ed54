/*
 * Holds the operating-hours form's posted strings: an organisation id, a start and an end time
 * each split into hours, minutes and meridian, one field for each of the seven weekdays, an is24X7
 * flag and markers for the add and edit actions. Every accessor stores or returns one field with
 * no parsing, so a full time is known only when all three of its parts are read together, and no
 * part is checked against another. Fields with an initializer start as null; addButton and is24X7
 * have none and are null by Java default.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * Declared final, so the bean's property set is fixed by this class alone.
 */
public final class OperHoursForm extends ActionForm {
	
    private String organizationID = null;
    public String getOrganizationID() {
        return this.organizationID;
    }
    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }
    
    /**
     * The start time is split across startHours, startMinutes and startMeridian; this class never
     * combines or compares them, so an end time earlier than the start is stored exactly as
     * posted.
     */
    private String startHours = null;
    public String getStartHours() {
        return this.startHours;
    }
    public void setStartHours(String startHours) {
        this.startHours = startHours;
    }
    
    private String startMinutes = null;
    public String getStartMinutes() {
        return this.startMinutes;
    }
    public void setStartMinutes(String startMinutes) {
        this.startMinutes = startMinutes;
    }  
    
    private String startMeridian = null;
    public String getStartMeridian() {
        return this.startMeridian;
    }
    public void setStartMeridian(String startMeridian) {
        this.startMeridian = startMeridian;
    }  
	
	/** the end hours */
    private String endHours = null;
    public String getEndHours() {
        return this.endHours;
    }
    public void setEndHours(String endHours) {
        this.endHours = endHours;
    }
	
	/** the end Minutes */
    private String endMinutes = null;
    public String getEndMinutes() {
        return this.endMinutes;
    }
    public void setEndMinutes(String endMinutes) {
        this.endMinutes = endMinutes;
    }  
	
	/** the end Meridian */
    private String endMeridian = null;
    public String getEndMeridian() {
        return this.endMeridian;
    }
    public void setEndMeridian(String endMeridian) {
        this.endMeridian = endMeridian;
    }
	
	/** the sunday */
    private String sunday = null;
    /**
     * Each day field holds whatever string the page posts for that day, or null when nothing was
     * sent; nothing here requires at least one day to be set.
     */
    public String getSunday() {
        return this.sunday;
    }
    public void setSunday(String sunday) {
        this.sunday = sunday;
    }
	
	/** the monday */
    private String monday = null;
    public String getMonday() {
        return this.monday;
    }
    public void setMonday(String monday) {
        this.monday = monday;
    }
	
	/** the tuesday */
    private String tuesday = null;
    public String getTuesday() {
        return this.tuesday;
    }
    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }
	
	/** the wednesday */
    private String wednesday = null;
    public String getWednesday() {
        return this.wednesday;
    }
    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
	
	/** the thursday */
    private String thursday = null;
    public String getThursday() {
        return this.thursday;
    }
    public void setThursday(String thursday) {
        this.thursday = thursday;
    }
	
	/** the friday */
    private String friday = null;
    public String getFriday() {
        return this.friday;
    }
    public void setFriday(String friday) {
        this.friday = friday;
    }
	
	/** the saturday */
    private String saturday = null;
    public String getSaturday() {
        return this.saturday;
    }
    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }
	
	/** To perform add action on click of add button */
	private String addOperatingDaysHours = null;
    public String getAddOperatingDaysHours() {
        return this.addOperatingDaysHours;
    }
    public void setAddOperatingDaysHours(String addOperatingDaysHours) {
        this.addOperatingDaysHours = addOperatingDaysHours;
    } 
	
	/** To perform edit action on click of edit button */
	private String editOperatingDaysHours = null;
    public String getEditOperatingDaysHours() {
        return this.editOperatingDaysHours;
    }
    public void setEditOperatingDaysHours(String editOperatingDaysHours) {
        this.editOperatingDaysHours = editOperatingDaysHours;
    }     
    /**
 * @return the addButton
 */
public String getAddButton() {
	return addButton;
}
/**
 * @param addButton the addButton to set
 */
public void setAddButton(String addButton) {
	this.addButton = addButton;
}
/**
 * Declared after its accessors, which Java allows because fields are visible throughout the class;
 * it is separate from addOperatingDaysHours, and each is set on its own.
 */
private String addButton;
    /**
     * Bean introspection derives the property name is24X7 from getIs24X7 and setIs24X7, so the
     * posted parameter must match that spelling, not is24x7.
     */
    private String is24X7;
    /**
 * @return the is24X7
 */
public String getIs24X7() {
	return is24X7;
}
/**
 * @param is24x7 the is24X7 to set
 */
public void setIs24X7(String is24x7) {
	// The parameter is24x7 differs from the field is24X7 only in case, and Java names are
	// case-sensitive, so this assignment writes the field without needing this.
	is24X7 = is24x7;
}
}
