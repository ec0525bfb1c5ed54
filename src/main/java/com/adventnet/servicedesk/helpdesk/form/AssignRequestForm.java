package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the assign request screen.
 * 
 */
public class AssignRequestForm extends ActionForm {

  	
    /**
     * Struts fills these fields by matching request parameter names to the bean's setter names, so
     * renaming a setter silently stops that parameter from binding.
     */
    private String woID; 
    private String owner; // owner name
    /**
     * Holds the submit button's value; it is non-null only when that button was the one pressed,
     * which is how the action tells setOwner from cancel.
     */
    private String setOwner; // setOwner button
    private String cancel; //cancel button
    private String property; //property field refering to users VC or Group...
    private String technician; //technician 
	private String group; //group name

	
    //Setter method for the Request ID
    public void setWoID(String woIDArg)
    {
        this.woID=woIDArg;
    }
    
    //Getter method for getting the Request ID
    public String getWoID()
    {
        return this.woID;
    }

    //Setter method for the Owner Name
    public void setOwner(String ownerArg)
    {
        this.owner=ownerArg;
    }
    
    //Getter method for getting the Owner Name
    public String getOwner()
    {
        return this.owner;
    }

    //Setter method for the setOwner button
    public void setSetOwner(String setOwnerArg)
    {
        this.setOwner=setOwnerArg;
    }
    
    //Getter method for getting the setOwner button
    public String getSetOwner()
    {
        return this.setOwner;
    }

    
    //Setter method for the cancel button
    public void setCancel(String cancelArg)
    {
        this.cancel=cancelArg;
    }
    
    //Getter method for getting the cancel button
    public String getCancel()
    {
        return this.cancel;
    }
    
    /**
     * Only woID, owner, setOwner and cancel are listed; property, technician and group are left
     * out of this text.
     */
    public String toString()
    {
        StringBuffer sb=new StringBuffer();
        sb.append("Request Id :");
        sb.append(woID);
        sb.append(", Owner :");
        sb.append(owner);
        sb.append(", Set Owner Button :");
        sb.append(setOwner);
        sb.append(", Cancel Button :");
        sb.append(cancel);
        return sb.toString();
    }

	/**
	 * @param property The property to set.
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * @return Returns the property.
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * @return the technician
	 */
	public String getTechnician() {
		return technician;
	}

	/**
	 * @param technician the technician to set
	 */
	public void setTechnician(String technician) {
		this.technician = technician;
	}

	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}
  
}
