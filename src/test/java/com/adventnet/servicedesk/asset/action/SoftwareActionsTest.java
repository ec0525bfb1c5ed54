/*
 * Drives the software inventory pages of a running server through an administrator session, then
 * checks the result in the database or in the returned HTML. Each test seeds its own rows with
 * Db.update, using the Long it answers as the new row's id, and reads back with Db.one. The
 * helpers software and installedOn build the SoftwareList, SystemInfo and SoftwareInfo rows that
 * most tests share. Names come from Db.unique, so the lookups and counts by name are taken to
 * match only the rows of the test that made them.
 */
package com.adventnet.servicedesk.asset.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The inventory's software actions (types: 1 unidentified, 2 managed, 3 prohibited). */
public class SoftwareActionsTest
{
	/**
	 * Inserts one SoftwareList row with version 1.0 and CURRENTLYMETERED set to 1 and answers its
	 * id; the type is boxed with Integer.valueOf before it is bound.
	 */
	private static Long software(String name, int type) throws Exception
	{
		return Db.update("insert into SoftwareList (SOFTWARENAME, PRODUCTVERSION, SOFTWARETYPEID, CURRENTLYMETERED) values (?, '1.0', ?, 1)", name, Integer.valueOf(type));
	}

	/** The software installed on a new workstation; answers the workstation id. */
	private static Long installedOn(String wsName, Long sw, String swName) throws Exception
	{
		// The workstation goes in first because its id is needed as the WORKSTATIONID of the
		// SoftwareInfo row that links it to the software.
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", wsName);
		// The software name is also written into SoftwareInfo.SOFTWARE, beside the SOFTWAREID
		// link.
		Db.update("insert into SoftwareInfo (SOFTWAREID, WORKSTATIONID, SOFTWARE) values (?, ?, ?)", sw, ws, swName);
		return ws;
	}

	/**
	 * Signs in afresh on every call, so a test that needs several requests in one session keeps
	 * the returned RunningServer in a variable instead of calling this again.
	 */
	private static RunningServer admin() throws Exception
	{
		return RunningServer.signedIn("administrator", "administrator");
	}

	@Test
	public void addStoresTheSoftware() throws Exception
	{
		String name = Db.unique("sw");
		// The outcome is judged by the stored type id, not by the page the post answers.
		admin().post("/SoftwareAdd.do", "softwareName", name, "version", "1.0", "type", "2", "desc", "Editor", "swAdd", "Add");
		assertEquals(Integer.valueOf(2), Db.one("select SOFTWARETYPEID from SoftwareList where SOFTWARENAME = ?", name));
	}

	@Test
	public void secondSoftwareOfTheSameNameIsRefused() throws Exception
	{
		String name = Db.unique("sw");
		admin().post("/SoftwareAdd.do", "softwareName", name, "version", "1.0", "type", "2", "desc", "Editor", "swAdd", "Add");
		// Same name, different version: the page must show the refusal.
		String page = admin().post("/SoftwareAdd.do", "softwareName", name, "version", "2.0", "type", "2", "desc", "Editor", "swAdd", "Add");
		assertTrue(page, page.contains("A Software with the same name already exists."));
		// The count staying at 1 shows that the refused add wrote no second row.
		assertEquals(1L, Db.one("select count(*) from SoftwareList where SOFTWARENAME = ?", name));
	}

	@Test
	public void listDeletesTheCheckedSoftware() throws Exception
	{
		Long sw = software(Db.unique("sw"), 1);
		// The checkbox field carries the software id as text, as a checked row of the list would.
		admin().post("/SWListView.do", "checkbox", sw.toString(), "delete", "Delete");
		// Db.one answering null means the row is gone.
		assertNull(Db.one("select SOFTWAREID from SoftwareList where SOFTWAREID = ?", sw));
	}

	@Test
	public void filterShowsTheSoftwareOfTheType() throws Exception
	{
		String prohibited = Db.unique("sw");
		software(prohibited, 3);
		String managed = Db.unique("sw");
		software(managed, 2);
		// With two rows of types 3 and 2 seeded, filtering on swType 3 must show the first name
		// and hide the second.
		String page = admin().post("/SWListViewFilter.do", "swType", "3");
		assertTrue(page, page.contains(prohibited));
		assertFalse(page.contains(managed));
	}

	@Test
	public void softwareViewLinksEachSoftwareToItsWorkstations() throws Exception
	{
		// the first page of the view, in name order
		Long sw = software(Db.unique("0sw"), 2);
		// The trailing & in the expected link stops a match on a longer id, e.g. id 12 would
		// otherwise also match a link for 123.
		String page = admin().get("/SoftwareView.cc");
		assertTrue(page, page.contains("SWWorkstation.do?criteria=" + sw + "&"));
	}

	@Test
	public void workstationsOfTheSoftwareAreListed() throws Exception
	{
		String swName = Db.unique("sw");
		Long sw = software(swName, 2);
		String wsName = Db.unique("ws");
		installedOn(wsName, sw, swName);
		// criteria carries the software id, and the page must list the workstation it is installed
		// on.
		String page = admin().get("/SWWorkstation.do?criteria=" + sw);
		assertTrue(page, page.contains(wsName));
	}

	@Test
	public void assignLicensesGivesTheCheckedWorkstationALicence() throws Exception
	{
		String swName = Db.unique("sw");
		Long sw = software(swName, 2);
		Long ws = installedOn(Db.unique("ws"), sw, swName);
		// One session serves the licence post, the list fetch and the assign post.
		RunningServer c = admin();
		// Adds one licence for the software, so there is a licence for the assign step to give
		// out.
		c.post("/AddSoftwareLicense.do", "swId", sw.toString(), "swName", swName, "productType", "1", "componentId", "", "licenseCount", "1", "save", "Save");
		String page = c.get("/SWWorkstation.do?criteria=" + sw);
		// the unlicensed installation is offered with its check box inside the form
		assertTrue(page, page.matches("(?s).*<form action=\"SWWorkstation.do\".*name=\"selectedList\" value=\"" + ws + "\".*name=\"showWS\".*"));
		// Posting the checked workstation id with the showWS button value must leave exactly one
		// AssetWorkstation row for it; the count is cast to Number and widened with longValue so
		// the comparison does not depend on its boxed type.
		c.post("/SWWorkstation.do", "selectedList", ws.toString(), "criteria", sw.toString(), "showWS", "Assign Licenses");
		assertEquals(1L, ((Number) Db.one("select count(*) from AssetWorkstation where WORKSTATIONID = ?", ws)).longValue());
	}

	@Test
	public void changeTypeMovesTheSoftware() throws Exception
	{
		Long sw = software(Db.unique("sw"), 1);
		// The software starts as type 1, so reading 3 back shows the post changed it.
		admin().post("/ChangeSWType.do", "swId", sw.toString(), "swType", "3", "save", "Save");
		assertEquals(Integer.valueOf(3), Db.one("select SOFTWARETYPEID from SoftwareList where SOFTWAREID = ?", sw));
	}

	@Test
	public void licencesAreStoredAsAssetsOfTheSoftware() throws Exception
	{
		String name = Db.unique("sw");
		Long sw = software(name, 2);
		// A licenseCount of 2 must give 2 AssetDetails rows whose ComponentDefinition carries the
		// software's name.
		admin().post("/AddSoftwareLicense.do", "swId", sw.toString(), "swName", name, "productType", "1", "componentId", "", "licenseCount", "2", "save", "Save");
		assertEquals(2L, ((Number) Db.one("select count(*) from AssetDetails a join ComponentDefinition c on c.COMPONENTID = a.COMPONENTID where c.COMPONENTNAME = ?", name)).longValue());
	}

	@Test
	public void associateAddsTheSoftwareToTheWorkstation() throws Exception
	{
		Long sw = software(Db.unique("sw"), 2);
		// A bare workstation with nothing installed, so the one SoftwareInfo row read back can
		// only come from the associate post.
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		admin().post("/AssociateSWToWS.do", "wsId", ws.toString(), "selectedList", sw.toString(), "add", "Add");
		assertEquals(sw, Db.one("select SOFTWAREID from SoftwareInfo where WORKSTATIONID = ?", ws));
	}

	@Test
	public void associateShowsTheSoftwareListAgain() throws Exception
	{
		Long sw = software(Db.unique("sw"), 2);
		Long ws = Db.update("insert into SystemInfo (WORKSTATIONNAME) values (?)", Db.unique("ws"));
		String page = admin().post("/AssociateSWToWS.do", "wsId", ws.toString(), "selectedList", sw.toString(), "add", "Add");
		// After the add, the answered page must still offer the software as an option whose value
		// is its id.
		assertTrue(page, page.contains("<option value=\"" + sw + "\">"));
	}

	@Test
	public void detailsDeleteTheSelectedInstallation() throws Exception
	{
		String swName = Db.unique("sw");
		Long sw = software(swName, 2);
		Long ws = installedOn(Db.unique("ws"), sw, swName);
		// The details page selects installations by SOFTWAREINFOID, not by software id, so that id
		// is looked up first.
		Object info = Db.one("select SOFTWAREINFOID from SoftwareInfo where WORKSTATIONID = ?", ws);
		admin().post("/ViewSWDetails.do", "wsId", ws.toString(), "selectedList", info.toString(), "delete", "Delete");
		assertNull(Db.one("select SOFTWAREINFOID from SoftwareInfo where WORKSTATIONID = ?", ws));
	}

	@Test
	public void detailsFilterShowsTheSoftwareOfTheWorkstation() throws Exception
	{
		String swName = Db.unique("sw");
		Long ws = installedOn(Db.unique("ws"), software(swName, 2), swName);
		// The filter is a GET with the workstation id in the query string.
		String page = admin().get("/ViewSWDetailsFilter.do?wsId=" + ws);
		assertTrue(page, page.contains(swName));
	}

	@Test
	public void usageListsTheMeteredSoftware() throws Exception
	{
		String swName = Db.unique("sw");
		Long sw = software(swName, 2);
		Long ws = installedOn(Db.unique("ws"), sw, swName);
		// A metered usage row for the software and workstation pair.
		Db.update("insert into SWMeter (SOFTWAREID, WORKSTATIONID, SWMETER) values (?, ?, 7200000)", sw, ws);
		String page = admin().get("/ListViewSWMeter.do");
		assertTrue(page, page.contains(swName));
	}

	@Test
	public void notifyAddressesTheOwnersOfTheWorkstations() throws Exception
	{
		String swName = Db.unique("sw");
		Long sw = software(swName, 3);
		Long ws = installedOn(Db.unique("ws"), sw, swName);
		String mail = Db.unique("user") + "@example.com";
		// The user is named by the mail address itself; the chain below links software,
		// installation, workstation, owner, user and contact info, so the notify page can reach
		// the address.
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", mail);
		Db.update("insert into SDUser (USERID) values (?)", user);
		Long contact = Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail);
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", user, contact);
		Long owner = Db.update("insert into SystemInfoOwner (WORKSTATIONID) values (?)", ws);
		// SystemInfoRequester ties the workstation's owner row to the user.
		Db.update("insert into SystemInfoRequester (WORKSTATIONOWNERID, ASSOCIATEDOWNERID) values (?, ?)", owner, user);
		String page = admin().get("/NotifySWUser.do?swId=" + sw);
		assertTrue(page, page.contains(mail));
	}
}
