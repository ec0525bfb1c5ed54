/*
 * Drives the inventory's workstation pages as the administrator and checks each result in the page
 * and in the tables. Rows are set up directly through Db, mostly a SystemInfo row from
 * workstation(), whose id is then passed as wsId or workstationId. Tests that scan this machine
 * name the workstation by the local host name, and some delete that row at the end. Where an agent
 * must answer, one is started on port 8001 and closed in finally. Tests of licence-bound actions
 * expect operation_failed and an unchanged row count.
 */
package com.adventnet.servicedesk.asset.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.Test;

import host.Db;
import host.InventoryAgent;
import host.RunningServer;

/** The inventory's workstation actions, as the administrator runs them from its pages. */
public class WorkstationActionsTest
{
	/**
	 * Every workstation gets model ModelA, which the details test looks for; returns the new
	 * WORKSTATIONID.
	 */
	private static Long workstation(String name) throws Exception
	{
		return Db.update("insert into SystemInfo (WORKSTATIONNAME, MODEL) values (?, 'ModelA')", name);
	}

	private static RunningServer admin() throws Exception
	{
		return RunningServer.signedIn("administrator", "administrator");
	}

	@Test
	public void editSavesTheDetailsAndTheDomain() throws Exception
	{
		RunningServer c = admin();
		Long domain = Db.update("insert into DomainInfo (DOMAINNAME) values (?)", Db.unique("dom"));
		Long ws = workstation(Db.unique("ws"));
		// The edit page is requested before the save is posted, in the order a user reaches it.
		c.get("/AddWorkstation.do?wsId=" + ws);
		// Renames the workstation, changes its model to ModelB and sets its domain; the model and
		// the SystemInfoDomain row are checked below.
		c.post("/AddWorkstation.do", "workstationId", ws.toString(), "wsName", "edited" + ws, "wsModel", "ModelB", "domain", domain.toString(), "saveButton", "Save");
		assertEquals("ModelB", Db.one("select MODEL from SystemInfo where WORKSTATIONID = ?", ws));
		assertEquals(domain, Db.one("select DOMAINID from SystemInfoDomain where WORKSTATIONID = ?", ws));
	}

	@Test
	public void addingNeedsADeviceLicence() throws Exception
	{
		String name = Db.unique("ws");
		// The post has no workstationId, so it is an add; it must fail and store no row under the
		// name.
		String page = admin().post("/AddWorkstation.do", "wsName", name, "wsModel", "ModelA", "addButton", "Add");
		assertTrue(page, page.contains("operation_failed"));
		assertNull(Db.one("select WORKSTATIONID from SystemInfo where WORKSTATIONNAME = ?", name));
	}

	@Test
	public void scanOfThisMachineIsAudited() throws Exception
	{
		// Named after this machine's host name, so the scan from WS.do reaches this machine.
		Long ws = workstation(InetAddress.getLocalHost().getHostName());
		admin().get("/WS.do?wsId=" + ws);
		// no inventory agent answers on this machine: the scan is audited as failed
		assertEquals("FAILED", Db.one("select AUDITSTATUS from AuditHistory where WORKSTATIONID = ?", ws));
		// The row is deleted, because later runs and tests reuse the same host name.
		Db.update("delete from SystemInfo where WORKSTATIONID = ?", ws);
	}

	@Test
	public void scanOfThisMachineStoresWhatItsAgentAnswersWithItsSoftware() throws Exception
	{
		String name = InetAddress.getLocalHost().getHostName();
		Long ws = workstation(name);
		// The agent answers with the name, model ModelZ, the OS Linux and two programs; the model,
		// the OS and the two programs are checked below in the stored rows and on the software
		// page.
		InventoryAgent agent = new InventoryAgent(8001).put(".1.3.6.1.4.1.2162.11.1.1.1.1.0", name).put(".1.3.6.1.4.1.2162.11.1.1.1.2.0", "Maker")
				.put(".1.3.6.1.4.1.2162.11.1.1.1.3.0", "ModelZ").put(".1.3.6.1.4.1.2162.11.1.1.1.4.0", "-").put(".1.3.6.1.4.1.2162.11.1.1.1.5.0", "someone")
				.put(".1.3.6.1.4.1.2162.11.1.1.2.1.0", "Linux").put(".1.3.6.1.4.1.2162.11.1.1.2.2.0", "6.1")
				.put(".1.3.6.1.4.1.2162.11.1.1.3.1.1", "Scanned Editor").put(".1.3.6.1.4.1.2162.11.1.1.3.2.1", "2.0").put(".1.3.6.1.4.1.2162.11.1.1.3.3.1", "Maker")
				.put(".1.3.6.1.4.1.2162.11.1.1.3.1.2", "Scanned Compiler").put(".1.3.6.1.4.1.2162.11.1.1.3.2.2", "3.1").put(".1.3.6.1.4.1.2162.11.1.1.3.3.2", "Maker");
		try
		{
			admin().get("/WS.do?wsId=" + ws);
		}
		finally
		{
			agent.close();
		}
		// A successful scan leaves one audit row with a null status, whereas a failed scan writes
		// FAILED.
		assertEquals(1L, Db.one("select count(*) from AuditHistory where WORKSTATIONID = ? and AUDITSTATUS is null", ws));
		assertEquals("ModelZ", Db.one("select MODEL from SystemInfo where WORKSTATIONID = ?", ws));
		assertEquals("Linux", Db.one("select OSNAME from OsInfo where WORKSTATIONID = ?", ws));
		// every program the agent reports is the workstation's software
		String software = admin().get("/ViewSWDetails.do?wsId=" + ws);
		assertTrue(software, software.contains("Scanned Editor") && software.contains("Scanned Compiler"));
		Db.update("delete from SystemInfo where WORKSTATIONID = ?", ws);
	}

	@Test
	public void invokeScanOffersTheScanOfTheWorkstation() throws Exception
	{
		String name = Db.unique("ws");
		Long ws = workstation(name);
		String page = admin().get("/WSInvokeScan.do?wsId=" + ws + "&from=list&wsName=" + name);
		// The closing quote after the id stops a longer id from matching; for example, wsId=12
		// would otherwise also match wsId=123.
		assertTrue(page, page.contains("WS.do?wsId=" + ws + "\"") && page.contains(name));
	}

	@Test
	public void homeCountsTheWorkstationsOfEachDomain() throws Exception
	{
		String domainName = Db.unique("dom");
		Long domain = Db.update("insert into DomainInfo (DOMAINNAME) values (?)", domainName);
		Db.update("insert into SystemInfoDomain (WORKSTATIONID, DOMAINID) values (?, ?)", workstation(Db.unique("ws")), domain);
		Db.update("insert into SystemInfoDomain (WORKSTATIONID, DOMAINID) values (?, ?)", workstation(Db.unique("ws")), domain);
		String page = admin().get("/WSHome.do");
		// Tags are replaced by spaces, and the domain name must be followed by whitespace, 2, then
		// whitespace. For example, <td>dom5</td><td>2</td> becomes " dom5  2 ". (?s) lets . span
		// newlines.
		assertTrue(page, page.replaceAll("<[^>]*>", " ").matches("(?s).*" + domainName + "\\s+2\\s.*"));
	}

	@Test
	public void listDeletesTheCheckedWorkstation() throws Exception
	{
		Long ws = workstation(Db.unique("ws"));
		Db.update("insert into NetworkInfo (WORKSTATIONID, IPADDRESS) values (?, '10.0.0.9')", ws);
		Db.update("insert into SystemInfoOwner (WORKSTATIONID) values (?)", ws);
		// Posting the id as the checked box, together with Delete, removes the workstation along
		// with its NetworkInfo and SystemInfoOwner rows.
		admin().post("/WSListView.do", "checkbox", ws.toString(), "delete", "Delete");
		assertNull(Db.one("select WORKSTATIONID from SystemInfo where WORKSTATIONID = ?", ws));
		// the workstation's own rows go with it
		assertEquals(0L, Db.one("select count(*) from NetworkInfo where WORKSTATIONID = ?", ws));
		assertEquals(0L, Db.one("select count(*) from SystemInfoOwner where WORKSTATIONID = ?", ws));
	}

	@Test
	public void filterShowsTheWorkstationsOfTheDomain() throws Exception
	{
		Long domain = Db.update("insert into DomainInfo (DOMAINNAME) values (?)", Db.unique("dom"));
		String inside = Db.unique("ws");
		Db.update("insert into SystemInfoDomain (WORKSTATIONID, DOMAINID) values (?, ?)", workstation(inside), domain);
		String outside = Db.unique("ws");
		workstation(outside);
		String page = admin().get("/WSListViewFilter.do?domainId=" + domain);
		assertTrue(page, page.contains(inside));
		// The workstation in no domain must not be listed.
		assertFalse(page.contains(outside));
	}

	@Test
	public void workstationViewLinksEachWorkstationToItsDetails() throws Exception
	{
		// the first page of the view, in name order
		Long ws = workstation(Db.unique("0ws"));
		String page = admin().get("/WorkstationView.cc");
		// The & after the id keeps a longer id from matching.
		assertTrue(page, page.contains("ViewWSDetails.do?wsId=" + ws + "&"));
	}

	@Test
	public void detailsShowTheWorkstation() throws Exception
	{
		String name = Db.unique("ws");
		Long ws = workstation(name);
		String page = admin().get("/ViewWSDetails.do?wsId=" + ws);
		assertTrue(page, page.contains(name) && page.contains("ModelA"));
	}

	@Test
	public void hardwareDetailsShowTheMemory() throws Exception
	{
		Long ws = workstation(Db.unique("ws"));
		Db.update("insert into MemoryInfo (WORKSTATIONID, TOTALMEMORY) values (?, 524287)", ws);
		String page = admin().get("/ViewHWDetails.do?wsId=" + ws);
		assertTrue(page, page.contains("524287"));
	}

	@Test
	public void auditHistoryListsTheAudits() throws Exception
	{
		Long ws = workstation(Db.unique("ws"));
		String comment = Db.unique("audit");
		// AUDITTIME is the current time in milliseconds; the unique comment identifies this row on
		// the page.
		Db.update("insert into AuditHistory (WORKSTATIONID, AUDITTIME, AUDITSTATUS, COMMENTS) values (?, ?, 'SUCCESS', ?)", ws, Long.valueOf(System.currentTimeMillis()), comment);
		String page = admin().get("/ViewWSAuditDetails.do?wsId=" + ws);
		assertTrue(page, page.contains(comment));
	}

	@Test
	public void copyingNeedsADeviceLicence() throws Exception
	{
		String name = Db.unique("ws");
		Long ws = workstation(name);
		// Asks for 2 copies, which must be refused.
		String page = admin().post("/WSCopy.do", "wsId", ws.toString(), "copyCount", "2", "copy", "Copy");
		assertTrue(page, page.contains("operation_failed"));
		// The LIKE on name% would also count copies named with the workstation's name as prefix;
		// the count is read through Number so the column's numeric type does not matter.
		assertEquals(1L, ((Number) Db.one("select count(*) from SystemInfo where WORKSTATIONNAME like ?", name + "%")).longValue());
	}

	@Test
	public void softwareUsageListsTheMeteredSoftware() throws Exception
	{
		Long ws = workstation(Db.unique("ws"));
		String software = Db.unique("sw");
		Long sw = Db.update("insert into SoftwareList (SOFTWARENAME, SOFTWARETYPEID, CURRENTLYMETERED) values (?, 2, 1)", software);
		Db.update("insert into SWMeter (SOFTWAREID, WORKSTATIONID, SWMETER) values (?, ?, 3600000)", sw, ws);
		String page = admin().get("/WSSWMeter.do?wsId=" + ws);
		assertTrue(page, page.contains(software));
	}

	@Test
	public void softwareUsageUpdateAddsTheRunsTheAgentMetered() throws Exception
	{
		Long ws = workstation(InetAddress.getLocalHost().getHostName());
		String software = Db.unique("sw");
		Long sw = Db.update("insert into SoftwareList (SOFTWARENAME, SOFTWARETYPEID, CURRENTLYMETERED) values (?, 2, 1)", software);
		// Ties the metered software to the workstation; the agent's path below ends with the same
		// name.
		Db.update("insert into SoftwareInfo (SOFTWAREID, WORKSTATIONID, SOFTWARE) values (?, ?, ?)", sw, ws, software);
		InventoryAgent agent = new InventoryAgent(8001).put(".1.3.6.1.4.1.2162.1.1.4.1.1.1", "C:\\Apps\\" + software).put(".1.3.6.1.4.1.2162.1.1.4.1.2.1", "1")
				.put(".1.3.6.1.4.1.2162.1.1.4.1.3.1", "1000").put(".1.3.6.1.4.1.2162.1.1.4.1.4.1", "1060").put(".1.3.6.1.4.1.2162.1.1.8.0", "0");
		try
		{
			admin().get("/WSSWMeter.do?wsId=" + ws + "&task=update");
		}
		finally
		{
			agent.close();
		}
		// No SWMeter row existed before, so this value is the one the update wrote from the
		// agent's answers.
		assertEquals(60000L, Db.one("select SWMETER from SWMeter where WORKSTATIONID = ? and SOFTWAREID = ?", ws, sw));
		Db.update("delete from SystemInfo where WORKSTATIONID = ?", ws);
	}

	@Test
	public void requestHistoryListsTheRequestsOfTheWorkstation() throws Exception
	{
		Long ws = workstation(Db.unique("ws"));
		String title = Db.unique("Printer jam ");
		Long wo = Db.request(Db.userId("administrator"), title, 1);
		// Ties the new request to the workstation, so the history page lists its title.
		Db.update("update WorkOrder set WORKSTATIONID = ? where WORKORDERID = ?", ws, wo);
		String page = admin().get("/WsRequestHistory.do?wsId=" + ws);
		assertTrue(page, page.contains(title));
	}

	@Test
	public void assignOwnerMakesTheUserTheOwnerThatTheFormShows() throws Exception
	{
		Long ws = workstation(Db.unique("ws"));
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", Db.unique("Owner"));
		// An ACTIVE SDUser row is added for the new user.
		Db.update("insert into SDUser (USERID, STATUS) values (?, 'ACTIVE')", user);
		admin().post("/asset/AssignOwner.do", "workstationId", ws.toString(), "type", "User", "owner", user.toString(), "setOwner", "Assign");
		// The owner is found through SystemInfoOwner joined to SystemInfoRequester on
		// WORKSTATIONOWNERID.
		assertEquals(user, Db.one("select r.ASSOCIATEDOWNERID from SystemInfoOwner o join SystemInfoRequester r on r.WORKSTATIONOWNERID = o.WORKSTATIONOWNERID where o.WORKSTATIONID = ?", ws));
		String page = admin().get("/asset/AssignOwner.do?wsId=" + ws);
		// The form shows the assigned user as the selected option.
		assertTrue(page, page.contains("<option value=\"" + user + "\" selected>"));
	}

	@Test
	public void notifyOwnerAddressesTheOwner() throws Exception
	{
		String mail = Db.unique("owner") + "@example.com";
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", mail);
		Long contact = Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail);
		// Links the user to the contact row holding the mail address, which the form fills into
		// its to field.
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", user, contact);
		String page = admin().get("/NotifyWSOwner.do?userId=" + user);
		assertTrue(page, page.contains("name=\"to\" value=\"" + mail + "\""));
	}

	@Test
	public void discoveryOfThisMachineNeedsADeviceLicence() throws Exception
	{
		String name = InetAddress.getLocalHost().getHostName();
		// Counted first, because other tests and runs may leave rows with this host name.
		Object before = Db.one("select count(*) from SystemInfo where WORKSTATIONNAME = ?", name);
		String page = admin().post("/NodeDiscovery.do", "name", name, "domain_network", "0", "domain", "", "startScanButton", "Scan");
		assertTrue(page, page.contains("operation_failed"));
		assertEquals(before, Db.one("select count(*) from SystemInfo where WORKSTATIONNAME = ?", name));
	}
}
