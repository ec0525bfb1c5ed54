/*
 * Adds two requests through the Requests helper, completes one of them, and fetches the
 * Open_System list view. The open request's row must show its due-by and created times as dates,
 * and the completed one must not be listed.
 */
package com.adventnet.servicedesk.helpdesk.workorder.action;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The request list view (/RequestsView.cc): the open requests with their times shown as dates. */
public class WorkOrderListViewControllerTest
{
	@Test
	public void openRequestsAreListedWithDueByAndCreatedDate() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Listed ");
		Long id = Requests.add(client, title);
		// Three days ahead: 3 × 86400000 ms.
		long due = System.currentTimeMillis() + 3 * 86400000L;
		Db.update("update WorkOrder set DUEBYTIME = ? where WORKORDERID = ?", Long.valueOf(due), id);
		Long created = (Long) Db.one("select CREATEDTIME from WorkOrder where WORKORDERID = ?", id);
		Long closed = Requests.add(client, Db.unique("Closed one "));
		client.get("/CompleteRequest.do?woID=" + closed + "&notify=false");
		String page = client.get("/RequestsView.cc?viewName=Open_System&RequestsView_PL=100000");
		// 12-hour clock with an AM/PM marker and no seconds, formatted in this JVM's default time
		// zone and locale.
		SimpleDateFormat shown = new SimpleDateFormat("MMM d, yyyy hh:mm a");
		// The open request's row is found by its check box, and its title must follow it.
		int row = page.indexOf("name='checkbox' value='" + id + "'");
		assertTrue(page, row > 0 && page.indexOf(title, row) > 0);
		// Cuts the row off at its </tr>, so dates from other rows cannot satisfy the check.
		String cells = page.substring(row, page.indexOf("</tr>", row));
		assertTrue(cells, cells.contains(shown.format(new Date(due))) && cells.contains(shown.format(new Date(created.longValue()))));
		// The completed request's check box must be absent.
		assertTrue(page, page.indexOf("name='checkbox' value='" + closed + "'") < 0);
	}
}
