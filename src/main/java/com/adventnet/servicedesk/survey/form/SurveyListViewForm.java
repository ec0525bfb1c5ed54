package com.adventnet.servicedesk.survey.form;

import com.adventnet.servicedesk.setup.form.SetUpCommonForm;

/**
 * SurveyListViewForm holds the survey results list and the survey being viewed
 */
public class SurveyListViewForm extends SetUpCommonForm
{
	private String comments = null;

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}
}
