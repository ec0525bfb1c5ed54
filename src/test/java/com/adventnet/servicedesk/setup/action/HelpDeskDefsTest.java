package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
		String page = Setup.submit(admin, "/CategoryDef.do", "CategoryDef.do", "mode=add_category", "categoryName", name, "technician", Db.userId("administrator").toString());
		assertTrue(page, page.contains(name));
		Object id = Db.one("select CATEGORYID from CategoryDefinition where CATEGORYNAME = ?", name);
		assertEquals(Db.userId("administrator"), Db.one("select TECHNICIANID from Category_Technician where CATEGORYID = ?", id));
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
	public void vendorIsAddedAsOrganization() throws Exception
	{
		RunningServer admin = Setup.admin();
		String name = Db.unique("Vendor ");
		String page = Setup.submit(admin, "/VendorDef.do", "VendorDef.do", "addButton", "organizationName", name, "contactPerson", "Ann", "city", "Leeds");
		assertTrue(page, page.contains("Vendor added successfully."));
		assertEquals(1L, Setup.count("select count(*) from VendorDefinition v join AaaOrganization o on o.ORG_ID = v.VENDORID where o.NAME = ?", name));
	}

	@Test
	public void groupIsDeletedWithItsSupportReps() throws Exception
	{
		Long group = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Group "));
		Db.update("insert into Queue_Technician (QUEUEID, TECHNICIANID) values (?, ?)", group, Db.userId("administrator"));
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
		assertEquals(type, Db.one("select COMPONENTTYPEID from ComponentDefinition where COMPONENTNAME = ?", name).toString());
	}
}
