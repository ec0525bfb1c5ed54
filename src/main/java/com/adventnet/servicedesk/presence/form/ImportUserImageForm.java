package com.adventnet.servicedesk.presence.form;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * ImportUserImageForm holds the photo uploaded for a user
 */
public class ImportUserImageForm extends ActionForm
{
	private String userId = null;
	private FormFile browse = null;
	private String save = null;

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public FormFile getBrowse()
	{
		return browse;
	}

	public void setBrowse(FormFile browse)
	{
		this.browse = browse;
	}

	public String getSave()
	{
		return save;
	}

	public void setSave(String save)
	{
		this.save = save;
	}
}
