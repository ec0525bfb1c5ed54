/*
 * Covers the request form's setup pages and the ties between requesters, workstations, accounts
 * and products. Tests that change global settings keep the form's HTML from before the change, and
 * the finally block posts that saved form again through Setup.submitForm with no overrides to put
 * the earlier values back. The other tests insert their own rows and find them by new names or
 * keys.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The request form's setup: templates, field settings, criteria pop-ups, additional fields; and what is tied to users and accounts. */
public class RequestSetupTest
{
	@Test
	public void requestTemplateIsAddedAndDeleted() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Template ");
		// A template with a title and a description must add exactly one RequestTemplate_Fields
		// row.
		String page = Setup.submit(admin, "/RequestTemplate.do?mode=add", "RequestTemplate.do", "tempSave", "tempName", name, "title", "Printer jam", "description", "Paper stuck");
		assertTrue(page, page.contains("Request template added successfully.") && page.contains(name));
		Object id = Db.one("select TEMPLATEID from RequestTemplate_List where TEMPLATENAME = ?", name);
		assertEquals(1L, Setup.count("select count(*) from RequestTemplate_Fields where TEMPLATEID = ?", id));
		// The delete checkbox's name is not fixed, so it is read from the list entry whose value
		// is this template's id.
		Matcher box = Pattern.compile("<input type=\"checkbox\" name=\"(\\w+)\" value=\"" + id + "\"").matcher(page);
		assertTrue(page, box.find());
		// Posting that box with the delete button must remove both the list row and its field
		// rows.
		page = admin.post("/RequestTemplate.do", box.group(1), id.toString(), "deleteRequestTemplate", "Delete");
		assertTrue(page, page.contains("Request template deleted successfully."));
		assertEquals(0L, Setup.count("select count(*) from RequestTemplate_List where TEMPLATEID = ?", id));
		assertEquals(0L, Setup.count("select count(*) from RequestTemplate_Fields where TEMPLATEID = ?", id));
	}

	@Test
	public void requestFormFieldIsHiddenFromRequesters() throws Exception
	{
		RunningServer admin = Setup.admin();
		String form = "/WorkOrder.do?task=reqFormCustom&isFormCustom=true";
		String before = admin.get(form);
		// DOTALL lets .*? run across lines from the mode row to its view checkbox, and the group
		// captures that row's index in filters[].
		Matcher row = Pattern.compile("<tr><td>mode</td>.*?name=\"filterForm.filters\\[(\\d+)\\].view\"", Pattern.DOTALL).matcher(before);
		assertTrue(before, row.find());
		try
		{
			// The page's own form is posted back with only this view flag set to false.
			String page = Setup.submitForm(admin, before, "SaveFilter.do", "saveButton", "filterForm.filters[" + row.group(1) + "].view", "false");
			assertTrue(page, page.contains("Settings saved successfully."));
			assertEquals(Boolean.FALSE, Db.one("select VIEWABLE from Form_Customizer where FORM_NAME = 'WorkOrder' and FIELD_NAME = 'mode'"));
		}
		finally
		{
			// Posting the saved form unchanged puts the field's earlier settings back.
			Setup.submitForm(admin, before, "SaveFilter.do", "saveButton");
		}
	}

	@Test
	public void criteriaPopUpOffersTheDefinedModes() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Mode ");
		Long mode = Db.update("insert into ModeDefinition (MODENAME) values (?)", name);
		// With selVal 12 the pop-up must list the new mode by key and name as a multi-select
		// option; with selVal 4 it must give a text box and not list the mode.
		String page = admin.get("/RulePopUp.do?selVal=12&element1=rowVal1&element2=rowCondVal1&from=rule&mode=add");
		assertTrue(page, page.contains("<select name=\"items\" multiple") && page.contains("<option value=\"" + mode + "\">" + name));
		page = admin.get("/RulePopUp.do?selVal=4&element1=rowVal1&element2=rowCondVal1&from=rule&mode=add");
		assertTrue(page, page.contains("<input type=\"text\" name=\"value\">") && !page.contains(name));
	}

	@Test
	public void additionalFieldIsDefinedAsAPickList() throws Exception
	{
		RunningServer admin = Setup.admin();
		String label = Db.unique("Cost centre ");
		String page = admin.get("/UDF.do?module=timeEntry");
		try
		{
			// Field udf_char12 gets the label, the Pick List type, and two values, North and
			// South, joined by #$#.
			page = Setup.submitForm(admin, page, "UDF.do", "submit", "udf_char12", label, "udf_char12_field_type", "Pick List", "udf_char12_list_values_str", "North#$#South");
			assertTrue(page, page.contains("value=\"" + label + "\""));
			// The column name is compared in lowercase so the case it is stored in does not
			// matter.
			assertEquals("udf_char12", String.valueOf(Db.one("select COLUMNNAME from ColumnAliases where ALIASNAME = ?", label)).toLowerCase());
			// The join goes from the label to its column, and both values must be stored for it.
			assertEquals(2L, Setup.count("select count(*) from UDF_PickListValues v join ColumnAliases a on a.TABLENAME = v.TABLENAME and a.COLUMNNAME = v.COLUMNNAME where a.ALIASNAME = ? and v.VALUE in ('North', 'South')", label));
		}
		finally
		{
			// The pick list values are deleted first, while the alias row they are joined through
			// still exists.
			Db.update("delete v from UDF_PickListValues v join ColumnAliases a on a.TABLENAME = v.TABLENAME and a.COLUMNNAME = v.COLUMNNAME where a.ALIASNAME = ?", label);
			Db.update("delete from ColumnAliases where ALIASNAME = ?", label);
		}
	}

	@Test
	public void workstationIsTiedToARequester() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Requester ");
		// The requester is added through the page and then found by first name to get its USER_ID.
		Setup.submit(admin, "/RequesterDef.do", "RequesterDef.do", "addButton", "fullName", name, "email", "ws@localhost");
		Object user = Db.one("select USER_ID from AaaUser where FIRST_NAME = ?", name);
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		String page = admin.post("/AssociateWorkstation.do", "userID", user.toString(), "assignedWS", ws.toString(), "associateWorkstations", "Associate");
		// The tie is read across two tables: the workstation's owner row and the requester row
		// linked to it must point back to the user.
		assertEquals(user.toString(), String.valueOf(Db.one("select r.ASSOCIATEDOWNERID from SystemInfoOwner o join SystemInfoRequester r on r.WORKSTATIONOWNERID = o.WORKSTATIONOWNERID where o.WORKSTATIONID = ?", ws)));
		page = admin.get("/AssociateWorkstation.do?uID=" + user);
		assertTrue(page, page.contains("value=\"" + user + "\"") && page.contains(String.valueOf(Db.one("select WORKSTATIONNAME from SystemInfo where WORKSTATIONID = ?", ws))));
	}

	@Test
	public void productSaleIsRecordedForAnAccount() throws Exception
	{
		RunningServer admin = Setup.admin();
		// An account here is an organization row plus a Customer row with the same key.
		Long org = Db.update("insert into AaaOrganization (NAME, CREATEDTIME) values (?, ?)", Db.unique("Account "), Long.valueOf(System.currentTimeMillis()));
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		Long product = Db.update("insert into ComponentDefinition (COMPONENTNAME) values (?)", Db.unique("Printer "));
		String page = Setup.submit(admin, "/AssociateCustProduct.do?custid=" + org, "AssociateCustProduct.do", "save", "prodId", product.toString(), "noOfUnits", "4", "unitPrice", "25");
		// Units and price are compared as doubles with zero tolerance, so any numeric column type
		// gives exactly 4 and 25.
		assertEquals(4.0, ((Number) Db.one("select NO_OF_UNITS from Customer_Product where CUSTOMER_ID = ? and PRODUCT_ID = ?", org, product)).doubleValue(), 0);
		assertEquals(25.0, ((Number) Db.one("select UNIT_PRICE from Customer_Product where CUSTOMER_ID = ? and PRODUCT_ID = ?", org, product)).doubleValue(), 0);
	}

	@Test
	public void workstationScanSettingsAreSavedAndShown() throws Exception
	{
		RunningServer admin = Setup.admin();
		String before = admin.get("/ScheduleScan.do?action=getDetails");
		try
		{
			// Cleanup is switched on with an interval of 45, which must be stored and shown again
			// in the form.
			String page = Setup.submitForm(admin, before, "ScheduleScan.do", null, "enableAuditCleanup", "on", "auditCleanupInterval", "45");
			assertTrue(page, page.contains("Schedule settings has been successfully saved"));
			assertEquals(45L, ((Number) Db.one("select CLEANUPINTERVAL from AuditConfiguration")).longValue());
			page = admin.get("/ScheduleScan.do?action=getDetails");
			assertTrue(page, page.contains("name=\"auditCleanupInterval\" size=\"3\" value=\"45\""));
		}
		finally
		{
			// Posting the saved form puts the earlier scan settings back.
			Setup.submitForm(admin, before, "ScheduleScan.do", null);
		}
	}
}
