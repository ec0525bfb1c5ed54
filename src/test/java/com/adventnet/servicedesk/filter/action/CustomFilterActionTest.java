/*
 * Saves a private request filter through CustomFilter.do as the administrator and checks its
 * stored details and query. It also checks that the filter works as a view and can be edited. The
 * first test adds a request afterwards and opens both list views named from the filter's query id.
 * The second finds the edit link on the filter list and resubmits the edit form with changes
 * through Setup.submitForm.
 */
package com.adventnet.servicedesk.filter.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.helpdesk.Requests;
import com.adventnet.servicedesk.setup.action.Setup;

import host.Db;
import host.RunningServer;

/** A request filter of the user's own (CustomFilter.do, module 1): saved with its query. */
public class CustomFilterActionTest
{
	@Test
	public void addedFilterIsSavedWithItsQuery() throws Exception
	{
		RunningServer client = Requests.admin();
		client.get("/CustomFilter.do?mid=1&mode=add");
		String name = Db.unique("Printer calls ");
		// Criteria are posted as numbered groups, suffixes 1 and 2, each holding a column, a
		// criterion, a value and a match type.
		client.post("/CustomFilter.do?mid=1", "filterName", name, "isPublic", "private", "columnID1", "2", "criteriaID1", "3", "values1", "printer", "columnID2", "48", "criteriaID2", "3", "values2", "admin", "matchType2", "and",
			"matchType1", "and", "addButton", "Save");
		Object id = Db.one("select FILTERID from CustomFilter_Details where FILTER_NAME = ?", name);
		assertNotNull("filter not saved: " + client.lastPage, id);
		assertEquals(Db.userId("administrator"), Db.one("select OWNERID from CustomFilter_Details where FILTERID = ?", id));
		Object query = Db.one("select QUERYID from CustomFilter_SQL where FILTERID = ?", id);
		assertNotNull(query);
		// the filter opens from the view drop-down and lists the requests it matches
		String title = Db.unique("Printer jams ");
		Requests.add(client, title);
		// The view name is the saved query id followed by _MyView, and both list pages are opened
		// with that name.
		String page = client.get("/WOListView.do?viewName=" + query + "_MyView");
		assertTrue(page, page.contains(title));
		page = client.get("/RequestsView.cc?viewName=" + query + "_MyView");
		assertTrue(page, client.status == 200 && page.contains(title));
	}

	/** The filter's link in the list opens it in the form; Save keeps it under its id with what was changed. */
	@Test
	public void filterOpenedFromTheListIsEdited() throws Exception
	{
		RunningServer client = Requests.admin();
		String name = Db.unique("Printer calls ");
		client.post("/CustomFilter.do?mid=1", "filterName", name, "isPublic", "private", "columnID1", "2", "criteriaID1", "3", "values1", "printer", "matchType1", "and", "addButton", "Save");
		Object id = Db.one("select FILTERID from CustomFilter_Details where FILTER_NAME = ?", name);
		// Setup.find pulls this filter's edit link out of the list page; the ? is escaped because
		// the pattern is a regular expression.
		String page = client.get("/" + Setup.find(client.get("/CustomFilter.do?mid=1"), "href=\"(CustomFilter.do\\?mid=1&mode=edit&id=" + id + ")\""));
		assertTrue(page, client.status == 200 && page.contains("name=\"values1\" value=\"printer\""));
		String renamed = Db.unique("Toner calls ");
		// Only the last form on the page is submitted, with updateButton=Save, and the new name
		// and value override the loaded ones.
		Setup.submitForm(client, page.substring(page.lastIndexOf("<form")), "CustomFilter.do", "updateButton=Save", "filterName", renamed, "values1", "toner");
		assertEquals(renamed, Db.one("select FILTER_NAME from CustomFilter_Details where FILTERID = ?", id));
	}
}
