/*
 * Exercises the help desk settings pages, mostly by posting a form and then reading the affected
 * table directly. Tests that change shared settings (operating hours, the survey sender, closing
 * rules, the meeting credentials) capture the old value first and write it back in a finally
 * block, so the original state returns even when an assertion fails. The notification tests insert
 * their own rows and delete them in finally. Groups are inserted straight into QueueDefinition by
 * the group helper, and addresses are then checked per group key.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The help desk's settings pages: group addresses, hours, defaults, closing rules, notifications, the meeting account. */
public class HelpDeskSettingsTest
{
	/**
	 * Starts the server, inserts a group of a new name and answers what Db.update returns for the
	 * insert, which the tests use as the group's QUEUEID.
	 */
	private static Long group() throws Exception
	{
		RunningServer.start();
		return Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Group "));
	}

	@Test
	public void groupGetsItsMailAddressesAndLosesOne() throws Exception
	{
		RunningServer admin = Setup.admin();
		Long group = group();
		// an address belongs to one group
		String one = Db.unique("one") + "@localhost", two = Db.unique("two") + "@localhost";
		// Two addresses go in one comma-separated email field, and both must then appear on the
		// page and in Queue_Email.
		String page = Setup.submit(admin, "/GroupEmail.do", "GroupEmail.do", "saveButton", "groupID", group.toString(), "email", one + "," + two);
		// The success text is accepted with the ampersand either escaped or raw, so it matches
		// however the page renders it.
		assertTrue(page, page.contains("Group &amp; Email details added.") || page.contains("Group & Email details added."));
		assertTrue(page, page.contains(one) && page.contains(two));
		assertEquals(2L, Setup.count("select count(*) from Queue_Email where QUEUEID = ?", group));
		// One address is deleted by its own QUEUEEMAILID; Db.one then answering the other address
		// shows only that one is left.
		Object id = Db.one("select QUEUEEMAILID from Queue_Email where QUEUEID = ? and EMAIL = ?", group, one);
		page = admin.get("/GroupEmail.do?mode=delete&id=" + id);
		assertTrue(page, page.contains("details deleted."));
		assertEquals(two, Db.one("select EMAIL from Queue_Email where QUEUEID = ?", group));
	}

	@Test
	public void groupKeepsItsAddressesWhenANewOneIsTaken() throws Exception
	{
		RunningServer admin = Setup.admin();
		Long group = group(), other = group();
		String mine = Db.unique("mine") + "@localhost", taken = Db.unique("taken") + "@localhost";
		// The second address is first given to the other group, so the combined post for this
		// group clashes on it.
		Db.update("insert into Queue_Email (QUEUEID, EMAIL) values (?, ?)", group, mine);
		Db.update("insert into Queue_Email (QUEUEID, EMAIL) values (?, ?)", other, taken);
		String page = Setup.submit(admin, "/GroupEmail.do", "GroupEmail.do", "saveButton", "groupID", group.toString(), "email", mine + "," + taken);
		assertTrue(page, page.contains("The E-mail address is already in use."));
		// After the refusal the group still holds only its own address, so nothing from the
		// rejected list was stored.
		assertEquals(mine, Db.one("select EMAIL from Queue_Email where QUEUEID = ?", group));
	}

	@Test
	public void groupGetsItsReplyAddress() throws Exception
	{
		RunningServer admin = Setup.admin();
		Long group = group();
		String address = Db.unique("printers") + "@localhost";
		String page = Setup.submit(admin, "/GroupReply.do", "GroupReply.do", "saveButton", "groupID", group.toString(), "senderName", "Printer Desk", "replyAddr", address);
		assertTrue(page, page.contains(address) && page.contains("Printer Desk"));
		assertEquals(address, Db.one("select REPLY_ADDRESS from Queue_ReplyAddress where QUEUEID = ? and SENDER_NAME = 'Printer Desk'", group));
	}

	@Test
	public void operatingHoursAndDaysAreSaved() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The start time and the Saturday flag are read before the change so the finally block can
		// post them back.
		Object[] start = {Db.one("select HOURS from OperatingHours where TIMING = 'STARTTIME'"), Db.one("select MINUTES from OperatingHours where TIMING = 'STARTTIME'")};
		Object saturday = Db.one("select ISWORKING from DaysOfOperation where WEEKDAY = 'SATURDAY'");
		try
		{
			// Saturday is sent as on, so the stored start must become 7:45 and Saturday a working
			// day.
			Setup.submit(admin, "/OperHoursDef.do", "OperHoursDef.do", "addButton", "startHours", "7", "startMinutes", "45", "saturday", "on");
			assertEquals(Integer.valueOf(7), Db.one("select HOURS from OperatingHours where TIMING = 'STARTTIME'"));
			assertEquals(Integer.valueOf(45), Db.one("select MINUTES from OperatingHours where TIMING = 'STARTTIME'"));
			assertEquals(Boolean.TRUE, Db.one("select ISWORKING from DaysOfOperation where WEEKDAY = 'SATURDAY'"));
			String page = admin.get("/OperHoursDef.do");
			// The form, loaded again, must show the saved hour and a checked Saturday box.
			assertTrue(page, page.contains("name=\"startHours\" size=\"2\" value=\"7\"") && page.contains("name=\"saturday\" value=\"on\" checked"));
		}
		finally
		{
			// Restores by posting the form again: saturday is sent as on only when it was TRUE
			// before, and as null otherwise.
			Setup.submit(admin, "/OperHoursDef.do", "OperHoursDef.do", "addButton", "startHours", String.valueOf(start[0]), "startMinutes", String.valueOf(start[1]),
				"saturday", Boolean.TRUE.equals(saturday) ? "on" : null);
		}
	}

	@Test
	public void surveySettingsAreSavedAsDefaults() throws Exception
	{
		RunningServer admin = Setup.admin();
		String page = admin.get("/DefaultConfig.do?defModule=surveyconfig");
		// The current sender is read from the form's input value so it can be posted back
		// afterwards.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"sender\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		String sender = m.group(1);
		String name = Db.unique("Survey desk ");
		try
		{
			page = Setup.submit(admin, "/DefaultConfig.do?defModule=surveyconfig", "DefaultConfig.do", "submit", "sender", name);
			// The query has no filter, so the value checked is the one Db.one answers from the
			// whole table.
			assertEquals(name, Db.one("select SENDER from SurveyConfigValue"));
			assertTrue(admin.get("/DefaultConfig.do?defModule=surveyconfig").contains("name=\"sender\" value=\"" + name + "\""));
		}
		finally
		{
			Setup.submit(admin, "/DefaultConfig.do?defModule=surveyconfig", "DefaultConfig.do", "submit", "sender", sender);
		}
	}

	@Test
	public void closingRulesAreSaved() throws Exception
	{
		RunningServer admin = Setup.admin();
		String form = admin.get("/closerequestfilter.do");
		// Finds the name of the mandatory checkbox for the item field; its index in filters[n]
		// comes from the form's order, so it is taken from the page rather than fixed.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"(closeFilter.filters\\[\\d+\\].mandatory)\" value=\"true\"[^>]*id=\"iditem\"").matcher(form);
		assertTrue(form, m.find());
		Object before = Db.one("select MANDATORY from Form_Customizer where FORM_NAME = 'CloseRequest' and FIELD_NAME = 'item'");
		try
		{
			String page = Setup.submit(admin, "/closerequestfilter.do", "closerequestfilter.do", "saveButton", m.group(1), "true");
			assertTrue(page, page.contains("Request closing rules saved successfully."));
			assertEquals(Boolean.TRUE, Db.one("select MANDATORY from Form_Customizer where FORM_NAME = 'CloseRequest' and FIELD_NAME = 'item'"));
		}
		finally
		{
			// A null original is written back as 0; any other original value is written back as it
			// was.
			if (before == null)
			{
				Db.update("update Form_Customizer set MANDATORY = 0 where FORM_NAME = 'CloseRequest' and FIELD_NAME = 'item'");
			}
			else
			{
				Db.update("update Form_Customizer set MANDATORY = ? where FORM_NAME = 'CloseRequest' and FIELD_NAME = 'item'", before);
			}
		}
	}

	/** The notification rules page (the admin home's link) leads to the notifications, each to its template. */
	@Test
	public void everyListedNotificationOpensItsTemplate() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The chain is checked link by link: the rules page must link to the list, and the list
		// must include the SMS template link.
		String rules = admin.get("/SetUpWizard.do?forwardTo=notDefconfig");
		assertTrue(rules, rules.contains("<a href=\"NotificationDef.do\">"));
		String list = admin.get("/NotificationDef.do");
		assertTrue(list, list.contains("href=\"NotificationContent.do?notifType=TechIntimation_SMS&amp;isSMS=true\""));
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(NotificationDef\\.do\\?notModule=[^\"]*)\"").matcher(list);
		int opened = 0;
		while (link.find())
		{
			// Links in the HTML carry &amp;, which is turned back into & before the page is
			// requested.
			String page = admin.get("/" + link.group(1).replace("&amp;", "&"));
			assertTrue(link.group(1) + ": " + page, page.contains("name=\"NotificationContent\""));
			opened++;
		}
		// At least five links must have opened, so a page with no matching links cannot pass.
		assertTrue(opened >= 5);
	}

	@Test
	public void notificationRuleGetsItsDescriptionAndFieldOrder() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The rule starts with STATUS 1 and two fields ordered Title = 1, Request ID = 2.
		Long notify = Db.update("insert into NotifyDefinition (MODULE, NOTIFYTYPEID, DESCRIPTION, STATUS) values (?, 2, 'Old text', 1)", Db.unique("Module"));
		Long first = Db.update("insert into NotifyContentDef (NOTIFYID, TABLENAME, COLUMNNAME, COLUMNALIAS, COLUMNORDER) values (?, 'WorkOrder', 'TITLE', 'Title', 1)", notify);
		Long second = Db.update("insert into NotifyContentDef (NOTIFYID, TABLENAME, COLUMNNAME, COLUMNALIAS, COLUMNORDER) values (?, 'WorkOrder', 'WORKORDERID', 'Request ID', 2)", notify);
		try
		{
			// colList gives the field ids in the new order, second then first, and comments
			// becomes the description; no status value is posted, and STATUS must read FALSE
			// afterwards.
			String page = admin.post("/NotificationDef.do", "edit", "Save", "notifyID", notify.toString(), "comments", "New text", "colList", second + "," + first);
			assertTrue(page, page.contains("<title>Notification Rules</title>"));
			assertEquals("New text", Db.one("select DESCRIPTION from NotifyDefinition where NOTIFYID = ?", notify));
			assertEquals(Boolean.FALSE, Db.one("select STATUS from NotifyDefinition where NOTIFYID = ?", notify));
			// Positions follow colList: second gets 1 and first gets 2.
			assertEquals(Integer.valueOf(1), Db.one("select COLUMNORDER from NotifyContentDef where FIELDID = ?", second));
			assertEquals(Integer.valueOf(2), Db.one("select COLUMNORDER from NotifyContentDef where FIELDID = ?", first));
		}
		finally
		{
			// The field rows are deleted before their rule.
			Db.update("delete from NotifyContentDef where NOTIFYID = ?", notify);
			Db.update("delete from NotifyDefinition where NOTIFYID = ?", notify);
		}
	}

	@Test
	public void notificationTextIsSavedAndLoaded() throws Exception
	{
		RunningServer admin = Setup.admin();
		String type = Db.unique("TestNotice");
		try
		{
			// The $ placeholders must be stored exactly as posted.
			admin.post("/NotificationContent.do", "save", "Save", "notificationType", type, "subject", "Request $RequestID", "content", "Dear $Requester");
			assertEquals("Request $RequestID", Db.one("select SUBJECT from NotificationContent where NOTIFICATIONTYPE = ?", type));
			assertEquals("Dear $Requester", Db.one("select CONTENT from NotificationContent where NOTIFICATIONTYPE = ?", type));
			// A second save of the same type must update the row: one row remains, and it holds
			// the new subject.
			admin.post("/NotificationContent.do", "save", "Save", "notificationType", type, "subject", "Changed", "content", "Dear $Requester");
			assertEquals(1L, Setup.count("select count(*) from NotificationContent where NOTIFICATIONTYPE = ?", type));
			assertEquals("Changed", Db.one("select SUBJECT from NotificationContent where NOTIFICATIONTYPE = ?", type));
		}
		finally
		{
			Db.update("delete from NotificationContent where NOTIFICATIONTYPE = ?", type);
		}
	}

	@Test
	public void meetingAccountIsKeptWithoutItsPlainPassword() throws Exception
	{
		RunningServer admin = Setup.admin();
		// One shared where clause picks the meeting service's credentials row for every read and
		// for the restore.
		String where = " from ServicesCredentials where SERVICENAME = 'Zoho Meeting'";
		// The original user and password are kept for the finally block.
		Object user = Db.one("select USERNAME" + where);
		Object password = Db.one("select USERPWD" + where);
		String name = Db.unique("meet");
		try
		{
			String page = Setup.submit(admin, "/ZohoMeeting.do?mode=edit", "ZohoMeeting.do", "submit", "userName", name, "password", "s3cret");
			assertTrue(page, page.contains(name) && page.contains("ZohoMeeting.do?mode=edit"));
			assertEquals(name, Db.one("select USERNAME" + where));
			String stored = (String) Db.one("select USERPWD" + where);
			// The stored password must not contain the plain text that was posted, and it must
			// contain the &app= marker.
			assertTrue(stored, !stored.contains("s3cret") && stored.contains("&app="));
			// Opening the page for the administrator's id must show the saved account name.
			page = admin.get("/ZohoMeeting.do?openZoho=true&Id=" + Db.userId("administrator"));
			assertTrue(page, page.contains(name));
		}
		finally
		{
			// With no original user the row is deleted; otherwise both original columns are
			// written back.
			if (user == null)
			{
				Db.update("delete" + where);
			}
			else
			{
				Db.update("update ServicesCredentials set USERNAME = ?, USERPWD = ? where SERVICENAME = 'Zoho Meeting'", user, password);
			}
		}
	}
}
