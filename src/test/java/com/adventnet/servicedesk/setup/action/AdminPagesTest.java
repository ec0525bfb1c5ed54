/*
 * Checks admin pages as the administrator, by what each response shows and what the database holds
 * afterwards. The wizard tests walk the steps by posting each page's own form through
 * Setup.submitForm, and check that leaving the wizard removes its buttons. The other tests insert
 * an error log entry, force the login-info flag, or add a mail server row when none exists, and
 * undo those changes in finally.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.workengine.workflow.ejb.WorkEngineConstants;

import host.Db;
import host.RunningServer;

/** The admin home, the configuration wizard, the error log, the login-info switch and mail fetching. */
public class AdminPagesTest
{
	@Test
	public void wizardStepsNextPreviousAndFinishes() throws Exception
	{
		RunningServer admin = Setup.admin();
		String page = admin.get("/SetUpWizard.do?showWizard=true&forwardTo=category");
		assertTrue(page, page.contains("<title>Category</title>"));
		// each step's page posts the wizard's own buttons
		page = Setup.submitForm(admin, page, "SetUpWizard.do", "nextButton");
		// Next from Category leads to Status, and Next again to Level; Previous from Level returns
		// to Status.
		assertTrue(page, page.contains("<title>Status</title>"));
		page = Setup.submitForm(admin, page, "SetUpWizard.do", "nextButton");
		assertTrue(page, page.contains("<title>Level</title>"));
		page = Setup.submitForm(admin, page, "SetUpWizard.do", "previousButton");
		assertTrue(page, page.contains("<title>Status</title>"));
		// After Previous the wizard is still active, so a plain SetUpWizard.do still shows a Next
		// button.
		assertTrue(admin.get("/SetUpWizard.do").contains("name=\"nextButton\""));
		// Exit is posted from the settings page's form; afterwards the page links back into the
		// wizard, and the wizard page has no Next button.
		page = Setup.submitForm(admin, admin.get("/Settings.do?task=settings"), "SetUpWizard.do", "exitButton");
		assertTrue(page, page.contains("href=\"SetUpWizard.do?forwardTo=category\""));
		page = admin.get("/SetUpWizard.do");
		assertFalse(page, page.contains("name=\"nextButton\""));
	}

	/** From Domains, Next goes through the survey steps to Settings, the last, whose Next is disabled; Finish ends the wizard. */
	@Test
	public void wizardWalksFromDomainsToTheLastStepAndFinishes() throws Exception
	{
		RunningServer admin = Setup.admin();
		String page = admin.get("/SetUpWizard.do?showWizard=true&forwardTo=domain");
		// Five Next presses lead from Domains to Settings.
		for (int step = 0; step < 5; step++)
		{
			// the compiled survey preview writes Finish as type=submit, unquoted, which the form reader takes for a field
			page = Setup.submitForm(admin, page, "SetUpWizard.do", "nextButton", "exitButton", null);
		}
		assertTrue(page, page.contains("<title>Settings</title>") && page.contains("name=\"nextButton\" disabled"));
		page = Setup.submitForm(admin, page, "SetUpWizard.do", "exitButton");
		assertTrue(page, page.contains("href=\"SetUpWizard.do?forwardTo=category\""));
	}

	@Test
	public void adminHomeLeavesTheWizard() throws Exception
	{
		RunningServer admin = Setup.admin();
		// Entering the wizard at the status step makes SetUpWizard.do show an exit button;
		// visiting the admin home must then take it away.
		admin.get("/SetUpWizard.do?showWizard=true&forwardTo=status");
		assertTrue(admin.get("/SetUpWizard.do").contains("name=\"exitButton\""));
		String home = admin.get("/AdminHome.do");
		assertTrue(home, home.contains("<title>Admin Home</title>") && home.contains("href=\"ErrorLogListView.do\""));
		String wizard = admin.get("/SetUpWizard.do");
		assertFalse(wizard, wizard.contains("name=\"exitButton\""));
		// Outside the wizard, the wizard page links to the admin home instead.
		assertTrue(wizard, wizard.contains("href=\"AdminHome.do\""));
	}

	@Test
	public void errorLogIsSearchedAndAnEntryDeleted() throws Exception
	{
		RunningServer admin = Setup.admin();
		String message = Db.unique("Disk full ");
		// The entry gets an owner row for the administrator alongside, and its message is unique
		// so the search below can single it out.
		Long id = Db.update("insert into ErrorLog (OCCURREDTIME, MESSAGE, ERRORMODULE, PROBABLECAUSE) values (?, ?, 'Backup', 'No space')",
			Long.valueOf(System.currentTimeMillis()), message);
		Db.update("insert into ErrorLogOwner (ERRORLOGID, OPERATIONOWNERID) values (?, ?)", id, Db.userId("administrator"));
		try
		{
			String page = admin.get("/ErrorLogListView.do?forwardedFrom=" + java.net.URLEncoder.encode(message, "UTF-8"));
			assertTrue(page, page.contains(message) && page.contains("No space") && page.contains("name=\"selectedList\" value=\"" + id + "\""));
			// Splitting on the checkbox name yields one more piece than there are occurrences, so
			// exactly one checkbox gives two pieces and a difference of 1.
			assertEquals(1, page.split("name=\"selectedList\"").length - 1);
			page = admin.post("/ErrorLogListView.do", "selectedList", id.toString(), "delete", "Delete");
			assertTrue(page, page.contains("Error log entries deleted successfully."));
			assertEquals(0L, Setup.count("select count(*) from ErrorLog where ERRORLOGID = ?", id));
		}
		finally
		{
			// The owner row is removed first, then the entry; both statements run even if the
			// delete step already removed the entry.
			Db.update("delete from ErrorLogOwner where ERRORLOGID = ?", id);
			Db.update("delete from ErrorLog where ERRORLOGID = ?", id);
		}
	}

	@Test
	public void loginInfoIsHiddenFromTheLoginScreen() throws Exception
	{
		RunningServer admin = Setup.admin();
		// where is shared by the read, the update and the delete. Cutting off its leading " from
		// GlobalConfig" leaves " where ..." to append to the update statement.
		String where = " from GlobalConfig where CATEGORY = 'LoginInfo' and PARAMETER = 'Show_LoginInfo_In_LoginScreen'";
		Object before = Db.one("select PARAMVALUE" + where);
		// The flag is forced to true before the visit: the row is inserted if absent, otherwise
		// updated. The finally later deletes an inserted row or restores the earlier value.
		if (before == null)
		{
			Db.update("insert into GlobalConfig (CATEGORY, PARAMETER, PARAMVALUE) values ('LoginInfo', 'Show_LoginInfo_In_LoginScreen', 'true')");
		}
		else
		{
			Db.update("update GlobalConfig set PARAMVALUE = 'true'" + where.substring(" from GlobalConfig".length()));
		}
		try
		{
			String page = admin.get("/HideLogin.do");
			assertTrue(page, page.contains("j_security_check"));
			// Visiting HideLogin.do must answer with the login form, which posts to
			// j_security_check, and must store false for the flag.
			assertEquals("false", Db.one("select PARAMVALUE" + where));
		}
		finally
		{
			if (before == null)
			{
				Db.update("delete" + where);
			}
			else
			{
				Db.update("update GlobalConfig set PARAMVALUE = ?" + where.substring(" from GlobalConfig".length()), before);
			}
		}
	}

	@Test
	public void mailFetchingIsStartedAtTheServersIntervalAndStopped() throws Exception
	{
		RunningServer admin = Setup.admin();
		Long server = null;
		// A mail server row is inserted only when the table is empty, and only that inserted row
		// is deleted afterwards.
		if (Db.one("select SERVERID from IncomingMailServer") == null)
		{
			server = Db.update("insert into IncomingMailServer (HOSTNAME, USERNAME, USERPWD, MAILFETCHINTERVAL) values ('fetch.invalid', 'help', 'pw', 9)");
		}
		Object interval = Db.one("select MAILFETCHINTERVAL from IncomingMailServer");
		String status = "select t.OPERATIONAL_STATUS from Schedule s join Task_Input t on t.SCHEDULE_ID = s.SCHEDULE_ID where s.SCHEDULE_NAME = 'MailFetchingSchedule'";
		try
		{
			admin.post("/FetchStatus.do", "submit", "Start Fetching");
			// Starting must schedule MailFetchingSchedule with a period equal to the stored fetch
			// interval and mark its task enabled.
			assertEquals(interval, Db.one("select p.TIME_PERIOD from Schedule s join Periodic p on p.SCHEDULE_ID = s.SCHEDULE_ID where s.SCHEDULE_NAME = 'MailFetchingSchedule'"));
			assertEquals(WorkEngineConstants.ENABLE, ((Number) Db.one(status)).intValue());
			String page = admin.post("/FetchStatus.do", "submit", "Stop Fetching");
			assertTrue(page, page.contains("name=\"incomingHost\""));
			assertEquals(WorkEngineConstants.DISABLE, ((Number) Db.one(status)).intValue());
			// Stopping must return the settings form with the incoming host field, disable the
			// task and leave an audit message in ErrorLog.
			assertTrue(Setup.count("select count(*) from ErrorLog where MESSAGE like 'User:administrator trying to stop mail fetching%'") > 0);
		}
		finally
		{
			// Stopping again in finally leaves fetching off even when a check failed after the
			// start.
			admin.post("/FetchStatus.do", "submit", "Stop Fetching");
			if (server != null)
			{
				Db.update("delete from IncomingMailServer where SERVERID = ?", server);
			}
		}
	}
}
