/*
 * Struts form bean for a list of announcements. It holds the ticked rows in selectAnn, plus the
 * submitted select and deleteAnnouncement values. Each getter and setter pair stores and returns
 * its value unchanged.
 */
package com.adventnet.servicedesk.home.form;

import org.apache.struts.action.ActionForm;

public class AnnouncementShowForm extends ActionForm
{
	/**
	 * Struts puts every value of one multi-valued request parameter here, one element for each
	 * ticked row. It stays null until set.
	 */
	private String[] selectAnn;
	private String select;
	private String deleteAnnouncement;
	
	public static void main(String[] args)
	{
		AnnouncementShowForm aF = new AnnouncementShowForm();
	}
	
	public  String[] getSelectAnn() 
	{

		return selectAnn;
	}

	public  void setSelectAnn(String [] selectAnn) 
	{

		this.selectAnn = selectAnn;
	}
	
	/** Setting deleteAnn as DeleteAnnouncement */
	public void setDeleteAnnouncement(String deleteAnnouncement)
	{
		this.deleteAnnouncement = deleteAnnouncement;
	}
	
	/** Getting DeleteAnouncement */
	public String getDeleteAnnouncement()
	{
		return this.deleteAnnouncement;
	}
	public void setSelect(String select)
	{
		this.select = select;
	}
	public String getSelect()
	{
		return select;
	}
	
	
}
