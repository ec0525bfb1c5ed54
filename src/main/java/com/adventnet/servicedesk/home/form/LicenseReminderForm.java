/*
 * Struts form bean holding two request values as plain strings: the chosen date and the submit
 * button. Each setter stores its argument unchanged, and each getter returns it, or null before it
 * has been set.
 */
package com.adventnet.servicedesk.home.form;

import org.apache.struts.action.ActionForm;

public class LicenseReminderForm extends ActionForm
{
	private String selectDate = null;
	private String submit = null;
	
	public static void main(String[] args)
	{
		LicenseReminderForm licenseReminderForm = new LicenseReminderForm();
	}
	
	/** Setting selectDate */
	public void setSelectDate(String selectDate)
	{
		this.selectDate = selectDate;
	}
	
	/** Getting selectDate */
	public String getSelectDate()
	{
		return this.selectDate;
	}
	
	/** Setting submit */
	public void setSubmit(String submit)
	{
		this.submit = submit;
	}
	
	/** Getting submit */
	public String getSubmit()
	{
		return this.submit;
	}
}
