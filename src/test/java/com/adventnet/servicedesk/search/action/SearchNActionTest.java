package com.adventnet.servicedesk.search.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The search box finds a request by a word of its title: SearchN.do forwards the word to the
 * request list (WOListView.do), whose view (RequestsView) asks WorkOrderUtil for the
 * "SearchNWorkOrder" query with the word as SearchStr.
 */
public class SearchNActionTest
{
	@Test
	public void findsARequestByAWordOfItsTitle() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		client.get("/Common.do");	// the session's user id and type, as after every sign-in
		Long admin = Db.userId("administrator");
		String word = Db.unique("zebra");
		String found = "Printer " + word + " jammed";
		// The other title shares "Printer" and "jammed", so only the searched word tells the two
		// apart.
		String other = "Printer " + Db.unique("lion") + " jammed";
		Db.request(admin, found, 1);
		Db.request(admin, other, 1);
		String page = client.post("/SearchN.do", "searchText", word, "selectName", "Requests");
		// The status leads the message so a failed forward shows why the title is missing.
		assertTrue(client.status + page, page.contains(found));
		assertFalse(page, page.contains(other));
	}
}
