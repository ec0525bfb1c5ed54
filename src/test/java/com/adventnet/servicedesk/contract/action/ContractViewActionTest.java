/*
 * Drives the maintenance contract list at ContractView.do through a signed-in administrator
 * client. Each test opens the page first through ContractRows.user. It then creates its own vendor
 * and uniquely named contracts directly in the database. Last, it checks the returned HTML for
 * those names and checks the tables for the rows left.
 */
package com.adventnet.servicedesk.contract.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The maintenance contract list, ContractView.do: the status views, the search, delete. */
public class ContractViewActionTest
{
	@Test
	public void listsOpenContractsByDefaultAndExpiredOnesWhenChosen() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractView.do");
		Long vendor = ContractRows.vendor();
		long now = System.currentTimeMillis();
		String open = Db.unique("Open mc ");
		String expired = Db.unique("Expired mc ");
		// The open contract runs from now to 100 days ahead, at 86400000 ms per day. The expired
		// one started 100 days back and ended a day ago, so the two fall on opposite sides of
		// today.
		ContractRows.maintenanceContract(open, vendor, now, now + 86400000L * 100, "Active");
		ContractRows.maintenanceContract(expired, vendor, now - 86400000L * 100, now - 86400000L, "Expired");
		String page = client.get("/ContractView.do");
		assertTrue(page, page.contains(open));
		assertFalse(page, page.contains(expired));
		// Posting status All_Expired_Contract switches the view, and the same client keeps its
		// session between the get and the post.
		page = client.post("/ContractView.do", "status", "All_Expired_Contract");
		assertTrue(page, page.contains(expired));
		assertFalse(page, page.contains(open));
	}

	@Test
	public void searchFindsContractsByVendorName() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractView.do");
		Long vendor = ContractRows.vendor();
		String name = Db.unique("Found ");
		ContractRows.maintenanceContract(name, vendor, System.currentTimeMillis(), System.currentTimeMillis() + 86400000L, "Active");
		// The search term is the vendor's generated name, read back from AaaOrganization, because
		// ContractRows.vendor answers only the id.
		String vendorName = (String) Db.one("select NAME from AaaOrganization where ORG_ID = ?", vendor);
		String page = client.post("/ContractView.do", "forwardedFrom", vendorName);
		assertTrue(page, page.contains(name));
	}

	@Test
	public void deleteRemovesTheTickedContracts() throws Exception
	{
		RunningServer client = ContractRows.user("/ContractView.do");
		Long vendor = ContractRows.vendor();
		long now = System.currentTimeMillis();
		Long one = ContractRows.maintenanceContract(Db.unique("Del mc "), vendor, now, now + 86400000L, "Active");
		Long kept = ContractRows.maintenanceContract(Db.unique("Kept mc "), vendor, now, now + 86400000L, "Active");
		// A ContractDetails row for the contract to delete lets the test check that delete also
		// clears this dependent row, not only the MaintenanceContract row.
		Db.update("insert into ContractDetails (CONTRACTID) values (?)", one);
		String page = client.post("/ContractView.do", "deleteContract", "Delete", "checkbox", one.toString());
		assertTrue(page, page.contains("Contract deleted successfully."));
		assertEquals(0L, ((Number) Db.one("select count(*) from ContractDetails where CONTRACTID = ?", one)).longValue());
		assertEquals(0L, ((Number) Db.one("select count(*) from MaintenanceContract where CONTRACTID = ?", one)).longValue());
		assertEquals(1L, ((Number) Db.one("select count(*) from MaintenanceContract where CONTRACTID = ?", kept)).longValue());
	}
}
