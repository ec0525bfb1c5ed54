/*
 * Adds a request and a solution, then posts the chosen solution's id to CopySolutionToReq.do for
 * that request. The page served must show the solution's title and text as the offered resolution.
 */
package com.adventnet.servicedesk.workorder.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** Copying chosen solutions into a request's resolution (CopySolutionToReq.do). */
public class CopySolutionToReqActionTest
{
	@Test
	public void chosenSolutionIsOfferedAsTheRequestsResolution() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Copy solution "));
		String title = Db.unique("Reset spooler ");
		Long sol = Db.update("insert into Solution (TITLE, DESCRIPTION) values (?, ?)", title, "Restart the print spooler service");
		// The solution's id goes in the checkbox parameter, as if ticked in the list, and
		// addSolutionToReq presses the add button.
		String page = client.post("/CopySolutionToReq.do", "requestID", id.toString(), "addSolutionToReq", "Add", "checkbox", sol.toString());
		assertTrue(client.status + page, page.contains("Title : " + title) && page.contains("Restart the print spooler service"));
	}
}
