/*
 * Inserts a category row, fetches the RSS servlet's feed from the running server, and checks two
 * things: the category appears inside the CategoryDefinitions item, and the feed also has a
 * TechnicianDefinitions item.
 */
package com.adventnet.servicedesk.rss;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The feed of the help desk's categories, priorities and technicians. */
public class RssFeedServletTest
{
	@Test
	public void feedsTheCategoriesOfTheDatabase() throws Exception
	{
		RunningServer.start();
		String category = Db.unique("Printers");
		Db.update("insert into CategoryDefinition (CATEGORYNAME, ISDELETED) values (?, 0)", category);
		String feed = new RunningServer().get("/servlet/RssFeedServlet");
		int item = feed.indexOf("<title>CategoryDefinitions</title>");
		assertTrue(feed, item > 0);
		// The slice runs from the item's title to its first closing tag, so only a name inside
		// that item satisfies the next check.
		String description = feed.substring(item, feed.indexOf("</item>", item));
		assertTrue(feed, description.contains(category));
		assertTrue(feed, feed.contains("<title>TechnicianDefinitions</title>"));
	}
}
