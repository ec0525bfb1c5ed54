/*
 * Exercises creating, viewing, editing and deleting requests through WorkOrder.do, plus the
 * category value lists its form scripts load. Requests are made in one of two ways. Requests.add
 * posts a fixed full form. The other way takes the live form from Requests.form and submits it
 * through Setup.submitForm with a few fields set, so changes to the form's markup surface as
 * failures. Sub-categories, items, contracts and requesters are inserted straight into the
 * database where their own pages are not under test, and each outcome is read back with SQL. The
 * additional-field test changes a shared column alias and deletes it in finally, so the label
 * never outlives the test.
 */
package com.adventnet.servicedesk.helpdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.contract.action.ContractRows;
import com.adventnet.servicedesk.setup.action.Setup;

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
		// A new request starts Open, is requested by the administrator whose id Requests.add posts
		// as reqID, and has exactly one CREATE history row.
		assertEquals("Open", Requests.statusOf(id));
		assertEquals(Db.userId("administrator"), Db.one("select REQUESTERID from WorkOrder where WORKORDERID = ?", id));
		assertEquals(1, Requests.history(id, "CREATE"));
		// the request's details page (viewReq) follows the save
		assertTrue(client.lastPage, client.lastPage.contains(title) && client.lastPage.contains("woID=" + id));
	}

	@Test
	public void subCategoryAndItemChosenOnTheFormAreSaved() throws Exception
	{
		RunningServer client = Requests.admin();
		Object category = Db.one("select CATEGORYID from CategoryDefinition where CATEGORYNAME = 'General'");
		// The Long that Db.update answers is used as the new row's id, which chains the item under
		// this sub-category.
		Long sub = Db.update("insert into SubCategoryDefinition (CATEGORYID, NAME) values (?, ?)", category, Db.unique("Printers "));
		Long item = Db.update("insert into ItemDefinition (SUBCATEGORYID, NAME) values (?, ?)", sub, Db.unique("Toner "));
		String page = Requests.form(client);
		assertTrue(page, page.contains("<select name=\"subCategory\"") && page.contains("<select name=\"item\""));
		// the lists that the form's scripts fill for the chosen category and sub-category
		assertTrue(client.get("/common/CategoryValues.jsp?CATEGORYID=" + category).contains(sub + ":'"));
		assertTrue(client.get("/common/CategoryValues.jsp?SUBCATEGORYID=" + sub).contains(item + ":'"));
		String title = Db.unique("Toner low ");
		Setup.submitForm(client, page, "WorkOrder.do", "addWO", "title", title, "reqName", "administrator", "category", category.toString(),
			"subCategory", sub.toString(), "item", item.toString());
		// Matching SUBCATEGORYID in the join as well checks that both chosen ids reached
		// WorkOrderStates.
		assertEquals(item.intValue(), ((Number) Db.one("select s.ITEMID from WorkOrder w join WorkOrderStates s on s.WORKORDERID = w.WORKORDERID"
			+ " where w.TITLE = ? and s.SUBCATEGORYID = ?", title, sub)).intValue());
	}

	@Test
	public void itemsOfTheSameNameAreAllListed() throws Exception
	{
		RunningServer client = Requests.admin();
		Object category = Db.one("select CATEGORYID from CategoryDefinition where CATEGORYNAME = 'General'");
		Long sub = Db.update("insert into SubCategoryDefinition (CATEGORYID, NAME) values (?, ?)", category, Db.unique("Monitors "));
		Long first = Db.update("insert into ItemDefinition (SUBCATEGORYID, NAME) values (?, 'Cable')", sub);
		Long second = Db.update("insert into ItemDefinition (SUBCATEGORYID, NAME) values (?, 'Cable')", sub);
		String items = client.get("/common/CategoryValues.jsp?SUBCATEGORYID=" + sub);
		// Both ids must appear, so two items of identical name under one sub-category are not
		// merged into one entry.
		assertTrue(items, items.contains(first + ":'Cable'") && items.contains(second + ":'Cable'"));
	}

	@Test
	public void descriptionWithLessThanSignsIsKeptOnce() throws Exception
	{
		RunningServer client = Requests.admin();
		// Two '<' signs in the text exercise how the description is handled before it is stored.
		Long id = Requests.add(client, Db.unique("Server room "), "description", "Temperature < 30 and humidity < 60 expected");
		String shortDescription = (String) Db.one("select DESCRIPTION from WorkOrder where WORKORDERID = ?", id);
		// indexOf equal to lastIndexOf means "Temperature" occurs once, so the text was not
		// doubled; the endsWith check means it was not cut short at a '<'.
		assertEquals(shortDescription, shortDescription.indexOf("Temperature"), shortDescription.lastIndexOf("Temperature"));
		assertTrue(shortDescription, shortDescription.endsWith("60 expected"));
	}

	@Test
	public void requestOfAContractWithoutAnHourlyCostIsShown() throws Exception
	{
		RunningServer client = Requests.admin();
		String title = Db.unique("Per incident ");
		Long id = Requests.add(client, title);
		Long contract = ContractRows.serviceContract(Db.unique("Incidents "), ContractRows.account(), ContractRows.supportPlan(), System.currentTimeMillis(), null, "Active");
		// A null COSTPERHOUR gives a contract without an hourly cost; the view must still render
		// the request's title and id.
		Db.update("update ServiceContractCost set COSTPERHOUR = null where CONTRACTID = ?", contract);
		Db.update("insert into WorkOrder_Contract (WORKORDERID, CONTRACTID) values (?, ?)", id, contract);
		String page = client.get("/WorkOrder.do?woMode=viewWO&woID=" + id);
		assertTrue(page, page.contains(title) && page.contains("woID=" + id));
	}

	@Test
	public void requestOfAnAccountGetsTheOpenEndedRenewalOfItsExpiredContract() throws Exception
	{
		RunningServer client = Requests.admin();
		Long account = ContractRows.account();
		String name = Db.unique("Rita ");
		Long requester = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", requester);
		Db.update("insert into Customer_Requester (CUSTOMER_ID, REQUESTER_ID) values (?, ?)", account, requester);
		// One day in milliseconds is 24 × 60 × 60 × 1000 = 86400000.
		long day = 86400000L, now = System.currentTimeMillis();
		// The expired contract ran from 30 days ago until yesterday, and the renewal starts
		// yesterday with a null end, so only the renewal covers today.
		ContractRows.serviceContract(Db.unique("Last year "), account, ContractRows.supportPlan(), now - 30 * day, Long.valueOf(now - day), "Expired");
		Long renewal = ContractRows.serviceContract(Db.unique("Renewal "), account, ContractRows.supportPlan(), now - day, null, "Active");
		// The reqID and reqName pairs replace the administrator's in Requests.add's form, making
		// the account's requester the one who asks.
		Long id = Requests.add(client, Db.unique("Renewed "), "reqID", requester.toString(), "reqName", name);
		assertEquals(renewal, Db.one("select CONTRACTID from WorkOrder_Contract where WORKORDERID = ?", id));
	}

	@Test
	public void editedRequestIsSavedAndShown() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Keyboard broken "));
		String page = client.get("/WorkOrder.do?woMode=editWO&woID=" + id);
		assertTrue(page, page.contains("name=\"updateWO\""));
		String title = Db.unique("Keyboard and mouse broken ");
		// The post repeats Requests.add's fields but carries workOrderID and the updateWO button,
		// so the existing request is changed instead of a new one being made.
		page = client.post("/WorkOrder.do", "workOrderID", id.toString(), "reqID", Db.userId("administrator").toString(), "reqName", "administrator",
			"usertypename", "Technician", "editAccountName", "false", "workstationID", "0", "status", Requests.status("Open").toString(), "modeID", "0",
			"level", "0", "group", "0", "technician", "0", "priority", "0", "category", "0", "title", title, "description", "Both", "updateWO", "Save");
		assertEquals(title, Db.one("select TITLE from WorkOrder where WORKORDERID = ?", id));
		assertTrue(page, page.contains(title));
	}

	@Test
	public void editedRequesterIsSaved() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("Requester change "));
		String name = Db.unique("Mary ");
		// The edit page's URL and its updateWO button are handed to Setup.submit with only reqName
		// given.
		Setup.submit(client, "/WorkOrder.do?woMode=editWO&woID=" + id, "WorkOrder.do", "updateWO", "reqName", name);
		// The new name must resolve through REQUESTERID to a user of that first name.
		assertEquals(name, Db.one("select u.FIRST_NAME from WorkOrder w join AaaUser u on u.USER_ID = w.REQUESTERID where w.WORKORDERID = ?", id));
	}

	@Test
	public void uploadedFileIsAttachedAndListedWithItsDownload() throws Exception
	{
		RunningServer client = Requests.admin();
		// ContractRows.uploaded answers the stored file name sent as attach; attSize 18 is the
		// length of "disk full at 10:02".
		String file = ContractRows.uploaded("Request", "disk full at 10:02");
		String title = Db.unique("Attached ");
		String page = Setup.submitForm(client, Requests.form(client), "WorkOrder.do", "addWO", "title", title, "reqName", "administrator", "attach", file, "attSize", "18");
		Long id = (Long) Db.one("select WORKORDERID from WorkOrder where TITLE = ?", title);
		// The pattern takes the download link whose query names this file, so a link to some other
		// attachment does not match.
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(workorder/FileDownload.jsp[^\"]*FILENAME=" + file + "[^\"]*)\"").matcher(page);
		assertTrue(page, id != null && link.find());
		// The body is trimmed before comparing so that whitespace around the served file does not
		// fail the check.
		assertEquals("disk full at 10:02", client.get("/" + link.group(1)).trim());
	}

	@Test
	public void additionalFieldsAreOnTheFormAndSaved() throws Exception
	{
		RunningServer admin = Setup.admin();
		String label = Db.unique("Asset tag ");
		try
		{
			// Saving the label for udf_char11 on UDF.do puts the field on the request form, where
			// the label's text then locates its input.
			Setup.submit(admin, "/UDF.do?module=requests", "UDF.do", "submit", "udf_char11", label);
			RunningServer client = Requests.admin();
			String page = Requests.form(client);
			// The input's name is captured from the page, not assumed, and the saved value is then
			// read from UDF_CHAR11.
			java.util.regex.Matcher field = java.util.regex.Pattern.compile(label + "</td><td><input type=\"text\" name=\"(\\w+)\"").matcher(page);
			assertTrue(page, field.find());
			String title = Db.unique("With tag ");
			Setup.submitForm(client, page, "WorkOrder.do", "addWO", "title", title, "reqName", "administrator", field.group(1), "AT-4711");
			assertEquals("AT-4711", Db.one("select f.UDF_CHAR11 from WorkOrder w join WorkOrder_Fields f on f.WORKORDERID = w.WORKORDERID where w.TITLE = ?", title));
		}
		finally
		{
			// Deleting the alias in finally removes the label even when an assertion fails, so
			// later tests see the form without it.
			Db.update("delete from ColumnAliases where ALIASNAME = ?", label);
		}
	}

	@Test
	public void deletedRequestIsGone() throws Exception
	{
		RunningServer client = Requests.admin();
		Long id = Requests.add(client, Db.unique("To delete "));
		client.get("/WorkOrder.do?woMode=deleteWO&woID=" + id);
		// The query answers null once no row with that id is left.
		assertEquals(null, Db.one("select 1 from WorkOrder where WORKORDERID = ?", id));
	}
}
