/*
 * Each test submits an administrator's definition form, or calls a delete URL, and then checks the
 * rows written through Db and Setup.count. Db.unique names keep each test's rows apart from the
 * others'. One test calls QueueUtil directly and writes its DataObject through the persistence
 * layer. The sub-category test gives a category, a sub-category and an item the same id, to show
 * that saving one never deletes rows that share that id.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import host.Db;
import host.RunningServer;

/** Definitions with their own forms: categories, groups, vendors, roles, products. */
public class HelpDeskDefsTest
{
	@Test
	public void rootCategoryIsAddedWithItsSupportRep() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Category ");
		// The fourth argument picks the submit control, here the add_category mode.
		String page = Setup.submit(admin, "/CategoryDef.do", "CategoryDef.do", "mode=add_category", "categoryName", name, "technician", Db.userId("administrator").toString());
		assertTrue(page, page.contains(name));
		Object id = Db.one("select CATEGORYID from CategoryDefinition where CATEGORYNAME = ?", name);
		// The chosen support rep is stored in Category_Technician under the new category's id.
		assertEquals(Db.userId("administrator"), Db.one("select TECHNICIANID from Category_Technician where CATEGORYID = ?", id));
	}

	/** A sub-category whose id equals its category's id, and an item whose id equals its sub-category's: saving it, or its
	    sibling, from the Edit link deletes neither. */
	@Test
	public void subCategoryEditKeepsEverySubCategory() throws Exception
	{
		// The id is one above the largest category, sub-category and item id, so it is free in all
		// three tables; for example, maxima of 40, 55 and 12 give 56.
		Object id = Db.one("select greatest(max(CATEGORYID), (select coalesce(max(SUBCATEGORYID), 0) from SubCategoryDefinition),"
			+ " (select coalesce(max(ITEMID), 0) from ItemDefinition)) + 1 from CategoryDefinition");
		String category = Db.unique("Category ");
		Db.update("insert into CategoryDefinition (CATEGORYID, CATEGORYNAME) values (?, ?)", id, category);
		String same = Db.unique("Monitor ");
		String other = Db.unique("Printer ");
		// This sub-category takes the category's own id, and its sibling below gets a generated
		// one.
		Db.update("insert into SubCategoryDefinition (SUBCATEGORYID, CATEGORYID, NAME) values (?, ?, ?)", id, id, same);
		Long otherId = Db.update("insert into SubCategoryDefinition (CATEGORYID, NAME) values (?, ?)", id, other);
		RunningServer admin = Setup.admin();
		String page = admin.get("/" + Setup.find(admin.get("/CategoryDef.do"), "href=\"([^\"]*)\">" + Pattern.quote(category) + "</a>"));
		// Each row holds the link text to edit, the new name, and a sibling name that must still
		// be listed; the second row expects the sibling under the name the first row gave it.
		String[][] edits = {{other, other + " v2", same}, {same, same + " v2", other + " v2"}};
		for (String[] edit : edits)
		{
			// The lazy (?s) match runs from the sub-category's link text to the first
			// edit_category link after it.
			String form = admin.get("/" + Setup.find(page, "(?s)" + Pattern.quote(edit[0]) + "</a>.*?href=\"([^\"]*mode=edit_category[^\"]*)\""));
			page = Setup.submitForm(admin, form, "CategoryDef.do", "mode=update_category", "categoryName", edit[1]);
			assertTrue(page, page.contains(edit[1] + "</a>") && page.contains(edit[2] + "</a>"));
		}
		// Both sub-categories must still exist under the category and must not be marked deleted.
		assertEquals(2L, Setup.count("select count(*) from SubCategoryDefinition where SUBCATEGORYID in (?, ?) and CATEGORYID = ? and ISDELETED = 0", id, otherId, id));
		String item = Db.unique("Toner ");
		Db.update("insert into ItemDefinition (ITEMID, SUBCATEGORYID, NAME) values (?, ?, ?)", id, id, item);
		Long otherItem = Db.update("insert into ItemDefinition (SUBCATEGORYID, NAME) values (?, ?)", id, Db.unique("Drum "));
		page = admin.get("/" + Setup.find(page, "href=\"([^\"]*)\">" + Pattern.quote(same + " v2") + "</a>"));
		// The form edits the sibling item, picked by its own catId, and renames it to the
		// shared-id item's name plus " v2".
		String form = admin.get("/" + Setup.find(page, "href=\"([^\"]*mode=edit_category[^\"]*catId=" + otherItem + "&[^\"]*)\""));
		page = Setup.submitForm(admin, form, "CategoryDef.do", "mode=update_category", "categoryName", item + " v2");
		// Item names are followed by a newline, since unlike sub-categories they are not rendered
		// as links.
		assertTrue(page, page.contains(item + "\n") && page.contains(item + " v2\n"));
		assertEquals(2L, Setup.count("select count(*) from ItemDefinition where ITEMID in (?, ?) and SUBCATEGORYID = ? and ISDELETED = 0", id, otherItem, id));
	}

	@Test
	public void groupIsAddedWithItsSupportReps() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Group ");
		String page = Setup.submit(admin, "/QueueDef.do", "QueueDef.do", "addButton", "name", name, "queueTechnicians", Db.userId("administrator").toString());
		assertTrue(page, page.contains("Group added successfully."));
		assertEquals(1L, Setup.count("select count(*) from QueueDefinition q join Queue_Technician t on t.QUEUEID = q.QUEUEID where q.QUEUENAME = ? and t.TECHNICIANID = ?",
			name, Db.userId("administrator")));
	}

	@Test
	public void supportRepWithNoGroupRowsIsGivenAGroup() throws Exception
	{
		Setup.admin();
		Long group = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Group "));
		Long rep = Db.userId("administrator");
		// updateQueuesOfTech starts from a fresh, empty DataObject for a support rep with no rows
		// for this group, and update then writes the rows it built.
		DataObject rows = QueueUtil.getInstance().updateQueuesOfTech(ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject(), rep, new String[] {group.toString()});
		ResourcesUtil.getInstance().getPersistenceRemote().update(rows);
		assertEquals(1L, Setup.count("select count(*) from Queue_Technician where QUEUEID = ? and TECHNICIANID = ?", group, rep));
	}

	@Test
	public void groupMailOnNewRequestsIsTurnedOff() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Group ");
		String tech = Db.userId("administrator").toString();
		// Escalation time 0 hours 0 minutes goes with the new-request mail to the chosen
		// technician.
		Setup.submit(admin, "/QueueDef.do", "QueueDef.do", "addButton", "name", name, "queueTechnicians", tech, "notifyReqAdd", "on", "notifyAddReqToTechID", tech,
			"escalateAfterHours", "0", "escalateAfterMinutes", "0");
		Object group = Db.one("select QUEUEID from QueueDefinition where QUEUENAME = ?", name);
		String sql = "select ESCALATETOID from QueueEscalation where QUEUEID = ? and CATEGORY = 'NOTIFY_REQ_ADD_IN_QUEUE'";
		assertTrue(Db.one(sql, group) != null);
		// null is given for notifyReqAdd, standing for the unticked box.
		String page = Setup.submit(admin, "/QueueDef.do?mode=edit&id=" + group, "QueueDef.do", "updateButton", "queueTechnicians", tech, "notifyReqAdd", null);
		assertTrue(page, page.contains("Group saved successfully."));
		assertEquals(null, Db.one(sql, group));
		// The edit form still offers the checkbox, now without checked before its closing bracket.
		assertTrue(admin.get("/QueueDef.do?mode=edit&id=" + group).contains("name=\"notifyReqAdd\" value=\"on\">"));
	}

	@Test
	public void vendorIsAddedAsOrganization() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Vendor ");
		String page = Setup.submit(admin, "/VendorDef.do", "VendorDef.do", "addButton", "organizationName", name, "contactPerson", "Ann", "city", "Leeds");
		assertTrue(page, page.contains("Vendor added successfully."));
		// A vendor's id is its AaaOrganization ORG_ID.
		assertEquals(1L, Setup.count("select count(*) from VendorDefinition v join AaaOrganization o on o.ORG_ID = v.VENDORID where o.NAME = ?", name));
	}

	@Test
	public void vendorJobTitleIsChangedOnEdit() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Vendor ");
		Setup.submit(admin, "/VendorDef.do", "VendorDef.do", "addButton", "organizationName", name, "contactPerson", "Ann", "jobTitle", "Buyer");
		Object vendor = Db.one("select ORG_ID from AaaOrganization where NAME = ?", name);
		String form = admin.get("/VendorDef.do?mode=edit&id=" + vendor);
		assertTrue(form, form.contains("name=\"jobTitle\" value=\"Buyer\""));
		String page = Setup.submitForm(admin, form, "VendorDef.do", "updateButton", "jobTitle", "Chief buyer");
		assertTrue(page, page.contains("Vendor saved successfully."));
		assertEquals("Chief buyer", Db.one("select JOBTITLE from VendorDefinition where VENDORID = ?", vendor));
	}

	@Test
	public void groupIsDeletedWithItsSupportReps() throws Exception
	{
		Long group = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Group "));
		Db.update("insert into Queue_Technician (QUEUEID, TECHNICIANID) values (?, ?)", group, Db.userId("administrator"));
		// The escalation row is added so the delete can be seen to remove it together with the
		// group.
		Db.update("insert into QueueEscalation (QUEUEID) values (?)", group);
		String page = Setup.admin().get("/QueueDef.do?mode=delete&id=" + group);
		assertTrue(page, page.contains("Group deleted successfully."));
		assertEquals(0L, Setup.count("select count(*) from Queue_Technician where QUEUEID = ?", group));
		assertEquals(0L, Setup.count("select count(*) from QueueEscalation where QUEUEID = ?", group));
	}

	@Test
	public void vendorIsDeletedWithItsDetails() throws Exception
	{
		Long vendor = Db.update("insert into AaaOrganization (NAME) values (?)", Db.unique("Vendor "));
		Db.update("insert into VendorDefinition (VENDORID) values (?)", vendor);
		String page = Setup.admin().get("/VendorDef.do?mode=delete&id=" + vendor);
		assertTrue(page, page.contains("Vendor deleted successfully."));
		assertEquals(0L, Setup.count("select count(*) from VendorDefinition where VENDORID = ?", vendor));
	}

	@Test
	public void roleIsSavedWithItsPermissions() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Role ");
		String page = Setup.submit(admin, "/RoleDef.do", "RoleDef.do", "addButton", "name", name, "woControl", "ViewRequests");
		assertTrue(page, page.contains("Role saved successfully."));
		assertEquals(1L, Setup.count("select count(*) from AaaRole where NAME = ?", name));
		page = admin.get("/RoleDef.do");
		// The role's name is listed, but its permission is not listed as a cell of its own.
		assertTrue(page, page.contains("<td>" + name + "</td>") && !page.contains("<td>ViewRequests</td>"));
	}

	@Test
	public void productIsAddedOfItsType() throws Exception
	{
		RunningServer admin = Setup.admin();
		String type = Db.update("insert into ComponentType (COMPONENTTYPENAME) values (?)", Db.unique("Type ")).toString();
		String name = Db.unique("Product ");
		String page = Setup.submit(admin, "/ProductDef.do", "ProductDef.do", "addButton", "name", name, "componentType", type, "partNo", "P-1");
		assertTrue(page, page.contains("Product added successfully."));
		// Both sides are compared as strings, so the check does not depend on the numeric type of
		// the column.
		assertEquals(type, Db.one("select COMPONENTTYPEID from ComponentDefinition where COMPONENTNAME = ?", name).toString());
	}
}
