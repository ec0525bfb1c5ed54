/*
 * Drives the common definitions as the setup admin. An impact is saved by a GET to CommonDef.jsp
 * and found by its name. A stage is inserted directly and renamed through its form. Both are then
 * deleted with TYPE=DELETE and counted to zero. Each finally deletes the row again, so a failed
 * assertion leaves nothing behind. The last test makes a support rep without the SDGuest role and
 * expects CommonDef.jsp to refuse the save.
 */
package org.apache.jsp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** CommonDef.jsp and its form CommonDefForm.jsp: the stage, service and impact definitions. */
public class CommonDefTest
{
	@Test
	public void impactIsSavedListedAndDeleted() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Impact ");
		// The name is URL-encoded because it contains the space of its prefix; Wide needs no
		// encoding.
		admin.get("/setup/CommonDef.jsp?forwardTo=impact&save=Save&NAME=" + java.net.URLEncoder.encode(name, "UTF-8") + "&DESCRIPTION=Wide");
		Object id = Db.one("select IMPACTID from ImpactDefinition where NAME = ?", name);
		try
		{
			assertEquals("Wide", Db.one("select DESCRIPTION from ImpactDefinition where IMPACTID = ?", id));
			String page = admin.get("/CommonDef.do?forwardTo=impact");
			assertTrue(page, page.contains(name));
			admin.get("/setup/CommonDef.jsp?forwardTo=impact&TYPE=DELETE&COMMONID=" + id);
			assertEquals(0L, Setup.count("select count(*) from ImpactDefinition where IMPACTID = ?", id));
		}
		finally
		{
			// When the save made no row, id is null and this delete matches nothing.
			Db.update("delete from ImpactDefinition where IMPACTID = ?", id);
		}
	}

	@Test
	public void formShowsAStageSavesItsNewNameAndDeletesIt() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Stage ");
		Long id = Db.update("insert into StageDefinition (NAME, DESCRIPTION) values (?, 'First step')", name);
		try
		{
			String form = "/setup/CommonDefForm.jsp?forwardTo=stage&COMMONID=" + id;
			String page = admin.get(form);
			assertTrue(page, page.contains("value='" + name + "'") && page.contains(">First step</textarea>"));
			String renamed = Db.unique("Stage ");
			Setup.submit(admin, form, "CommonDef.jsp", "save", "NAME", renamed);
			assertEquals(renamed, Db.one("select NAME from StageDefinition where STAGEID = ?", id));
			// Only NAME is overridden in the submit, so an unchanged description shows the form
			// sends its other fields back as they were shown.
			assertEquals("First step", Db.one("select DESCRIPTION from StageDefinition where STAGEID = ?", id));
			admin.get("/setup/CommonDef.jsp?forwardTo=stage&TYPE=DELETE&COMMONID=" + id);
			assertEquals(0L, Setup.count("select count(*) from StageDefinition where STAGEID = ?", id));
		}
		finally
		{
			Db.update("delete from StageDefinition where STAGEID = ?", id);
		}
	}

	@Test
	public void stageIsNotSavedForATechnicianTheListRefuses() throws Exception
	{
		String login = Db.unique("norequests");
		Setup.submit(Setup.admin(), "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", login, "userName", login, "userPwd", "secret7");
		Long user = Db.userId(login);
		// a support rep without a role that views requests (the list's Requests tab)
		Db.update("insert into HelpDeskCrew (TECHNICIANID) values (?)", user);
		try
		{
			// The role is removed after RequesterDef.do created the account, so the sign-in below
			// happens without it.
			Db.update("delete from AaaAuthorizedRole where ACCOUNT_ID = (select a.ACCOUNT_ID from AaaAccount a join AaaLogin l on l.LOGIN_ID = a.LOGIN_ID where l.NAME = ?)"
				+ " and ROLE_ID = (select ROLE_ID from AaaRole where NAME = 'SDGuest')", login);
			RunningServer rep = RunningServer.signedIn(login, "secret7");
			String name = Db.unique("Stage ");
			String page = Setup.submit(rep, "/setup/CommonDefForm.jsp?forwardTo=stage", "CommonDef.jsp", "save", "NAME", name);
			assertTrue(page, page.contains("You are not authorized to view this page"));
			assertEquals(0L, Setup.count("select count(*) from StageDefinition where NAME = ?", name));
		}
		finally
		{
			// Only the HelpDeskCrew row is removed; the requester account created for the test
			// stays.
			Db.update("delete from HelpDeskCrew where TECHNICIANID = ?", user);
		}
	}
}
