/*
 * Drives the announcement and reminder pages over HTTP as the administrator and checks the outcome
 * in the database or in the returned HTML. Rows are made either through the pages' own forms or
 * directly by the announcement helper. Each test looks up its rows by titles taken from Db.unique.
 */
package com.adventnet.servicedesk.home.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** Announcements: adding one (Announcement.do), the list with its delete (AnnouncementShow.do), reading one (AnnouncementView.do). */
public class AnnouncementActionsTest
{
	/**
	 * Inserts a public announcement by the administrator, shown from one minute before now (now -
	 * 60000 ms) with DATE_TO 0, and returns the id Db.update gives back.
	 */
	private static Long announcement(String title, String message) throws Exception
	{
		long now = System.currentTimeMillis();
		return Db.update("insert into Announcement (ISPUBLIC, DATE_FROM, DATE_TO, USERID, MESSAGE, TITLE, CREATEDDATE) values (1, ?, 0, ?, ?, ?, ?)",
			Long.valueOf(now - 60000), Db.userId("administrator"), message, title, Long.valueOf(now));
	}

	@Test
	public void addedAnnouncementIsStored() throws Exception
	{
		RunningServer client = Requests.admin();
		client.get("/Announcement.do?mode=new");
		String title = Db.unique("Outage ");
		// An empty date_to is posted; only MESSAGE is checked afterwards, looked up by the title.
		client.post("/Announcement.do", "userId", Db.userId("administrator").toString(), "title", title, "message", "Mail is down tonight",
			"date_from", "12 Dec 2026 10:00:00", "date_to", "", "addButton", "Save");
		assertEquals("Mail is down tonight", Db.one("select MESSAGE from Announcement where TITLE = ?", title));
	}

	@Test
	public void technicianOnlyAnnouncementIsHiddenFromRequesters() throws Exception
	{
		RunningServer admin = Requests.admin();
		String staff = Db.unique("Staff only ");
		String all = Db.unique("For everyone ");
		// The start time as day, month name, year and 24-hour time text, one minute in the past.
		String from = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
		String form = admin.get("/Announcement.do?mode=addnew");
		// Reads the value the add form gives its isPublic checkbox, so the staff-only announcement
		// can post it as a ticked box would; the second announcement leaves the field out.
		Matcher check = Pattern.compile("name=\"isPublic\" value=\"([^\"]*)\"").matcher(form);
		assertTrue(form, check.find());
		Setup.submitForm(admin, form, "Announcement.do", "addButton", "title", staff, "message", "Rota changed", "date_from", from, "isPublic", check.group(1));
		Setup.submitForm(admin, admin.get("/Announcement.do?mode=addnew"), "Announcement.do", "addButton", "title", all, "message", "Office closed", "date_from", from);
		Object id = Db.one("select ANNOUNCEID from Announcement where TITLE = ?", staff);
		// The staff-only announcement's edit page must show that checkbox ticked, so the value was
		// stored.
		assertTrue(admin.get("/Announcement.do?mode=edit&id=" + id).matches("(?s).*name=\"isPublic\" value=\"[^\"]*\" checked.*"));
		String login = Db.unique("reader");
		// Creates a requester through the admin form with a known password, then signs in as that
		// requester.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "read7pw");
		RunningServer requester = RunningServer.signedIn(login, "read7pw");
		String page = requester.get("/AnnouncementShow.do");
		// The requester's list holds the announcement for everyone but not the staff one, while
		// the administrator's list below holds both.
		assertTrue(page, page.contains(all) && !page.contains(staff));
		page = admin.get("/AnnouncementShow.do");
		assertTrue(page, page.contains(all) && page.contains(staff));
	}

	@Test
	public void listDeletesTheChosenAnnouncement() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = announcement(Db.unique("Old news "), "Gone soon");
		client.post("/AnnouncementShow.do", "selectAnn", id.toString(), "deleteAnnouncement", "Delete");
		assertNull(Db.one("select ANNOUNCEID from Announcement where ANNOUNCEID = ?", id));
	}

	@Test
	public void viewShowsTheAnnouncement() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Holiday ");
		Long id = announcement(title, "Office closed on Friday");
		// as the home page's announcement links it
		String page = client.get("/HomePage.do");
		// Takes the link as the home page writes it: the id followed by a quote or by more
		// parameters. The page escapes those parameters' separators as &amp;, so they are
		// unescaped before the link is followed.
		Matcher link = Pattern.compile("href=\"(AnnouncementView.do\\?id=" + id + "(&[^\"]*)?)\"").matcher(page);
		assertTrue(page, link.find());
		page = client.get("/" + link.group(1).replace("&amp;", "&"));
		assertTrue(client.status + page, page.contains(title) && page.contains("Office closed on Friday"));
	}

	@Test
	public void remindersListShowsOnlyTheUsersOwnReminders() throws Exception
	{
		RunningServer client = Requests.admin();
		String mine = Db.unique("Call vendor ");
		String other = Db.unique("Someone else ");
		Long now = Long.valueOf(System.currentTimeMillis());
		Db.update("insert into TaskTable (TASKDATE, TASKTEXT, USERID, TASKSTATUS, MODULE) values (?, ?, ?, 'Open', 'General')", now, mine, Db.userId("administrator"));
		// A second reminder owned by USERID -7 must be left out of the administrator's list.
		Db.update("insert into TaskTable (TASKDATE, TASKTEXT, USERID, TASKSTATUS, MODULE) values (?, ?, ?, 'Open', 'General')", now, other, Long.valueOf(-7));
		String page = client.get("/ShowRemindersList.cc");
		assertTrue(client.status + page, page.contains(mine) && !page.contains(other));
	}
}
