package com.adventnet.servicedesk.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The in/out switch of the page header records the technician's presence (ChangeStateTo, ch_Id). */
public class ClientUtilServletTest
{
	@Test
	public void switchesPresenceInAndOut() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Tech"));
		// The answer is the state the switch offers next: after switching in it reads "out", and
		// the reverse after switching out.
		assertEquals("out", client.get("/servlet/ClientUtilServlet?ChangeStateTo=in&ch_Id=" + user));
		assertEquals(Boolean.TRUE, Db.one("select STATUS from Presence where USER_ID = ?", user));
		assertEquals("in", client.get("/servlet/ClientUtilServlet?ChangeStateTo=out&ch_Id=" + user));
		assertEquals(Boolean.FALSE, Db.one("select STATUS from Presence where USER_ID = ?", user));
	}
}
