/*
 * Drives the admin definition screens over HTTP against a running server and checks each outcome
 * twice, once in the returned page and once in the table behind it. Most tests go through add,
 * which posts a new name plus any extra form pairs with the add button, checks the success message
 * and the name on the page, and checks that exactly one row of that name exists. The name add
 * answers is then used to read the row's key back for a delete, an edit or a column check.
 * Holidays are keyed by a date string, not a numeric id, so that test builds its own requests.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The admin definition screens of one shape (SetUpCommon.jsp: name, description, add / save /
 * cancel, the list with edit and delete links), each through its own action.
 */
public class DefinitionScreensTest
{
	/** Adds a definition of a new name on the page; answers the name after checking the message, the row and the list. */
	static String add(RunningServer admin, String action, String table, String column, String message, String... more) throws Exception
	{
		// The count check below expects exactly one row of this name, so the name must not already
		// be in the table before the post.
		String name = Db.unique("Def ");
		// The name pair comes first and the caller's extra pairs follow in their given order; for
		// example more = {"isPending", "true"} gives {"name", name, "isPending", "true"}, and no
		// extras gives just {"name", name}.
		String[] pairs = new String[more.length + 2];
		pairs[0] = "name";
		pairs[1] = name;
		System.arraycopy(more, 0, pairs, 2, more.length);
		String page = Setup.submit(admin, "/" + action, action, "addButton", pairs);
		assertTrue(page, page.contains(message) && page.contains(name));
		// One row, not at least one, so a double insert of the same name also fails the test.
		assertEquals(1L, Setup.count("select count(*) from " + table + " where " + column + " = ?", name));
		return name;
	}

	@Test
	public void industryIsAdded() throws Exception
	{
		add(Setup.admin(), "IndustryDef.do", "Industry_Definition", "INDUSTRY_NAME", "Industry added successfully.");
	}

	@Test
	public void locationIsAddedAndDeleted() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = add(admin, "LocationDef.do", "LocationDefinition", "LOCATIONNAME", "Location added successfully.");
		// The delete link takes the numeric key, so it is read back from the row that add created.
		Object id = Db.one("select LOCATIONID from LocationDefinition where LOCATIONNAME = ?", name);
		String page = admin.get("/LocationDef.do?mode=delete&id=" + id);
		assertTrue(page, page.contains("Location deleted successfully."));
		// Zero rows shows the location was removed from the table, not just left out of the list.
		assertEquals(0L, Setup.count("select count(*) from LocationDefinition where LOCATIONNAME = ?", name));
	}

	@Test
	public void modeIsRenamed() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = add(admin, "ModeDef.do", "ModeDefinition", "MODENAME", "Mode added successfully.");
		Object id = Db.one("select MODEID from ModeDefinition where MODENAME = ?", name);
		String renamed = Db.unique("Mode ");
		// The edit form is posted back to its own edit URL with the update button, and only the
		// name is changed.
		String page = Setup.submit(admin, "/ModeDef.do?mode=edit&id=" + id, "ModeDef.do", "updateButton", "name", renamed);
		assertTrue(page, page.contains("Mode saved successfully."));
		assertEquals(renamed, Db.one("select MODENAME from ModeDefinition where MODEID = ?", id));
	}

	@Test
	public void productTypeIsAdded() throws Exception
	{
		add(Setup.admin(), "ProductTypeDef.do", "ComponentType", "COMPONENTTYPENAME", "Product type added successfully.");
	}

	@Test
	public void timeEntryTypeIsAdded() throws Exception
	{
		add(Setup.admin(), "RequestChargeType.do", "RequestChargeType", "REQUESTCHARGETYPENAME", "Time entry type added successfully.");
	}

	@Test
	public void supportPlanTypeIsAdded() throws Exception
	{
		add(Setup.admin(), "SupportPlanTypeDef.do", "SupportPlanTypeDefinition", "SUPPORTPLANTYPENAME", "Support plan type added successfully.");
	}

	@Test
	public void contractServiceIsAdded() throws Exception
	{
		add(Setup.admin(), "ContractServiceDef.do", "ServiceDefinition", "SERVICENAME", "Contract service added successfully.");
	}

	@Test
	public void secondContractServiceOfTheSameNameIsRefused() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = add(admin, "ContractServiceDef.do", "ServiceDefinition", "SERVICENAME", "Contract service added successfully.");
		String page = Setup.submit(admin, "/ContractServiceDef.do", "ContractServiceDef.do", "addButton", "name", name);
		assertTrue(page, page.contains("A contract service with the same name already exists."));
		assertEquals(1L, Setup.count("select count(*) from ServiceDefinition where SERVICENAME = ?", name));
	}

	@Test
	public void statusIsAddedAsStoppingTheClock() throws Exception
	{
		// The extra pair checkStopClock=true must come back as TRUE in STATUSSTOPCLOCK.
		String name = add(Setup.admin(), "Status.do", "StatusDefinition", "STATUSNAME", "Status added successfully.", "checkStopClock", "true");
		assertEquals(Boolean.TRUE, Db.one("select STATUSSTOPCLOCK from StatusDefinition where STATUSNAME = ?", name));
	}

	@Test
	public void statusIsEditedToNotPending() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = add(admin, "Status.do", "StatusDefinition", "STATUSNAME", "Status added successfully.", "isPending", "true");
		Object status = Db.one("select STATUSID from StatusDefinition where STATUSNAME = ?", name);
		// isPending is sent with a null value on the update, and the row must then read FALSE
		// where add had set it true.
		String page = Setup.submit(admin, "/Status.do?mode=edit&id=" + status, "Status.do", "updateButton", "isPending", null);
		assertTrue(page, page.contains("Status saved successfully."));
		assertEquals(Boolean.FALSE, Db.one("select ISPENDING from StatusDefinition where STATUSID = ?", status));
	}

	@Test
	public void priorityIsOrderedByItsOwnNewKey() throws Exception
	{
		// An empty priorOrder is posted, and PRIORITYORDER must then equal the row's own
		// PRIORITYID; both are compared as strings so differing numeric types still match, e.g.
		// key 14 and order 14.
		String name = add(Setup.admin(), "PriorityDef.do", "PriorityDefinition", "PRIORITYNAME", "Priority added successfully.", "priorOrder", "");
		assertEquals(Db.one("select PRIORITYID from PriorityDefinition where PRIORITYNAME = ?", name).toString(),
			Db.one("select PRIORITYORDER from PriorityDefinition where PRIORITYNAME = ?", name).toString());
	}

	@Test
	public void holidayIsAddedEditedAndDeletedByItsDate() throws Exception
	{
		RunningServer admin = Setup.admin();
		// The date-like prefix gets a unique suffix, so the HDDATE key is a free string rather
		// than a number.
		String date = Db.unique("2040-12-25-");
		String page = Setup.submit(admin, "/HolidayDef.do", "HolidayDef.do", "addButton", "name", date, "description", "Closed");
		assertTrue(page, page.contains("Holiday added successfully.") && page.contains(date));
		// The key is URL-encoded because this free string is placed straight into the query.
		String form = admin.get("/HolidayDef.do?mode=edit&id=" + java.net.URLEncoder.encode(date, "UTF-8"));
		// The edit form must offer the update button and show the stored description inside its
		// textarea.
		assertTrue(form, form.contains("name=\"updateButton\"") && form.contains(">Closed</textarea>"));
		// Only the description is posted on the update, and the row found by the same date key
		// must hold the new text.
		page = Setup.submit(admin, "/HolidayDef.do?mode=edit&id=" + java.net.URLEncoder.encode(date, "UTF-8"), "HolidayDef.do", "updateButton", "description", "Open late");
		assertTrue(page, page.contains("Holiday saved successfully."));
		assertEquals("Open late", Db.one("select DESCRIPTION from HolidayDefinition where HDDATE = ?", date));
		// Delete uses the same encoded date key, and zero rows afterwards shows the holiday was
		// removed.
		page = admin.get("/HolidayDef.do?mode=delete&id=" + java.net.URLEncoder.encode(date, "UTF-8"));
		assertTrue(page, page.contains("Holiday deleted successfully."));
		assertEquals(0L, Setup.count("select count(*) from HolidayDefinition where HDDATE = ?", date));
	}
}
