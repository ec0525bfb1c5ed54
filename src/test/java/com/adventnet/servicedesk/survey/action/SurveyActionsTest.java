/*
 * Covers survey setup and answering, both from signed-in sessions and from a session with no
 * sign-in, and checks the Survey* tables afterwards. survey() seeds a question and an answer when
 * none exist, then creates a requester, a request and its SurveyPerRequest row. answers() builds
 * the flat name/value list that the answer form posts, choosing the first answer for every
 * question. column reads one column straight over a RelationalAPI connection. The replace tests
 * read the current questions or answers first, and post them back before asserting.
 */
package com.adventnet.servicedesk.survey.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/**
 * The survey: its questions and answers, a requester answering it (also without sign-in, from
 * the survey mail), the results. The questions and answers are the installation's own, so tests
 * that replace them put the earlier ones back.
 */
public class SurveyActionsTest
{
	/**
	 * Signs in with the administrator credentials and fetches Common.do once before handing the
	 * session back.
	 */
	private static RunningServer technician() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		return c;
	}

	/**
	 * Every value is read with getString, so ids and ratings arrive as Strings, ready to be posted
	 * as form values. An empty result gives an empty list, and the connection is closed in finally
	 * even when the query throws.
	 */
	private static List column(String sql) throws Exception
	{
		List l = new ArrayList();
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			ResultSet rs = con.createStatement().executeQuery(sql);
			while (rs.next())
			{
				l.add(rs.getString(1));
			}
		}
		finally
		{
			con.close();
		}
		return l;
	}

	/** A request of a new requester with a survey on it, and a question and an answer to give; answers {survey, requester}. */
	private static Long[] survey() throws Exception
	{
		// Starts the server before any Db call.
		RunningServer.start();
		// The count is compared with equals against a Long zero, so the seed row is written when
		// Db.one returns the count as a Long 0.
		if (Db.one("select count(*) from SurveyQuestions").equals(Long.valueOf(0)))
		{
			Db.update("insert into SurveyQuestions (QUESTION, QUESORDER, ISMANDATORY) values ('Was the problem solved?', 1, 1)");
		}
		if (Db.one("select count(*) from SurveyAnswers").equals(Long.valueOf(0)))
		{
			Db.update("insert into SurveyAnswers (ANSVALUES, RATING, ANSORDER) values ('Good', 1, 1)");
		}
		// A fresh requester for each call, so each survey belongs to its own user.
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Requester"));
		Long wo = Db.request(user, Db.unique("Survey"), 1);
		// The order is fixed: index 0 is the survey id, index 1 the requester id, and answers and
		// every test read them that way.
		return new Long[] {Db.update("insert into SurveyPerRequest (WORKORDERID) values (?)", wo), user};
	}

	/** radio1, answer, radio2, answer ... for every question, the first answer. */
	private static List answers(Long[] s, String comments) throws Exception
	{
		List form = new ArrayList();
		// The lowest ANSORDER answer is used for every question; survey() guarantees at least one
		// exists, otherwise get(0) would throw.
		String ans = (String) column("select SURANSID from SurveyAnswers order by ANSORDER").get(0);
		// Field names run radio1 to radioN by position, not by question id. For example, 2
		// questions and first answer 7 give radio1, 7, radio2, 7, then surveyID and the rest.
		int n = column("select SURQUESID from SurveyQuestions").size();
		for (int i = 1; i <= n; i++)
		{
			form.add("radio" + i);
			form.add(ans);
		}
		// Appended after the radios, as name/value pairs; save=Save is what triggers saving.
		String[] rest = {"surveyID", s[0].toString(), "userID", s[1].toString(), "comments", comments, "save", "Save"};
		for (int i = 0; i < rest.length; i++)
		{
			form.add(rest[i]);
		}
		return form;
	}

	@Test
	public void requesterAnswersTheMailedSurveyWithoutSignIn() throws Exception
	{
		Long[] s = survey();
		RunningServer visitor = new RunningServer();
		// The .sd path is loaded with a RunningServer that never signed in, using the ids the
		// survey mail would carry.
		String page = visitor.get("/sd/SurveyDetails.sd?surveyMode=newSurvey&surveyID=" + s[0] + "&userID=" + s[1]);
		assertTrue(page, page.contains("name=\"radio1\""));
		String comments = Db.unique("Quick fix ");
		visitor.post("/sd/SurveyDetails.sd", (String[]) answers(s, comments).toArray(new String[0]));
		// The comments land in SurveyPerRequestExt under the survey id.
		assertEquals(comments, Db.one("select COMMENTS from SurveyPerRequestExt where SURVEYID = ?", s[0]));
		// One SurveyDetails row per question proves every radio was saved.
		assertEquals(Db.one("select count(*) from SurveyQuestions"), Db.one("select count(*) from SurveyDetails where SURVEYID = ?", s[0]));
	}

	@Test
	public void surveyIsAnsweredForTheRequester() throws Exception
	{
		Long[] s = survey();
		String comments = Db.unique("Answered for ");
		// A signed-in session answers on the requester's behalf via AnswerSurveyQues.do.
		technician().post("/AnswerSurveyQues.do", (String[]) answers(s, comments).toArray(new String[0]));
		assertEquals(comments, Db.one("select COMMENTS from SurveyPerRequestExt where SURVEYID = ?", s[0]));
	}

	@Test
	public void surveyWithAQuestionLeftUnansweredIsReportedUnsaved() throws Exception
	{
		Long[] s = survey();
		List form = answers(s, Db.unique("Unanswered "));
		// radio1, the first question's answer, left out
		form.subList(0, 2).clear();
		String page = technician().post("/AnswerSurveyQues.do", (String[]) form.toArray(new String[0]));
		// The expected text is read from SurveyConfigValue, so the check follows whatever failure
		// message is configured.
		assertTrue(page, page.contains((String) Db.one("select FAILUREMESSAGE from SurveyConfigValue")));
		// No SurveyPerRequestExt row means nothing at all was saved.
		assertNull(Db.one("select 1 from SurveyPerRequestExt where SURVEYID = ?", s[0]));
	}

	/** The requester answers the survey of his closed request, signed in, and sees the thanks and then his answers. */
	@Test
	public void surveyOpenedFromTheClosedRequestIsSaved() throws Exception
	{
		// Called only for its seeding of questions and answers; the survey it creates is not used.
		survey();
		String login = Db.unique("surveyed");
		// Creates a requester who can sign in, through the admin requester form.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "survey7pw");
		Long wo = Db.request(Db.userId(login), Db.unique("Closed survey "), 1);
		RunningServer c = RunningServer.signedIn(login, "survey7pw");
		// The page itself issues the user and survey ids for this request.
		String page = c.get("/AnswerSurveyQues.do?surveyMode=createSurvey&requestID=" + wo);
		// Captures userID, then surveyID; the userID input must appear first in the page. The
		// greedy [\s\S]* spans line breaks.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"userID\" value=\"([^\"]*)\"[\\s\\S]*name=\"surveyID\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		String comments = Db.unique("From the request ");
		// The groups are swapped into the {survey, requester} order that answers expects.
		List form = answers(new Long[] {Long.valueOf(m.group(2)), Long.valueOf(m.group(1))}, comments);
		page = c.post("/AnswerSurveyQues.do", (String[]) form.toArray(new String[0]));
		// Joined through WORKORDERID because the survey id came from the page, not from a row this
		// test inserted.
		assertEquals(comments, Db.one("select e.COMMENTS from SurveyPerRequestExt e join SurveyPerRequest s on s.SURVEYID = e.SURVEYID where s.WORKORDERID = ?", wo));
		assertTrue(page, page.contains((String) Db.one("select SUCCESSMESSAGE from SurveyConfigValue")));
		page = c.get("/SurveyDetails.do?surveyMode=viewSurvey&surveyID=" + m.group(2) + "&userID=" + m.group(1));
		assertTrue(page, page.contains(comments));
	}

	@Test
	public void answeredSurveyIsDeletedFromTheResults() throws Exception
	{
		Long[] s = survey();
		// The SurveyPerRequestExt row is written directly, so the survey counts as answered
		// without posting the form.
		Db.update("insert into SurveyPerRequestExt (SURVEYID, COMMENTS, OVERALLRATING, CREATEDTIME, ISESCALATED) values (?, 'ok', 1, ?, 0)", s[0], Long.valueOf(System.currentTimeMillis()));
		RunningServer c = technician();
		// Deletion is a plain GET from the results list.
		c.get("/SurveyListView.do?mode=delete&id=" + s[0]);
		// Both the survey row and its answered row must be gone.
		assertNull(Db.one("select SURVEYID from SurveyPerRequest where SURVEYID = ?", s[0]));
		assertNull(Db.one("select SURVEYID from SurveyPerRequestExt where SURVEYID = ?", s[0]));
	}

	@Test
	public void questionIsAddedAndDeleted() throws Exception
	{
		RunningServer c = technician();
		String q = Db.unique("Was it quick? ");
		c.post("/SurveyDef.do", "from", "ques", "name", q, "add", "Save");
		Object id = Db.one("select SURQUESID from SurveyQuestions where QUESTION = ?", q);
		assertTrue(c.get("/SurveyDef.do").contains(q));
		// The question is deleted by its SURQUESID through a GET on the setup page.
		c.get("/SurveyDef.do?from=ques&mode=delete&id=" + id);
		assertNull(Db.one("select SURQUESID from SurveyQuestions where QUESTION = ?", q));
	}

	@Test
	public void previewShowsAQuestionWithAnApostrophe() throws Exception
	{
		RunningServer c = technician();
		String q = Db.unique("What's new? ");
		c.post("/SurveyDef.do", "from", "ques", "name", q, "add", "Save");
		try
		{
			String page = c.get("/SurveyDetails.do?isSetUp=true");
			// The apostrophe must reach the addSurDetailsRow script call escaped as &#39;, so the
			// quoted JavaScript argument stays intact.
			assertTrue(page, page.contains("addSurDetailsRow('" + q.replace("'", "&#39;") + "','"));
		}
		finally
		{
			// Removed by its text, whether or not the assert passed.
			Db.update("delete from SurveyQuestions where QUESTION = ?", q);
		}
	}

	@Test
	public void questionsAreReplaced() throws Exception
	{
		List before = column("select QUESTION from SurveyQuestions order by QUESORDER");
		RunningServer c = technician();
		String a = Db.unique("First "), b = Db.unique("Second ");
		// Repeated ques fields make up the new list, in posting order.
		c.post("/SurveyQuesDef.do", "ques", a, "ques", b, "save", "Save");
		// Read before restoring; the assert comes after the restore, so a failure still leaves the
		// earlier questions in place.
		List after = column("select QUESTION from SurveyQuestions order by QUESORDER");
		List form = new ArrayList();
		// Rebuilds the form from the saved texts, in QUESORDER order.
		for (int i = 0; i < before.size(); i++)
		{
			form.add("ques");
			form.add(before.get(i));
		}
		form.add("save");
		form.add("Save");
		c.post("/SurveyQuesDef.do", (String[]) form.toArray(new String[0]));
		assertEquals(java.util.Arrays.asList(new String[] {a, b}), after);
	}

	@Test
	public void answersAreReplaced() throws Exception
	{
		// Texts and ratings come from two queries with the same ANSORDER order, so index i of each
		// belongs to the same answer.
		List texts = column("select ANSVALUES from SurveyAnswers order by ANSORDER"), ratings = column("select RATING from SurveyAnswers order by ANSORDER");
		RunningServer c = technician();
		String a = Db.unique("Poor "), b = Db.unique("Fine ");
		// disString and ratingVal alternate, one pair per answer.
		c.post("/SurveyAnsDef.do", "disString", a, "ratingVal", "1", "disString", b, "ratingVal", "4", "save", "Save");
		// concat yields "text=rating" per answer, so one list comparison checks both fields and
		// their order.
		List after = column("select concat(ANSVALUES, '=', RATING) from SurveyAnswers order by ANSORDER");
		// Restored before the assert, for the same reason as in questionsAreReplaced.
		saveAnswers(c, texts, ratings);
		assertEquals(java.util.Arrays.asList(new String[] {a + "=1", b + "=4"}), after);
	}

	/** A save with the added row left empty (no rating) keeps the answers there were. */
	@Test
	public void answersStayWhenTheAddedRowIsLeftEmpty() throws Exception
	{
		RunningServer c = technician();
		String a = Db.unique("Poor "), b = Db.unique("Fine ");
		// The snapshot is taken before the replacing post, so the finally block restores the
		// installation's own answers.
		List texts = column("select ANSVALUES from SurveyAnswers order by ANSORDER"), ratings = column("select RATING from SurveyAnswers order by ANSORDER");
		c.post("/SurveyAnsDef.do", "disString", a, "ratingVal", "1", "disString", b, "ratingVal", "4", "save", "Save");
		try
		{
			// addRow=true renders the answers page with an extra empty row.
			String page = c.get("/SurveyAnsDef.do?addRow=true");
			// The page's form is posted back as shown, including the empty row with no rating.
			Setup.submitForm(c, page, "SurveyAnsDef.do", "save=Save");
			assertEquals(java.util.Arrays.asList(new String[] {a + "=1", b + "=4"}), column("select concat(ANSVALUES, '=', RATING) from SurveyAnswers order by ANSORDER"));
		}
		finally
		{
			saveAnswers(c, texts, ratings);
		}
	}

	/** Saves the answers with their ratings, as the answers page posts them. */
	private static void saveAnswers(RunningServer c, List texts, List ratings) throws Exception
	{
		// ratings must be at least as long as texts; a shorter list makes get(i) throw before
		// anything is posted.
		List form = new ArrayList();
		for (int i = 0; i < texts.size(); i++)
		{
			form.add("disString");
			form.add(texts.get(i));
			form.add("ratingVal");
			form.add(ratings.get(i));
		}
		form.add("save");
		form.add("Save");
		c.post("/SurveyAnsDef.do", (String[]) form.toArray(new String[0]));
	}
}
