/*
 * The tests call ClientUtilServlet directly with query parameters and check its plain-text answers
 * and the database. Presence is switched for a bare AaaUser row, and Presence.STATUS holds the
 * state as a boolean. For the password tests, requester creates accounts through the RequesterDef
 * form as administrator, and signsIn checks whether a fresh sign-in succeeds.
 */
package com.adventnet.servicedesk.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** The in/out switch of the page header records the technician's presence (ChangeStateTo, ch_Id); an administrator resets a password (action=resetPassword). */
public class ClientUtilServletTest
{
	@Test
	public void switchesPresenceInAndOut() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Tech"));
		// The answer is the opposite of the state just set, so switching in answers "out".
		assertEquals("out", client.get("/servlet/ClientUtilServlet?ChangeStateTo=in&ch_Id=" + user));
		assertEquals(Boolean.TRUE, Db.one("select STATUS from Presence where USER_ID = ?", user));
		assertEquals("in", client.get("/servlet/ClientUtilServlet?ChangeStateTo=out&ch_Id=" + user));
		assertEquals(Boolean.FALSE, Db.one("select STATUS from Presence where USER_ID = ?", user));
	}

	/** A new requester who signs in with the password; answers his login name. */
	private static String requester(String password) throws Exception
	{
		String login = Db.unique("user");
		// Setup.submit fetches /RequesterDef.do and posts its form with the add button and the
		// given name, login and password.
		String added = Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", password);
		assertTrue(added, added.contains("Requester added successfully."));
		return login;
	}

	private static boolean signsIn(String login, String password) throws Exception
	{
		// A sign-in counts as failed when the last page still holds the j_security_check login
		// form.
		return !RunningServer.signedIn(login, password).lastPage.contains("j_security_check");
	}

	@Test
	public void administratorResetsPasswordWithThePostedOne() throws Exception
	{
		String login = requester("before5pw");
		RunningServer admin = RunningServer.signedIn("administrator", "administrator");
		// The login name is sent in the query string, and the new password in the posted body.
		String answer = admin.post("/servlet/ClientUtilServlet?action=resetPassword&loginName=" + login, "newPassword", "after5pw");
		assertTrue(answer, answer.contains("The password of " + login + " was reset"));
		assertTrue(signsIn(login, "after5pw"));
		assertFalse(signsIn(login, "before5pw"));
	}

	@Test
	public void requesterCannotResetAnotherUsersPassword() throws Exception
	{
		String other = requester("mine5pw");
		RunningServer requester = RunningServer.signedIn(requester("own5pw"), "own5pw");
		// Both a GET with the password in the query string and a POST are tried, and neither may
		// change the other user's password.
		requester.get("/servlet/ClientUtilServlet?action=resetPassword&loginName=" + other + "&newPassword=taken5pw");
		requester.post("/servlet/ClientUtilServlet?action=resetPassword&loginName=" + other, "newPassword", "taken5pw");
		assertTrue(signsIn(other, "mine5pw"));
		assertFalse(signsIn(other, "taken5pw"));
	}
}
