package com.adventnet.servicedesk.home.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** Announcements: adding one (Announcement.do), the list with its delete (AnnouncementShow.do), reading one (AnnouncementView.do). */
public class AnnouncementActionsTest
{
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
		client.post("/Announcement.do", "userId", Db.userId("administrator").toString(), "title", title, "message", "Mail is down tonight",
			"date_from", "12 Dec 2026 10:00:00", "date_to", "", "addButton", "Save");
		assertEquals("Mail is down tonight", Db.one("select MESSAGE from Announcement where TITLE = ?", title));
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
		String page = client.get("/AnnouncementView.do?id=" + id + "&select=1");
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
		Db.update("insert into TaskTable (TASKDATE, TASKTEXT, USERID, TASKSTATUS, MODULE) values (?, ?, ?, 'Open', 'General')", now, other, Long.valueOf(-7));
		String page = client.get("/ShowRemindersList.cc");
		assertTrue(client.status + page, page.contains(mine) && !page.contains(other));
	}
}
