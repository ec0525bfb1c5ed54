/*
 * Checks the directory sign-in and user import pages as the administrator. What each page must
 * show depends on whether os.name contains Windows.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The directory sign-in and user import pages, whose directory calls the code makes only on Windows. */
public class ActiveDirectoryTest
{
	@Test
	public void turningDirectorySignInOffIsLoggedAndRefusedOffWindows() throws Exception
	{
		RunningServer admin = Setup.admin();
		// Counting the audit rows before the post means the check only needs the count to grow,
		// whatever rows earlier runs left behind.
		long before = Setup.count("select count(*) from ErrorLog where MESSAGE like 'User:administrator trying to disable Active Directory Authentication%'");
		String page = admin.post("/ActiveDirectory.do", "save", "Save");
		assertTrue(Setup.count("select count(*) from ErrorLog where MESSAGE like 'User:administrator trying to disable Active Directory Authentication%'") > before);
		// Off Windows the page must report it could not enable; on Windows it must report that
		// directory sign-in was disabled.
		assertTrue(page, page.contains(System.getProperty("os.name").indexOf("Windows") < 0 ? "Could not enable Active Directory authentication."
			: "Active Directory authentication disabled successfully."));
		// Only whitespace may follow name="adauth" before the tag closes, so a checked attribute
		// fails the match; (?s) lets .* span lines.
		assertTrue(page, page.matches("(?s).*<input type=\"checkbox\" id=\"adauth\" name=\"adauth\"\\s*>.*"));
	}

	@Test
	public void userImportNeedsWindowsAndAReachableController() throws Exception
	{
		RunningServer admin = Setup.admin();
		String page = admin.get("/ImportADUsers.do");
		if (System.getProperty("os.name").indexOf("Windows") < 0)
		{
			assertTrue(page, page.contains("ServiceDeskException: WorkStationDiscoverUtil can be instantiated only when server is running in Windows OS."));
		}
		// The .invalid domain is a reserved name that does not resolve. The page must keep the
		// domain and show the units error.
		String domain = Db.unique("corp") + ".invalid";
		page = admin.post("/ImportADUsers.do", "selectOUs", "Next", "domainName", domain, "serverName", "127.0.0.1", "userName", "admin", "userPassword", "pw");
		assertTrue(page, page.contains(domain) && page.contains("showErrorMsg('Exception occured while enumerating Oraganizational Units.')"));
	}
}
