/*
 * Struts form bean with no properties; main only creates an instance.
 */
package com.adventnet.servicedesk.home.form;

import org.apache.struts.action.ActionForm;

public class AnnouncementViewForm extends ActionForm
{
	public static void main(String[] args)
	{
		AnnouncementViewForm aF = new AnnouncementViewForm();
	}
}
