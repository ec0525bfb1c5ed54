/*
 * Checks PurchaseOrderList.do for a signed-in client: which orders each status view shows, the
 * name search and the delete of ticked orders. Orders are inserted directly through PurchaseRows
 * under unique names, so the tests look for those names and other orders in the list do not
 * matter.
 */
package com.adventnet.servicedesk.purchase.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.contract.action.ContractRows;

import host.Db;
import host.RunningServer;

/** The purchase order list, PurchaseOrderList.do: the status views, the search, delete of the ticked orders. */
public class PurchaseOrderListActionTest
{
	@Test
	public void listsPendingOrdersByDefaultAndApprovedOnesWhenChosen() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		Long item = PurchaseRows.item(vendor, 10);
		String pending = Db.unique("Pending ");
		String approved = Db.unique("Approved ");
		// Both orders have the same vendor and item, so only the status decides which view lists
		// each.
		PurchaseRows.order(pending, vendor, "Pending Approval", item, 1);
		PurchaseRows.order(approved, vendor, "Approved", item, 1);
		String page = client.get("/PurchaseOrderList.do");
		assertTrue(page, page.contains(pending));
		assertFalse(page, page.contains(approved));
		// The status field picks the view; ApprovedPOPendingPurchase is the view of approved
		// orders.
		page = client.post("/PurchaseOrderList.do", "status", "ApprovedPOPendingPurchase");
		assertTrue(page, page.contains(approved));
		assertFalse(page, page.contains(pending));
	}

	@Test
	public void searchFindsOrdersByName() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		String name = Db.unique("Searched ");
		PurchaseRows.order(name, vendor, "Closed", PurchaseRows.item(vendor, 10), 1);
		// Dropping the first three characters of the name shows the search matches part of a name,
		// not just the whole of it.
		String page = client.post("/PurchaseOrderList.do", "forwardedFrom", name.substring(3));
		assertTrue(page, page.contains(name));
	}

	@Test
	public void deleteRemovesTheTickedOrders() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		Long item = PurchaseRows.item(vendor, 10);
		Long one = PurchaseRows.order(Db.unique("Del po "), vendor, "Pending Approval", item, 1);
		Long two = PurchaseRows.order(Db.unique("Del po "), vendor, "Pending Approval", item, 1);
		// The checkbox field is repeated once per ticked order; status keeps the view the orders
		// are listed in.
		String page = client.post("/PurchaseOrderList.do", "status", "POPendingApproval", "deletePO", "Delete", "checkbox", one.toString(), "checkbox", two.toString());
		assertTrue(page, page.contains("Purchase orders deleted successfully."));
		// One select covers both ids, so null means neither row remains.
		assertNull(Db.one("select 1 from PurchaseOrder where PURCHASEORDERID in (?, ?)", one, two));
	}
}
