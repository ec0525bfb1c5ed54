/*
 * Checks the survey answer page twice: once as an anonymous visitor following the survey link for
 * a newly created request, and once by reading the addSurDetailsRow script the page carries. The
 * first test adds a question or an answer only when that table is empty, so it also runs against
 * data that already has them.
 */
package org.apache.jsp.survey;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The compiled /survey/AnswerSurveyQues.jsp as the survey mail's link opens it without sign-in
 * (SurveyDetails.sd, surveyMode newSurvey): the installation's questions with their answers to
 * choose.
 */
public class AnswerSurveyQuesTest
{
	@Test
	public void surveyShowsTheQuestionsAndAnswers() throws Exception
	{
		RunningServer.start();
		// Inserts a question only when none exists, so the page always has one to show.
		if (Db.one("select 1 from SurveyQuestions") == null)
		{
			Db.update("insert into SurveyQuestions (QUESTION, QUESORDER, ISMANDATORY) values ('Was the problem solved?', 1, 1)");
		}
		if (Db.one("select 1 from SurveyAnswers") == null)
		{
			Db.update("insert into SurveyAnswers (ANSVALUES, RATING, ANSORDER) values ('Good', 1, 1)");
		}
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Surveyed "));
		// The survey row points at a new request owned by the new user; both ids go into the link.
		Long survey = Db.update("insert into SurveyPerRequest (WORKORDERID) values (?)", Db.request(user, Db.unique("Surveyed request "), 1));
		RunningServer visitor = new RunningServer();
		String page = visitor.get("/sd/SurveyDetails.sd?surveyMode=newSurvey&surveyID=" + survey + "&userID=" + user);
		// The expected texts are the first question and answer by their order columns.
		String question = (String) Db.one("select QUESTION from SurveyQuestions order by QUESORDER limit 1");
		String answer = (String) Db.one("select ANSVALUES from SurveyAnswers order by ANSORDER limit 1");
		assertTrue(visitor.status + page, visitor.status == 200 && page.contains(question) && page.contains(answer) && page.contains("name=\"radio1\""));
	}

	@Test
	public void surveyDetailsRowPutsEachInputInItsCell() throws Exception
	{
		String page = com.adventnet.servicedesk.helpdesk.Requests.admin().get("/survey/AnswerSurveyQues.jsp");
		// Cuts out the body of addSurDetailsRow, which ends where addSurDetailsCom begins.
		String row = page.substring(page.indexOf("function addSurDetailsRow"), page.indexOf("function addSurDetailsCom"));
		// the question order, the question, the answer and the rating: each input goes into its cell
		java.util.regex.Matcher input = java.util.regex.Pattern.compile("var (value\\d) = document.createElement\\(\"input\"\\);(?s:.*?)row.appendChild\\((td\\d)\\);").matcher(row);
		int cells = 0;
		while (input.find())
		{
			// Each input must be appended to the cell that is next appended to the row, e.g. a
			// match on value2 and td2 needs td2.appendChild(value2).
			assertTrue(input.group(), input.group().contains(input.group(2) + ".appendChild(" + input.group(1) + ");"));
			cells++;
		}
		// Exactly four input-and-cell pairs are required, one per column of the row.
		assertTrue(row, cells == 4);
	}
}
