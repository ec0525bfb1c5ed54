/*
 * Calls the request actions the way their pages' forms and links do. Requests.admin signs in and
 * Requests.add creates requests, and the results are then checked in the database rows, the
 * WorkOrderHistory entries and the rendered HTML. Several tests insert rows directly
 * (notifications, history diffs, knowledge-base solutions, tasks) to test pages that only display
 * them. One test captures outgoing mail with OutgoingMail to read a mailed password and sign in
 * with it.
 */
package com.adventnet.servicedesk.workorder.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;
import com.icegreen.greenmail.util.GreenMailUtil;

import host.Db;
import host.OutgoingMail;
import host.RunningServer;

/** The request actions of workorder.action, called as the request pages call them. */
public class WorkOrderActionsTest
{
	/**
	 * Widens a numeric single-value query to long; a query returning no row makes the unboxing
	 * throw.
	 */
	private static long count(String sql, Object... values) throws Exception
	{
		return ((Number) Db.one(sql, values)).longValue();
	}

	@Test
	public void noteIsAddedEditedAndDeleted() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Notes "));
		// The note is added as public.
		client.post("/AddNotes.do", "workorderID", id.toString(), "notesText", "Called the user", "isPublic", "true", "save", "Save");
		Long note = (Long) Db.one("select NOTESID from Notes where WORKORDERID = ? and NOTESTEXT = 'Called the user'", id);
		assertTrue(note != null);
		// type=EDIT loads the note into the form, with its id in a NOTESID input.
		String page = client.get("/AddNotes.do?workorderID=" + id + "&NOTESID=" + note + "&type=EDIT");
		assertTrue(page, page.contains("Called the user") && page.contains("name=\"NOTESID\" value=\"" + note + "\""));
		// The edit post leaves out isPublic.
		client.post("/AddNotes.do", "workorderID", id.toString(), "NOTESID", note.toString(), "notesText", "Called the user twice", "save", "Save");
		assertEquals("Called the user twice", Db.one("select NOTESTEXT from Notes where NOTESID = ?", note));
		// With isPublic left out of the edit post, the note is stored as not public.
		assertEquals(Boolean.FALSE, Db.one("select ISPUBLIC from Notes where NOTESID = ?", note));
		// Deletion is a GET with type=DELETE.
		client.get("/AddNotes.do?workorderID=" + id + "&NOTESID=" + note + "&type=DELETE");
		assertEquals(null, Db.one("select 1 from Notes where NOTESID = ?", note));
		// The DELETE history entry keeps the note's last text in its NOTE diff row.
		assertEquals("Called the user twice", Db.one("select d.CURRENT_VALUE from WorkOrderHistory h join WorkOrderHistoryDiff d on d.HISTORYID = h.HISTORYID"
			+ " where h.WORKORDERID = ? and h.OPERATION = 'DELETE' and d.COLUMNNAME = 'NOTE'", id));
	}

	@Test
	public void timeEntryIsSavedWithItsCost() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Time spent "));
		// requestCostID -1 with rcMode new_cost makes a new entry. Cost: 2 h 30 min at 10 per hour
		// is 25, plus addCost 5, which is 30; the posted cost of 0 is not what gets stored.
		String page = client.post("/RequestCharges.do", "requestCostID", "-1", "workOrderID", id.toString(), "workHours", "2", "workMinutes", "30",
			"costperhour", "10", "addCost", "5", "cost", "0", "rcMode", "new_cost", "description", "Replaced the toner", "executedTime", "12 Dec 2026, 10:00:00");
		// The HTTP status is prefixed to the failure message, so an error page is easy to tell
		// apart.
		assertTrue(client.status + page, client.status == 200 && page.contains("var success = 'Success'"));
		assertEquals(30.0, ((Number) Db.one("select AMOUNT from RequestCharges where WORKORDERID = ?", id)).doubleValue(), 0.001);
		// 2 h 30 min = 150 minutes × 60,000 = 9,000,000 ms.
		assertEquals(150L * 60000L, ((Number) Db.one("select MM2COMPLETEREQUEST from RequestCharges where WORKORDERID = ?", id)).longValue());
		// Exactly one TIMEENTRYADD history entry.
		assertEquals(1, Requests.history(id, "TIMEENTRYADD"));
	}

	@Test
	public void reminderOfARequestIsSaved() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Remind "));
		String text = Db.unique("Call the vendor ");
		String page = client.get("/ReminderDisplay.do?woId=" + id);
		assertTrue(page, page.contains("RequestID : " + id));
		// a request holds more than one reminder
		for (String remText : new String[] {text, text + " again"})
		{
			// Each reminder is tied to the request through woId.
			client.post("/ReminderDisplay.do", "woId", id.toString(), "remText", remText, "date1", "2031-05-04", "time1", "11:00 AM", "date2", "0", "submit", "Add");
			assertEquals("Open", Db.one("select TASKSTATUS from TaskTable where TASKTEXT = ?", remText));
		}
		// Both reminders are linked to the request through WorkOrderToTaskTable.
		assertEquals(2L, Db.one("select count(*) from TaskTable t join WorkOrderToTaskTable w on w.TASKID = t.TASKID where w.WORKORDERID = ?", id));
		// the request page's View Reminders lists them, and not another request's
		Long other = Requests.add(client, Db.unique("Remind other "));
		// A reminder on another request, which must not show in this request's list.
		client.post("/ReminderDisplay.do", "woId", other.toString(), "remText", text + " elsewhere", "date1", "2031-05-04", "time1", "11:00 AM", "date2", "0", "submit", "Add");
		// The View Reminders link is taken from the request page rather than built, up to the next
		// quote.
		Matcher link = Pattern.compile("ViewTasks\\.do\\?woId=" + id + "[^']*").matcher(client.get("/WorkOrder.do?woMode=viewWO&woID=" + id));
		assertTrue(link.find());
		page = client.get("/" + link.group());
		String ids = "select TASKID from TaskTable where TASKTEXT = ?";
		// Each id is followed by a quote, so remId=12 cannot match inside remId=123.
		assertTrue(page, page.contains("remId=" + Db.one(ids, text) + "'") && page.contains("remId=" + Db.one(ids, text + " again") + "'")
			&& !page.contains("remId=" + Db.one(ids, text + " elsewhere") + "'"));
	}

	@Test
	public void reminderIsDeletedWithItsSchedule() throws Exception
	{
		RunningServer client = Requests.admin();
		String text = Db.unique("Water the plants ");
		// No woId is posted, so this reminder belongs to no request; the date2 value given here is
		// what produces a TaskScheduleReminder row.
		client.post("/ReminderDisplay.do", "remText", text, "date1", "2031-05-04", "time1", "11:00 AM", "date2", "900000", "submit", "Add");
		Object task = Db.one("select TASKID from TaskTable where TASKTEXT = ?", text);
		assertEquals(1L, Db.one("select count(*) from TaskScheduleReminder where TASKID = ?", task));
		// Deletion is a GET with delRem=true.
		client.get("/ReminderDisplay.do?remId=" + task + "&delRem=true");
		// Both the task row and its schedule row must be gone.
		assertEquals(0L, Db.one("select count(*) from TaskTable where TASKID = ?", task));
		assertEquals(0L, Db.one("select count(*) from TaskScheduleReminder where TASKID = ?", task));
	}

	@Test
	public void replyTemplateIsSavedAndListed() throws Exception
	{
		RunningServer client = Requests.admin();
		String name = Db.unique("Thanks ");
		String page = client.post("/ReplyTemplateView.do", "templateName", name, "description", "Closing words", "subject", "Your request",
			"content", "We have fixed it.", "save", "Save");
		assertEquals("We have fixed it.", Db.one("select CONTENT from ReplyTemplate where TEMPLATENAME = ?", name));
		// The page returned by the save is the template list, which must include the new name.
		assertTrue(page, page.contains(name));
	}

	@Test
	public void replyHistoryListsTheRepliesSent() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Replied "));
		String title = Db.unique("Re: printer ");
		// The reply is written directly as a REQUEST notification from the administrator, then
		// linked to the request.
		Long n = Db.update("insert into Notification (NOTIFICATIONTITLE, NOTIFICATIONDESCRIPTION, NOTIFICATIONDATE, SENDERID, NOTIFICATIONTYPE) values (?, 'Try again now', ?, ?, 'REQUEST')",
			title, Long.valueOf(System.currentTimeMillis()), Db.userId("administrator"));
		Db.update("insert into Notify_WorkOrder (NOTIFICATIONID, WORKORDERID) values (?, ?)", n, id);
		String page = client.get("/ReplyHistory.do");
		assertTrue(page, page.contains(title));
		// ViewReply with the notification id shows the reply's description.
		page = client.get("/ReplyHistory.do?ViewReply=true&ViewID=" + n);
		assertTrue(page, page.contains("Try again now"));
	}

	@Test
	public void replyHistoryShowsTheRepliesOfTheChosenPeriod() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Replied before "));
		String title = Db.unique("Re: last month ");
		// the 15th of last month
		java.util.Calendar sent = java.util.Calendar.getInstance();
		// Steps back one month, then sets the 15th; the time of day stays as it is now.
		sent.add(java.util.Calendar.MONTH, -1);
		sent.set(java.util.Calendar.DAY_OF_MONTH, 15);
		Long n = Db.update("insert into Notification (NOTIFICATIONTITLE, NOTIFICATIONDESCRIPTION, NOTIFICATIONDATE, SENDERID, NOTIFICATIONTYPE) values (?, 'Fixed', ?, ?, 'REQUEST')",
			title, Long.valueOf(sent.getTimeInMillis()), Db.userId("administrator"));
		Db.update("insert into Notify_WorkOrder (NOTIFICATIONID, WORKORDERID) values (?, ?)", n, id);
		// The today view must leave out last month's reply, and the lastmonth view below must show
		// it.
		String page = client.post("/ReplyHistory.do", "viewType", "today");
		assertFalse(page, page.contains(title));
		page = client.post("/ReplyHistory.do", "viewType", "lastmonth");
		assertTrue(page, page.contains(title));
	}

	@Test
	public void mergeSearchFindsOtherRequestsButNotTheTarget() throws Exception
	{
		RunningServer client = Requests.admin();
		String word = Db.unique("Scanner");
		Long target = Requests.add(client, word + " jams");
		Long other = Requests.add(client, word + " stalls");
		// The search word matches both titles; the result must leave out the request being merged
		// into.
		String page = client.post("/MergeRequest.do", "mergeId", target.toString(), "search", "Search", "searchText", word);
		assertTrue(page, page.contains(word + " stalls") && !page.contains(word + " jams"));
		assertTrue(page, page.contains(other.toString()));
	}

	@Test
	public void requesterRequestsOfTheChosenView() throws Exception
	{
		RunningServer client = Requests.admin();
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Requester "));
		String openTitle = Db.unique("Still open ");
		String closedTitle = Db.unique("Done with ");
		// Both requests belong to the new requester, one Open and one Closed, by the ids
		// Requests.status returns.
		Long open = Db.request(user, openTitle, Requests.status("Open").intValue());
		Long closed = Db.request(user, closedTitle, Requests.status("Closed").intValue());
		// no due time, as the request form saves it
		Db.update("update WorkOrder set DUEBYTIME = -1 where WORKORDERID in (?, ?)", open, closed);
		// The Closed_Requester view for that requester must list only the closed one.
		String page = client.post("/ListRequests.do", "reqId", user.toString(), "viewType", "Closed_Requester");
		assertTrue(page, page.contains(closedTitle) && !page.contains(openTitle));
	}

	@Test
	public void selfServiceRequestIsAddedForTheMailAddress() throws Exception
	{
		RunningServer.start();
		// A session that never signed in, as the self-service form is used.
		RunningServer visitor = new RunningServer();
		String title = Db.unique("Monitor dark ");
		String mail = Db.unique("walker") + "@example.com";
		visitor.post("/Request.do", "userName", "Walker", "emailID", mail, "title", title, "description", "No picture at all", "save", "Submit");
		// The requester the request was filed under.
		Object requester = Db.one("select w.REQUESTERID from WorkOrder w where w.TITLE = ?", title);
		// That user's contact info must carry the posted mail address.
		assertEquals(mail, Db.one("select c.EMAILID from AaaUserContactInfo u join AaaContactInfo c on c.CONTACTINFO_ID = u.CONTACTINFO_ID where u.USER_ID = ?", requester));
	}

	@Test
	public void selfServiceRequesterSignsInWithTheMailedPassword() throws Exception
	{
		// The mail capture is started before the notification setting is turned on.
		OutgoingMail outgoing = new OutgoingMail(Setup.admin());
		// Enables mailing login details to new requesters; the row is removed again in finally.
		Db.update("insert into GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) values ('EMailNotification', 'EMail_Requester_On_Login_Info', 'true')");
		try
		{
			String mail = Db.unique("carter") + "@example.com";
			new RunningServer().post("/Request.do", "userName", "Carter", "emailID", mail, "title", Db.unique("Printer "), "description", "Out of paper", "save", "Submit");
			String password = null;
			// Polls up to 50 × 200 ms = 10 s for the mail to arrive.
			for (int i = 0; i < 50 && password == null; i++)
			{
				for (MimeMessage m : outgoing.smtp.getReceivedMessages())
				{
					// Pattern.quote keeps the dots of the address literal; the password is
					// captured up to the next tag.
					Matcher p = Pattern.compile("Login name : " + Pattern.quote(mail) + "<br>Password : ([^<]+)<br>").matcher(GreenMailUtil.getBody(m));
					// A message that does not match keeps a password already found in an earlier
					// message.
					password = p.find() ? p.group(1) : password;
				}
				Thread.sleep(200);
			}
			assertTrue(password, password != null && !password.equals(mail));
			// Signing in with the mailed password does not land back on the login form.
			assertFalse(RunningServer.signedIn(mail, password).lastPage.contains("j_security_check"));
			// Signing in with the mail address as the password does.
			assertTrue(RunningServer.signedIn(mail, mail).lastPage.contains("j_security_check"));
		}
		finally
		{
			Db.update("delete from GlobalConfig where CATEGORY = 'EMailNotification' and PARAMETER = 'EMail_Requester_On_Login_Info'");
			// Stops the mail capture even when an assert failed.
			outgoing.stop();
		}
	}

	@Test
	public void resolutionIsSavedAndItsChangeShown() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Resolve "));
		String page = client.get("/RequestResolution.do?mode=viewWOResolution&woID=" + id);
		// The resolution form carries the request id in a requestID input.
		assertTrue(page, page.contains("name=\"requestID\" value=\"" + id + "\""));
		client.post("/RequestResolution.do", "requestID", id.toString(), "resolution", "Swapped the cable", "addResolutionButton", "Save");
		assertEquals("Swapped the cable", Db.one("select RESOLUTION from RequestResolution where REQUESTID = ?", id));
		// Exactly one RESOLUTION ADD history entry.
		assertEquals(1, Requests.history(id, "RESOLUTION ADD"));
	}

	@Test
	public void resolutionDiffShowsBeforeAndAfter() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Diff "));
		// A RESOLUTION UPDATE history entry with its diff row is written directly, and the diff
		// page is opened by the diff id.
		Long h = Db.update("insert into WorkOrderHistory (WORKORDERID, OPERATIONOWNERID, OPERATION, OPERATIONTIME) values (?, ?, 'RESOLUTION UPDATE', ?)",
			id, Db.userId("administrator"), Long.valueOf(System.currentTimeMillis()));
		Long d = Db.update("insert into WorkOrderHistoryDiff (HISTORYID, COLUMNNAME, PREV_VALUE, CURRENT_VALUE) values (?, 'RESOLUTION', 'Rebooted it', 'Replaced the disk')", h);
		String page = client.get("/ViewResolutionDiff.do?diffID=" + d);
		// The page must show the old value, the new value and the owner's name.
		assertTrue(page, page.contains("Rebooted it") && page.contains("Replaced the disk") && page.contains("administrator"));
	}

	@Test
	public void supportHomeListsTheNewSolutions() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Wifi drops ");
		Long t = Db.update("insert into KB_Topics (TOPICNAME) values (?)", Db.unique("Network "));
		// The topic is its own root.
		Db.update("insert into Topic_Root (TOPICID, ROOT) values (?, ?)", t, t);
		Object approved = Db.one("select STATUSID from Sol_StatusDefinition where STATUSNAME = 'Approved'");
		// The solution is in the Approved status.
		Long s = Db.update("insert into Solution (TITLE, DESCRIPTION, TOPICID, STATUSID) values (?, 'Move closer', ?, ?)", title, t, approved);
		// Public, created now, with a last-updated time of -1.
		Db.update("insert into SolutionInfo (SOLUTIONID, NOOFHITS, ISPUBLIC, CREATEDTIME, LASTUPDATEDTIME) values (?, 0, 1, ?, -1)", s, Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into SolutionCreationInfo (SOLUTIONID, CREATEDBY) values (?, ?)", s, Db.userId("administrator"));
		// The support home page must list the new solution's title.
		String page = client.get("/WebSupport.do");
		assertTrue(page, page.contains(title));
	}

	@Test
	public void homePageShowsTheUsersReminders() throws Exception
	{
		RunningServer client = Requests.admin();
		String text = Db.unique("Renew the domain ");
		// the home page shows the six earliest open reminders: this one is due long ago
		Db.update("insert into TaskTable (TASKDATE, TASKTEXT, USERID, TASKSTATUS, MODULE, REMINDBEFORE) values (?, ?, ?, 'Open', 'General', 0)",
			Long.valueOf(86400000L), text, Db.userId("administrator"));
		// The home page must show the reminder's text.
		String page = client.get("/HomePage.do");
		assertTrue(page, page.contains(text));
	}

	@Test
	public void drillDownShowsTheRequestsOfTheValue() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Drill ");
		Requests.add(client, title);
		String other = Db.unique("Drill other ");
		Requests.add(client, other);
		// Spaces in the title become + for the query string. The drill-down must show only the
		// matching request, while the full list shows both.
		String page = client.get("/RequestsDrillDown.do?columnNames=Title&columnValues=" + title.replace(" ", "+"));
		assertTrue(page, page.contains(title) && !page.contains(other));
		page = client.get("/WOListView.do");
		assertTrue(page, page.contains(title) && page.contains(other));
	}

	@Test
	public void listCloseClosesTheCheckedRequests() throws Exception
	{
		RunningServer client = Requests.admin();
		Long one = Requests.add(client, Db.unique("List close "));
		Long two = Requests.add(client, Db.unique("List close "));
		Long other = Requests.add(client, Db.unique("List keep "));
		// Repeated checkbox fields name each request to close; the third is left unchecked.
		client.post("/WOListView.do", "viewName", "Open_System", "checkbox", one.toString(), "checkbox", two.toString(), "closeRequest", "Close");
		assertEquals("Closed", Requests.statusOf(one));
		assertEquals("Closed", Requests.statusOf(two));
		assertEquals("Open", Requests.statusOf(other));
		// Closing must also set COMPLETEDTIME to a value above zero.
		assertFalse(count("select count(*) from WorkOrder where WORKORDERID = ? and COMPLETEDTIME > 0", one) == 0);
	}
}
