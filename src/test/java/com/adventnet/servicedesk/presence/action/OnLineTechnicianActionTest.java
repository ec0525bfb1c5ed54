package com.adventnet.servicedesk.presence.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** OnLineTechnician.do marks a technician in and lists the technicians with their availability. */
public class OnLineTechnicianActionTest
{
	@Test
	public void marksATechnicianIn() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		String name = Db.unique("Aaa ");
		Long tech = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		Db.update("insert into AaaLogin (NAME, USER_ID) values (?, ?)", name, tech);
		Db.update("insert into SDUser (USERID, JOBTITLE, STATUS) values (?, 'Engineer', 'ACTIVE')", tech);
		// The AaaLogin, SDUser and HelpDeskCrew rows together make the user a listed technician.
		Db.update("insert into HelpDeskCrew (TECHNICIANID) values (?)", tech);
		try
		{
			String page = c.get("/OnLineTechnician.do?changeId=" + tech + "&changeTo=in");
			// changeTo=in must store a Presence STATUS of true.
			assertEquals(Boolean.TRUE, Db.one("select STATUS from Presence where USER_ID = ?", tech));
			// Once in, the row must offer the link with changeTo=out.
			assertTrue(page, page.matches("(?s).*<td>" + name + "</td><td>Engineer</td>.*<td>ACTIVE</td>\\s*<td><a href=\"OnLineTechnician.do\\?changeId=" + tech + "&changeTo=out\">.*"));
		}
		finally
		{
			// left out of the first page of the list from now on
			Db.update("update SDUser set STATUS = 'RESIGNED' where USERID = ?", tech);
		}
	}

	/** A technician without a job title, as one imported from the directory without it, is listed with the others. */
	@Test
	public void listsATechnicianWithoutAJobTitle() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		String name = Db.unique("Aaa ");
		Long tech = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		Db.update("insert into AaaLogin (NAME, USER_ID) values (?, ?)", name, tech);
		// No JOBTITLE, which must show as an empty cell.
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", tech);
		Db.update("insert into HelpDeskCrew (TECHNICIANID) values (?)", tech);
		try
		{
			String page = c.get("/OnLineTechnician.do");
			assertTrue(page, page.contains("<td>" + name + "</td><td></td>"));
		}
		finally
		{
			// Marked RESIGNED even when the assertion fails.
			Db.update("update SDUser set STATUS = 'RESIGNED' where USERID = ?", tech);
		}
	}
}
