/*
 * Each test signs in as the administrator, adds a request with a unique title, and drives the
 * /common/ pages over HTTP. It then checks the tables through Db. Priority ids are looked up by
 * name in PriorityDefinition rather than written as numbers.
 */
package org.apache.jsp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;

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
		// VALUE passes the current priority. The answer must show that option as selected and
		// carry a form that posts to WoUpdateField.jsp.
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
		// The saved priority is read back from the request's WorkOrderStates row.
		assertEquals(high, Db.one("select PRIORITYID from WorkOrderStates where WORKORDERID = ?", id));
		// the next change's history row holds the value it replaced
		Object urgent = Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = 'Urgent'");
		client.post("/common/WoUpdateField.jsp", "FIELDNAME", "PRIORITYID", "ITEMID", id.toString(), "MODULE", "Request", "VALUE", urgent.toString());
		// The second change goes from High to Urgent. The diff row whose CURRENT_VALUE is Urgent
		// must hold High as PREV_VALUE, compared as text because the query matches CURRENT_VALUE
		// against a string.
		assertEquals(high.toString(), Db.one("select d.PREV_VALUE from WorkOrderHistory h join WorkOrderHistoryDiff d on d.HISTORYID = h.HISTORYID where h.WORKORDERID = ? and d.CURRENT_VALUE = ?", id, urgent.toString()));
	}

	@Test
	public void groupAndTechnicianListsOpenOnTheRequestPageAndSave() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Group edit "));
		String name = Db.unique("Desk ");
		// A new group is added with a generated id, and the administrator is made one of its
		// technicians, so he can be chosen in the group's list.
		Long group = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", name);
		Long admin = Db.userId("administrator");
		Db.update("insert into Queue_Technician (QUEUEID, TECHNICIANID) values (?, ?)", group, admin);
		String view = client.get("/WorkOrder.do?woMode=viewWO&woID=" + id);
		String lists = client.get("/common/WoFetchDropDownValues.jsp?FIELDNAME=OWNERID&MODULE=WO&ITEMID=" + id + "&VALUE=0&gID=" + group + "&tID=0");
		// the lists go into the request page's elements
		Matcher written = Pattern.compile("parent\\.document\\.getElementById\\(\"(\\w+)\"\\)").matcher(lists);
		// The answer must write into at least one element, and each element id it writes into
		// through parent.document must exist on the request's view page.
		assertTrue(lists, written.find());
		do
		{
			assertTrue(written.group(1), view.contains("id=\"" + written.group(1) + "\""));
		}
		while (written.find());
		// saved with the two lists' choices, as saveGroupnTech copies them into the form
		String saved = Setup.submitForm(client, lists, "WoUpdateField.jsp", null, "OWNER_ID", admin.toString(), "QUEUEID", group.toString(), "group", group.toString(),
			"OWNERID", admin.toString(), "technicians", admin.toString());
		// The group is saved in WorkOrder_Queue and the technician as OWNERID in WorkOrderStates.
		// The page returned after saving shows the group's name in QUEUEID_CUR.
		assertEquals(group, Db.one("select QUEUEID from WorkOrder_Queue where WORKORDERID = ?", id));
		assertEquals(admin, Db.one("select OWNERID from WorkOrderStates where WORKORDERID = ?", id));
		assertTrue(saved, saved.contains("id=\"QUEUEID_CUR\">" + name));
	}
}
