/*
 * Vendor form bean that adds five string fields to the organisation fields inherited from
 * OrgDefForm. Each setter logs its value at FINEST level through one logger shared by all
 * instances. The getters return the stored value without logging.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.logging.Level;
import java.util.logging.Logger;

public class VendorDefForm extends OrgDefForm 
{
	private String toShow=null;
	private String addNew=null;
	private String element=null;
	private String jobTitle=null;
	private String contactPerson=null;
	private static Logger logger = Logger.getLogger(VendorDefForm.class.getName());

	public void setJobTitle(String jobTitle)
	{
		logger.log(Level.FINEST,"setting jobTitle...{0}",jobTitle);
		this.jobTitle=jobTitle;
	}
	public String getJobTitle()
	{
		return jobTitle;
	}
	public void setToShow(String toShow)
	{
		logger.log(Level.FINEST,"setting toShow...{0}",toShow);
		this.toShow=toShow;
	}
	public String getToShow()
	{
		return toShow;
	}
	public void setAddNew(String addNew)
	{
		logger.log(Level.FINEST,"setting addNew...{0}",addNew);
		this.addNew=addNew;
	}
	public String getAddNew()
	{
		return addNew;
	}
	public void setElement(String element)
	{
		logger.log(Level.FINEST,"setting element...{0}",element);
		this.element=element;
	}
	public String getElement()
	{
		return element;
	}
	public void setContactPerson(String contactPerson)
	{
		logger.log(Level.FINEST,"setting contactPerson...{0}",contactPerson);
		this.contactPerson=contactPerson;
	}
	public String getContactPerson()
	{
		return contactPerson;
	}
}
