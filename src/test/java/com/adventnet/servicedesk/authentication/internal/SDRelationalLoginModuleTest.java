/*
 * Drives the form login through the RunningServer HTTP client and decides from page content what
 * each user sees: the sign-in form (recognised by j_security_check), the home page, or the refusal
 * text. Administrator, requester and support-rep accounts are compared. The requester and support
 * rep are created under unique names, and the support rep's role is changed by a direct database
 * write. One test turns on a GlobalConfig flag and writes it again in a finally block.
 */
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
	/**
	 * Every refusal check looks for this text on the page.
	 */
	private static final String REFUSED = "You are not authorized to view this page";

	@Test
	public void administratorSignsInAndReachesHomePage() throws Exception
	{
		// signedIn leaves the page the sign-in ended on in lastPage.
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		assertTrue(admin.lastPage, admin.lastPage.contains("<title>Home</title>") && admin.lastPage.contains("AdminHome.do"));
		String wizard = admin.get("/SetUpWizard.do");
		// A 200 status alone is not enough, because a refusal page can also come back with that
		// status.
		assertTrue(wizard, admin.status == 200 && !wizard.contains(REFUSED));
		String roles = admin.get("/RoleDef.do");
		// The Roles page must open with the Admin tab marked as selected.
		assertTrue(roles, roles.contains("<title>Roles</title>") && roles.contains("class=\"tabselected\">Admin</a>"));
	}

	@Test
	public void rootAsksForSignInThenLeadsHome() throws Exception
	{
		// A fresh client with no session is used, so the server is started explicitly instead of
		// through signedIn.
		RunningServer.start();
		RunningServer client = new RunningServer();
		String page = client.get("/");
		assertTrue(page, page.contains("j_security_check"));
		// Credentials are posted straight to j_security_check, as the sign-in form found on the
		// root page would post them.
		page = client.post("/j_security_check", "j_username", "administrator", "j_password", "administrator");
		assertTrue(page, page.contains("<title>Home</title>"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception
	{
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		// The home page must offer the logout link that is then followed.
		assertTrue(admin.lastPage, admin.lastPage.contains("href=\"/Logout.jsp\""));
		String page = admin.get("/Logout.jsp");
		assertTrue(page, page.contains("j_security_check"));
		// Opening a protected page after logout must show the sign-in form again, which shows the
		// session itself ended.
		page = admin.get("/WOListView.do");
		assertTrue(page, page.contains("j_security_check"));
	}

	@Test
	public void loginInfoShowsUntilHidden() throws Exception
	{
		// The flag is switched on so the login information block appears on the sign-in page.
		Db.update("update GlobalConfig set PARAMVALUE = 'true' where CATEGORY = 'LoginInfo' and PARAMETER = 'Show_LoginInfo_In_LoginScreen'");
		try
		{
			RunningServer.start();
			RunningServer client = new RunningServer();
			String page = client.get("/Login.jsp");
			assertTrue(page, page.contains("id=\"loginInfo\"") && page.contains("href=\"/HideLogin.do\""));
			page = client.get("/HideLogin.do");
			assertTrue(page, page.contains("j_security_check") && !page.contains("loginInfo"));
			// A later load by the same client must still leave the block hidden.
			assertFalse(client.get("/Login.jsp").contains("loginInfo"));
		}
		finally
		{
			// This runs even when an assertion fails, so the flag is left as 'true' for later
			// tests.
			Db.update("update GlobalConfig set PARAMVALUE = 'true' where CATEGORY = 'LoginInfo' and PARAMETER = 'Show_LoginInfo_In_LoginScreen'");
		}
	}

	@Test
	public void wrongPasswordIsRefusedWithModulesMessage() throws Exception
	{
		// signedIn still returns a client when the password is wrong, and lastPage holds the login
		// module's message.
		RunningServer client = RunningServer.signedIn("administrator", "not the password");
		assertTrue(client.lastPage, client.lastPage.contains("Invalid Login Name or Password. Access denied !"));
		// The client has no session, so the home page falls back to the sign-in form.
		String home = client.get("/HomePage.do");
		assertTrue(home, home.contains("j_security_check") && !home.contains("AdminHome.do"));
	}

	@Test
	public void adminPageIsRefusedToRequester() throws Exception
	{
		String login = Db.unique("asker");
		// The requester is added through the administrator's RequesterDef form, and the assertion
		// confirms it was created.
		String added = Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "secret7");
		assertTrue(added, added.contains("Requester added successfully."));
		RunningServer requester = RunningServer.signedIn(login, "secret7");
		// The requester is signed in, because no sign-in form is shown, but the page has no link
		// to the admin home.
		assertFalse(requester.lastPage, requester.lastPage.contains("j_security_check"));
		assertTrue(requester.lastPage, requester.lastPage.contains(">My Details</a>") && !requester.lastPage.contains("AdminHome.do"));
		String wizard = requester.get("/SetUpWizard.do");
		assertTrue(wizard, wizard.contains(REFUSED));
		// Each admin page must show the refusal text and render no form at all.
		for (String path : new String[] { "/AdminHome.do", "/TechnicianDef.do" })
		{
			String page = requester.get(path);
			assertTrue(path + page, page.contains(REFUSED) && !page.contains("<form"));
		}
	}

	@Test
	public void adminPagesAreRefusedToSupportRepWithoutAdminRole() throws Exception
	{
		String login = Db.unique("rep");
		// A requester account is created first to get a login, and is then made a support rep in
		// the database.
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "secret7");
		// a support rep with a sign-in (adding one on TechnicianDef.do is licensed) whose one role views requests
		Db.update("insert into HelpDeskCrew (TECHNICIANID) values (?)", Db.userId(login));
		// Only the account's SDGuest role row is switched to ViewRequests, so the support rep ends
		// up with that role in its place.
		Db.update("update AaaAuthorizedRole set ROLE_ID = (select ROLE_ID from AaaRole where NAME = 'ViewRequests') where ACCOUNT_ID = "
			+ "(select a.ACCOUNT_ID from AaaAccount a join AaaLogin l on l.LOGIN_ID = a.LOGIN_ID where l.NAME = ?) and ROLE_ID = "
			+ "(select ROLE_ID from AaaRole where NAME = 'SDGuest')", login);
		RunningServer rep = RunningServer.signedIn(login, "secret7");
		assertTrue(rep.lastPage, rep.lastPage.contains("WOListView.do") && !rep.lastPage.contains("AdminHome.do"));
		// All four admin pages must be refused to a support rep that lacks an admin role.
		for (String path : new String[] { "/AdminHome.do", "/TechnicianDef.do", "/RoleDef.do", "/CustomReportHandler.do" })
		{
			String page = rep.get(path);
			assertTrue(path + page, page.contains(REFUSED) && !page.contains("<form"));
		}
		// The request list stays open to this user, which shows the refusals come from role checks
		// and not from a blanket denial.
		assertFalse(rep.get("/WOListView.do").contains(REFUSED));
	}
}
