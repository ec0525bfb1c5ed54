package com.adventnet.servicedesk.authentication.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** Signing in through the form login (j_security_check) and the pages each user may then open. */
public class SDRelationalLoginModuleTest
{
	@Test
	public void administratorSignsInAndReachesHomePage() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		assertTrue(admin.lastPage, admin.lastPage.contains("<title>Home</title>") && admin.lastPage.contains("AdminHome.do"));
		String wizard = admin.get("/SetUpWizard.do");
		assertTrue(wizard, admin.status == 200 && !wizard.contains("You are not authorized to view this page"));
	}

	@Test
	public void wrongPasswordIsRefusedWithModulesMessage() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "not the password");
		assertTrue(client.lastPage, client.lastPage.contains("Invalid Login Name or Password. Access denied !"));
		String home = client.get("/HomePage.do");
		assertTrue(home, home.contains("j_security_check") && !home.contains("AdminHome.do"));
	}

	@Test
	public void adminPageIsRefusedToRequester() throws Exception
	{
		String login = Db.unique("asker");
		String added = Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "secret7");
		assertTrue(added, added.contains("Requester added successfully."));
		RunningServer requester = RunningServer.signedIn(login, "secret7");
		assertFalse(requester.lastPage, requester.lastPage.contains("j_security_check"));
		String wizard = requester.get("/SetUpWizard.do");
		assertTrue(wizard, wizard.contains("You are not authorized to view this page"));
	}
}
