package com.adventnet.servicedesk.home.action;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The licence reminder ("remind me in n days") on an installation without a licence: there is no
 * evaluation expiry to remind of, so no reminder date is stored and the page is still answered.
 */
public class LicenseReminderActionTest
{
	@Test
	public void storesNoReminderWithoutALicence() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		Long admin = Db.userId("administrator");
		// Clears any earlier row, so the null check below sees only what this post stored.
		Db.update("delete from LicenseReminder where TECHNICIANID = ?", admin);
		String page = client.post("/LicenseReminder.do", "submit", "Remind", "selectDate", "5");
		// Any status but 500 counts as the page being answered.
		assertTrue(client.status + page, client.status != 500);
		assertNull(Db.one("select NEXTSHOWDATE from LicenseReminder where TECHNICIANID = ?", admin));
	}
}
