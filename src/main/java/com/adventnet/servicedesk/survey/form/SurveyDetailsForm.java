package com.adventnet.servicedesk.survey.form;

/**
 * SurveyDetailsForm holds a survey result viewed or answered from its details page
 */
public class SurveyDetailsForm extends AnswerSurveyQuesForm
{
}
