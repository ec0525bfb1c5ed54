/*
 * Posts the Active Directory forms as the setup admin. The settings test reads the sync schedule's
 * period and status first, saves twice and checks that the page echoes the ticked box and the 3
 * day interval. It then posts the earlier values back in finally. The import test posts a
 * connection to an .invalid domain, then checks that the import page starts its progress display
 * and that an ErrorLog row records the attempt.
 */
package org.apache.jsp.setup;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** ADSettings.jsp and ADImportSuccess.jsp, as ActiveDirectory.do and ImportADUsers.do open them. */
public class ActiveDirectoryPagesTest
{
	@Test
	public void settingsShowTheSynchronizationInterval() throws Exception
	{
		RunningServer admin = Setup.admin();
		String schedule = " from Schedule s join Periodic p on p.SCHEDULE_ID = s.SCHEDULE_ID join Task_Input t on t.SCHEDULE_ID = s.SCHEDULE_ID where s.SCHEDULE_NAME = 'ADSyncronizationSchedule'";
		Object hours = Db.one("select p.TIME_PERIOD" + schedule);
		Object status = Db.one("select t.OPERATIONAL_STATUS" + schedule);
		try
		{
			// the first save of a fresh installation creates the schedule; later saves change the period
			admin.post("/ActiveDirectory.do", "saveADSync", "Save", "isADSync", "true", "synchronizeInDays", "2");
			String page = admin.post("/ActiveDirectory.do", "saveADSync", "Save", "isADSync", "true", "synchronizeInDays", "3");
			assertTrue(page, page.contains("Active Directory synchronization scheduled successfully."));
			assertTrue(page, page.contains("<input type=\"checkbox\" name=\"isADSync\" value=\"true\" checked=\"checked\"") && page.contains("name=\"synchronizeInDays\" size=\"2\" value=\"3\""));
		}
		finally
		{
			boolean on = status != null && ((Number) status).intValue() == com.adventnet.workengine.workflow.ejb.WorkEngineConstants.ENABLE;
			// The stored period is in hours and the form takes days, so 72 hours posts 3. With no
			// schedule it posts 1, and the box is sent ticked only when the task's status was
			// ENABLE.
			admin.post("/ActiveDirectory.do", "saveADSync", "Save", "isADSync", String.valueOf(on), "synchronizeInDays", hours == null ? "1" : String.valueOf(((Number) hours).longValue() / 24));
		}
	}

	@Test
	public void importPageFollowsTheImportOfTheChosenUnits() throws Exception
	{
		RunningServer admin = Setup.admin();
		String domain = Db.unique("corp") + ".invalid";
		admin.post("/ImportADUsers.do", "selectOUs", "Next", "domainName", domain, "serverName", "127.0.0.1", "userName", "admin", "userPassword", "pw");
		// The count is taken before the import, so the later check needs only a rise, whatever
		// rows earlier runs left.
		long before = Setup.count("select count(*) from ErrorLog where MESSAGE like 'User:administrator trying to import users from Active Directory%'");
		String page = admin.post("/ImportADUsers.do", "importUser", "Import", "selectedOUs", "LDAP://127.0.0.1/OU=Staff,DC=corp,DC=invalid");
		assertTrue(page, page.contains("<title>Help Desk - Import from Active Directory </title>") && page.contains("Connecting to the server...") && page.contains("showProgress();"));
		assertTrue(Setup.count("select count(*) from ErrorLog where MESSAGE like 'User:administrator trying to import users from Active Directory%'") > before);
	}
}
