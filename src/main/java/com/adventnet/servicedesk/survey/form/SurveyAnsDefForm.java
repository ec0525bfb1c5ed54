package com.adventnet.servicedesk.survey.form;

import org.apache.struts.action.ActionForm;

/**
 * SurveyAnsDefForm for the survey answers screen; the answers come as request parameters
 */
public class SurveyAnsDefForm extends ActionForm
{
	private String save = null;

	public String getSave()
	{
		return save;
	}

	public void setSave(String save)
	{
		this.save = save;
	}
}
