package com.adventnet.servicedesk.survey.form;

import org.apache.struts.action.ActionForm;

/**
 * SurveyQuesDefForm for the survey questions screen; the questions come as request parameters
 */
public class SurveyQuesDefForm extends ActionForm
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
