package com.adventnet.servicedesk.survey.form;

import org.apache.struts.action.ActionForm;

/**
 * AnswerSurveyQuesForm holds a survey answered by a requester; the answers come as request parameters
 */
public class AnswerSurveyQuesForm extends ActionForm
{
	private String surveyID = null;
	private String userID = null;
	/**
	 * Only the free comment text is a field here; the answers to the questions are read from the
	 * request.
	 */
	private String comments = null;
	/**
	 * A submit button is sent only when pressed, so save is null on other posts of the form.
	 */
	private String save = null;

	public String getSurveyID()
	{
		return surveyID;
	}

	public void setSurveyID(String surveyID)
	{
		this.surveyID = surveyID;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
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
