/*
 * Holds the fields of a topic group form as strings, which Struts fills from request parameters by
 * matching each parameter name to a setter, so renaming a getter and setter pair changes the
 * parameter name the form accepts.
 */
package com.adventnet.servicedesk.kbase.form;

import org.apache.struts.action.ActionForm;

public final class TopicGroupForm extends ActionForm{


    private String name;
    private String description;
    private String itemID;
    private String divToShow;    
    /**
     * The button fields stay null unless the request carries a parameter of that name, since the
     * class declares no field defaults and no reset.
     */
    private String updateButton;
    private String addButton;
    private String cancel;
    /**
     * As an array, topicID takes every value of a repeated topicID parameter; for example, three
     * checked boxes give a three-element array, and it stays null when none is sent.
     */
    private String[] topicID;
    private String idList;
    
    public String getName () {
                                                                                                        
        return this.name;
    }
    public String getDescription () {

        return this.description;
    }
    
    public String getItemID () {

        return this.itemID;
    }
    public String getDivToShow () {

        return this.divToShow;
    }
    public String getAddButton() {
        
        return this.addButton;
    }
    public String getUpdateButton() {
        
        return this.updateButton;
    }
    public String getCancel () {
        
        return this.cancel;
    }
    public String[] getTopicID () {
                                                                                                        
        return this.topicID;
    }
    public String getIdList() {

	return this.idList;
    }	

                                                                                                        
    /**
     * Struts ignores the argument name nameArg; the property name comes only from setName and
     * getName.
     */
    public void setName (String nameArg) {
                                                                                                        
        this.name = nameArg;
    }
    public void setDescription (String description) {
        this.description = description;
    }
    public void setItemID (String itemID) {
        this.itemID = itemID;
    }
    public void setDivToShow (String divToShow) {
        this.divToShow = divToShow;
    }
    public void setAddButton (String addButton) {
        this.addButton = addButton;
    }
    public void setUpdateButton (String updateButton) {
        this.updateButton = updateButton;
    }
    public void setCancel (String cancel) {
        this.cancel= cancel;
    }
    public void setTopicID (String[] topicID) {
        this.topicID= topicID;
    }
    public void setIdList(String idList) {
	this.idList = idList;
    }	
}
