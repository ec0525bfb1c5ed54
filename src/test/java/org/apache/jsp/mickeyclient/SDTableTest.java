package org.apache.jsp.mickeyclient;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/**
 * The compiled /mickeyclient/SDTable.jsp, through which every list view renders, as the requests
 * list opens it (WOListView.do, the RequestsView list view): a request just added in its rows
 * (its check box, id and title), with the paging line.
 */
public class SDTableTest
{
	@Test
	public void requestsListShowsTheNewRequest() throws Exception
	{
		RunningServer c = Requests.admin();
		String title = Db.unique("Listed request ");
		Long id = Requests.add(c, title);
		String page = c.get("/WOListView.do");
		// The request's row shows its check box, whose value is the request id, and its title.
		// "Showing :" starts the paging line.
		assertTrue(c.status + page, c.status == 200 && page.contains(title) && page.contains("value='" + id + "'") && page.contains("Showing :"));
	}
}
