package com.adventnet.servicedesk.helpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** New and changed requests through WorkOrder.do as the request form (/workorder/WorkOrder.jsp) posts them. */
public class WorkOrderActionTest
{
	@Test
	public void newRequestIsSavedOpenWithItsHistoryAndItsDetailsShown() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Mouse broken ");
		Long id = Requests.add(client, title);
		assertEquals("Open", Requests.statusOf(id));
		assertEquals(Db.userId("administrator"), Db.one("select REQUESTERID from WorkOrder where WORKORDERID = ?", id));
		assertEquals(1, Requests.history(id, "CREATE"));
		// the request's details page (viewReq) follows the save
		assertTrue(client.lastPage, client.lastPage.contains(title) && client.lastPage.contains("woID=" + id));
	}

	@Test
	public void editedRequestIsSavedAndShown() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Keyboard broken "));
		String page = client.get("/WorkOrder.do?woMode=editWO&woID=" + id);
		assertTrue(page, page.contains("name=\"updateWO\""));
		String title = Db.unique("Keyboard and mouse broken ");
		page = client.post("/WorkOrder.do", "workOrderID", id.toString(), "reqID", Db.userId("administrator").toString(), "reqName", "administrator",
			"usertypename", "Technician", "editAccountName", "false", "workstationID", "0", "status", Requests.status("Open").toString(), "modeID", "0",
			"level", "0", "group", "0", "technician", "0", "priority", "0", "category", "0", "title", title, "description", "Both", "updateWO", "Save");
		assertEquals(title, Db.one("select TITLE from WorkOrder where WORKORDERID = ?", id));
		assertTrue(page, page.contains(title));
	}

	@Test
	public void deletedRequestIsGone() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("To delete "));
		client.get("/WorkOrder.do?woMode=deleteWO&woID=" + id);
		assertEquals(null, Db.one("select 1 from WorkOrder where WORKORDERID = ?", id));
	}
}
