package com.adventnet.servicedesk.rss;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The feed of a requester's open, closed and total request counts. */
public class RequestSupportServletTest
{
	@Test
	public void countsTheRequestsOfARequester() throws Exception
	{
		RunningServer.start();
		String login = Db.unique("req");
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", login);
		Db.update("insert into AaaLogin (NAME, USER_ID) values (?, ?)", login, user);
		Db.request(user, "printer jam", 1);
		Db.request(user, "no mail", 1);
		Db.request(user, "slow disk", 3);
		String feed = new RunningServer().get("/servlet/RequestSupportServlet?emailid=" + login);
		assertTrue(feed, feed.contains("<title>OPEN_REQUEST</title>\n<description>2</description>"));
		assertTrue(feed, feed.contains("<title>CLOSED_REQUEST</title>\n<description>1</description>"));
		assertTrue(feed, feed.contains("<title>TOTAL_REQUEST</title>\n<description>3</description>"));
	}
}
