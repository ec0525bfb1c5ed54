package org.apache.jsp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;

import host.Db;
import host.RunningServer;

/** The compiled /common/ pages that change one field of a request in place: the choices (WoFetchDropDownValues.jsp) and the change (WoUpdateField.jsp). */
public class RequestFieldPagesTest
{
	@Test
	public void dropDownOffersThePrioritiesWithTheCurrentChosen() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Drop down "));
		Object high = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'");
		String page = client.get("/common/WoFetchDropDownValues.jsp?FIELDNAME=PRIORITYID&ITEMID=" + id + "&MODULE=Request&VALUE=" + high);
		assertTrue(client.status + page, page.contains("<option value=\"" + high + "\" selected>High") && page.contains("action=\"/common/WoUpdateField.jsp\""));
	}

	@Test
	public void updateFieldSavesTheValue() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Update field "));
		Object high = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'High'");
		client.post("/common/WoUpdateField.jsp", "FIELDNAME", "PRIORITYID", "ITEMID", id.toString(), "MODULE", "Request", "VALUE", high.toString());
		assertEquals(200, client.status);
		assertEquals(high, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
	}
}
