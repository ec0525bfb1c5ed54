/*
 * Inserts a requester with three requests and checks the open, closed and total counts that
 * RequestSupportServlet answers for that login name.
 */
package com.adventnet.servicedesk.rss;

import static org.junit.Assert.assertEquals;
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
		// The last argument is 1 for two requests and 3 for one; the feed is expected to count the
		// two as open and the other as closed.
		Db.request(user, "printer jam", 1);
		Db.request(user, "no mail", 1);
		Db.request(user, "slow disk", 3);
		String feed = new RunningServer().get("/servlet/RequestSupportServlet?emailid=" + login);
		assertEquals("2", count(feed, "OPEN_REQUEST"));
		assertEquals("1", count(feed, "CLOSED_REQUEST"));
		assertEquals("3", count(feed, "TOTAL_REQUEST"));
	}

	private static String count(String feed, String title)
	{
		// Finds the item by its title, then reads the text between the next description tags; item
		// > 0 fails when the title is missing, as indexOf then answers -1.
		int item = feed.indexOf("<title>" + title + "</title>");
		assertTrue(feed, item > 0);
		int from = feed.indexOf("<description>", item) + "<description>".length();
		return feed.substring(from, feed.indexOf("</description>", from));
	}
}
