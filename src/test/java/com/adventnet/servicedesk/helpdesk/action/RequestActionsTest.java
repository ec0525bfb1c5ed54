/*
 * Covers the request actions reached from the request pages: hold, close, history, bulk edit and
 * owner assignment. It also covers the personal settings actions: password change and reset,
 * language and signature, preferences and the support file. Request tests start from
 * Requests.admin and a request from Requests.add, post what the page would, then check the result
 * with SQL or in the returned page. Password and language tests use a fresh requester made by
 * requester(). signsIn decides whether a sign-in worked by whether the page it reached still holds
 * j_security_check.
 */
package com.adventnet.servicedesk.helpdesk.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The request and personal-settings actions of helpdesk.action, as the request pages post to them. */
public class RequestActionsTest
{
	/** A new requester who can sign in with the password; answers his login name. */
	static String requester(String password) throws Exception
	{
		String login = Db.unique("user");
		String added = Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", password);
		// Checking the success message here stops a test at the add rather than at a confusing
		// sign-in failure later.
		assertTrue(added, added.contains("Requester added successfully."));
		return login;
	}

	static boolean signsIn(String login, String password) throws Exception
	{
		// A page still containing j_security_check is the sign-in form again, so the sign-in is
		// counted as refused.
		return !RunningServer.signedIn(login, password).lastPage.contains("j_security_check");
	}

	@Test
	public void holdStopsTheClockAndUnholdRestartsIt() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Hold me "));
		String page = client.post("/HoldRequest.do", "workOrderID", id.toString(), "mode", "hold", "desc", "Waiting for parts", "addDesc", "Save");
		// After the hold, the answer must link back to the request's view page.
		assertTrue(page, page.contains("WorkOrder.do?woMode=viewWO&woID=" + id));
		assertEquals("Onhold", Requests.statusOf(id));
		// While on hold the RequestOnHold row has ENDTIME 0; the unhold must set it to a positive
		// time.
		assertEquals(0L, ((Number) Db.one("select ENDTIME from RequestOnHold where WORKORDERID = ?", id)).longValue());
		assertEquals("Waiting for parts", Db.one("select DESCRIPTION from WorkOrderHistory where WORKORDERID = ? and OPERATION = 'REQHOLD'", id));
		client.post("/HoldRequest.do", "workOrderID", id.toString(), "mode", "unhold", "desc", "Parts came", "addDesc", "Save");
		assertEquals("Open", Requests.statusOf(id));
		assertTrue(((Number) Db.one("select ENDTIME from RequestOnHold where WORKORDERID = ?", id)).longValue() > 0);
		assertEquals(1, Requests.history(id, "REQUNHOLD"));
	}

	@Test
	public void closeMakesTheRequestClosed() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Close me "));
		client.get("/CompleteRequest.do?woID=" + id + "&notify=false");
		assertEquals("Closed", Requests.statusOf(id));
		// Closing must stamp a positive COMPLETEDTIME as well as setting the Closed status.
		assertTrue(((Number) Db.one("select COMPLETEDTIME from WorkOrder where WORKORDERID = ?", id)).longValue() > 0);
	}

	@Test
	public void historyPageListsTheRequestsOperations() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("History "));
		client.post("/HoldRequest.do", "workOrderID", id.toString(), "mode", "hold", "desc", "On the shelf", "addDesc", "Save");
		String page = client.get("/RequestHistory.do?thdReqID=" + id);
		// The status is put in the message so that a failed check shows the code next to the page.
		assertTrue(client.status + page, client.status == 200 && page.contains("On the shelf"));
	}

	@Test
	public void bulkEditSetsTheFieldOnEveryChosenRequest() throws Exception
	{
		RunningServer client = Requests.admin();
		Long one = Requests.add(client, Db.unique("Bulk one "));
		Long two = Requests.add(client, Db.unique("Bulk two "));
		Long other = Requests.add(client, Db.unique("Bulk other "));
		// The highest priority id is chosen as the value the bulk edit must set on the chosen
		// requests.
		Integer priority = Integer.valueOf(((Number) Db.one("select max(PRIORITYID) from PriorityDefinition")).intValue());
		String page = client.get("/BulkEditRequest.do?reqIDs=" + one + "," + two);
		assertTrue(page, page.contains("name=\"requestIDs\" value=\"" + two + "\""));
		// requestIDs is repeated once per chosen request; only priority carries a real value, and
		// only priority is checked afterwards.
		client.post("/BulkEditRequest.do", "bulkUpdate", "true", "requestIDs", one.toString(), "requestIDs", two.toString(), "status", "0", "modeID", "-1",
			"level", "-1", "priority", priority.toString(), "category", "-1", "group", "-1", "technician", "-1");
		assertEquals(priority, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", one));
		assertEquals(priority, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", two));
		// The request left out of the edit still has a null PRIORITYID.
		assertEquals(null, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", other));
	}

	@Test
	public void assignSetsTheOwner() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Assign me "));
		Long admin = Db.userId("administrator");
		String page = client.get("/AssignOwner.do?woID=" + id);
		// The assign page must offer the administrator as a choice before the post picks that id.
		assertTrue(page, page.contains("value=\"" + admin + "\""));
		page = client.post("/AssignOwner.do", "woID", id.toString(), "group", "0", "technician", admin.toString(), "setOwner", "Assign");
		assertEquals(admin, Db.one("select OWNERID from WorkOrderStates where WORKORDERID = ?", id));
		assertTrue(page, page.contains("woID=" + id));
	}

	@Test
	public void changedPasswordSignsInAndTheOldOneNoLonger() throws Exception
	{
		String login = requester("first7pw");
		RunningServer user = RunningServer.signedIn(login, "first7pw");
		user.get("/Preferences.do");
		// accountID is sent empty and the old password must match for the change to report
		// operation_success.
		String page = user.post("/ChangePassword.do", "accountID", "", "oldPwd", "first7pw", "newPwd", "second7pw", "changePwdButton", "Change");
		assertTrue(page, page.contains("operation_success"));
		assertTrue(signsIn(login, "second7pw"));
		// The old password failing to sign in shows that it was replaced, not just that a second
		// password was added.
		assertFalse(signsIn(login, "first7pw"));
	}

	@Test
	public void resetPasswordByTheAdministratorSignsIn() throws Exception
	{
		String login = requester("before7pw");
		Long loginID = (Long) Db.one("select LOGIN_ID from AaaLogin where NAME = ?", login);
		RunningServer client = Requests.admin();
		String page = client.get("/ResetPassword.do?loginID=" + loginID);
		// The reset page must be showing this login's name before the new password is posted.
		assertTrue(page, page.contains("value=\"" + login + "\""));
		client.post("/ResetPassword.do", "loginID", loginID.toString(), "loginName", login, "newPwd", "after7pw", "resetPwdButton", "Reset");
		assertTrue(signsIn(login, "after7pw"));
		assertFalse(signsIn(login, "before7pw"));
	}

	@Test
	public void languageAndSignatureAreKeptForTheUser() throws Exception
	{
		String login = requester("lang7pw");
		RunningServer user = RunningServer.signedIn(login, "lang7pw");
		user.get("/Language.do");
		user.post("/Language.do", "chooseLanguage", "fr_FR", "signature", "Regards, " + login, "save", "Save");
		Long userID = Db.userId(login);
		// Choosing fr_FR stores only the language part, fr, in LANGUAGE_CODE, while the signature
		// goes to SDUserProfile.
		assertEquals("fr", Db.one("select LANGUAGE_CODE from AaaUserProfile where USER_ID = ?", userID));
		assertEquals("Regards, " + login, Db.one("select SIGNATURE from SDUserProfile where USERID = ?", userID));
		String page = user.get("/Language.do");
		// Reopening the page must show the signature and mark fr_FR as selected, so the saved
		// values are read back.
		assertTrue(page, page.contains("Regards, " + login) && page.contains("value=\"fr_FR\" selected"));
	}

	@Test
	public void preferencesPageLeadsToLanguageAndPasswordOfTheUser() throws Exception
	{
		RunningServer client = Requests.admin();
		String page = client.get("/Preferences.do");
		Object account = Db.one("select ACCOUNT_ID from AaaAccount a join AaaLogin l on l.LOGIN_ID = a.LOGIN_ID where l.NAME = 'administrator'");
		// The password link must carry the administrator's ACCOUNT_ID, found through the login
		// name.
		assertTrue(page, page.contains("Language.do") && page.contains("ChangePassword.do?accountID=" + account));
	}

	@Test
	public void supportPageShows() throws Exception
	{
		RunningServer client = Requests.admin();
		String page = client.get("/Support.do");
		assertTrue(client.status + page, client.status == 200 && page.contains("Create Support File"));
	}

	@Test
	public void supportFileIsMadeAndLinked() throws Exception
	{
		RunningServer client = Requests.admin();
		String page = client.get("/SupportFile.do");
		assertTrue(page, page.contains("textWriter('"));
		// The link is the text between textWriter(' and the first ') after it.
		String link = page.substring(page.indexOf("textWriter('") + "textWriter('".length(), page.indexOf("')", page.indexOf("textWriter('")));
		// A slash is added only when the link is relative, since client.get takes paths that begin
		// with "/".
		client.get(link.startsWith("/") ? link : "/" + link);
		assertEquals(link, 200, client.status);
	}
}
