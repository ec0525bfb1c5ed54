/*
 * Drives PurchaseOrder.do through a signed-in client the way the purchase pages post, then checks
 * the rows the server wrote. Each test builds its own vendor and item, and where needed an order
 * through PurchaseRows, under names from Db.unique, so rows left by other runs do not match its
 * queries. The new-order test must post its steps in order (general, items, address, save), since
 * each reply carries the form for the next step and the later posts carry no order id. The status,
 * receipt and delete tests instead start from an order inserted directly in the status they need,
 * and compare STATUSID with the id ContractRows.status answers for a status name.
 */
package com.adventnet.servicedesk.purchase.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.adventnet.servicedesk.contract.action.ContractRows;

import host.Db;
import host.RunningServer;

/** Purchase orders through PurchaseOrder.do as the purchase pages post: the steps of a new order, status changes, receiving, delete. */
public class PurchaseOrderActionTest
{
	@Test
	public void newOrderThroughItsStepsIsSavedPendingApproval() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		// The price 12.5 with a quantity of 3 gives the 37.5 expected as TOTALPRICE below.
		Long item = PurchaseRows.item(vendor, 12.5);
		String itemName = (String) Db.one("select COMPONENTNAME from ComponentDefinition where COMPONENTID = ?", item);
		String name = Db.unique("Order ");
		// The new-order form is fetched first; addPOG is the Next button of its general step.
		String page = client.get("/PurchaseOrder.do?mode=newPO");
		assertTrue(page, page.contains("name=\"addPOG\""));
		// The general step posts requester, vendor and a required date from ContractRows.day(10);
		// its reply lists the vendor's items, which is why the item name is on the page.
		page = client.post("/PurchaseOrder.do", "page", "POGeneral", "reqID", Db.userId("administrator").toString(), "purchaseOrderCustomId", name,
			"purchaseOrderName", name, "vendor", vendor.toString(), "requiredDate", ContractRows.day(10), "comments", "", "terms", "net 30", "signingAuthority", "", "addPOG", "Next");
		assertTrue(page, page.contains(itemName));
		// Cost fields posted with each items step, all zero so the total is price times quantity
		// alone.
		String[] costs = {"shippingPrice", "0", "taxRate", "0", "salesTax", "0", "priceAdjustment", "0"};
		// Add puts the item on the order with quantity 3; the reply shows it as a field named
		// QuanOf followed by the item name, holding 3.
		page = client.post("/PurchaseOrder.do", ContractRows.form(costs, "page", "POItems", "item", item.toString(), "price", "12.5", "quantity", "3", "total", "0", "addItem", "Add"));
		assertTrue(page, page.contains("name=\"QuanOf" + itemName + "\" value=\"3\""));
		// Next on the items page posts the listed quantity again under QuanOf<item name> with the
		// total 37.5 (3 × 12.5); the empty item and price fields add no further item.
		page = client.post("/PurchaseOrder.do", ContractRows.form(costs, "page", "POItems", "item", "", "price", "", "quantity", "1", "QuanOf" + itemName, "3", "total", "37.5", "saveItems", "Next"));
		assertTrue(page, page.contains("name=\"addPOA\""));
		page = client.post("/PurchaseOrder.do", "page", "POAddress", "shipTo", "Store room", "billTo", "Accounts", "addPOA", "Next");
		assertTrue(page, page.contains("name=\"addPurchaseOrder\""));
		// Save posts no order fields, so what is stored comes from the earlier steps of this same
		// client.
		page = client.post("/PurchaseOrder.do", "mailToAddress", "", "addPurchaseOrder", "Save");
		assertTrue(page, page.contains("Purchase order added successfully."));
		// The order is found by its unique name, as the save reply gives no id.
		Long id = (Long) Db.one("select PURCHASEORDERID from PurchaseOrder where PONAME = ?", name);
		// Both sides go through intValue, since the column value and the looked-up status id may
		// differ in numeric type.
		assertEquals(ContractRows.status("POStatus", "Pending Approval").intValue(), ((Number) Db.one("select STATUSID from PurchaseOrder where PURCHASEORDERID = ?", id)).intValue());
		assertEquals(vendor, Db.one("select VENDORID from PurchaseOrder where PURCHASEORDERID = ?", id));
		assertEquals(Db.userId("administrator"), Db.one("select REQUESTERID from PurchaseOrder where PURCHASEORDERID = ?", id));
		assertEquals("Store room", Db.one("select SHIPTO from PurchaseOrder where PURCHASEORDERID = ?", id));
		// The delta of 0.001 allows for floating-point storage of the price.
		assertEquals(37.5, ((Number) Db.one("select TOTALPRICE from PurchaseOrder where PURCHASEORDERID = ?", id)).doubleValue(), 0.001);
		assertEquals(3, ((Number) Db.one("select QUANTITYORDERED from PurchaseOrderExt where PURCHASEORDERID = ? and COMPONENTID = ?", id, item)).intValue());
		assertEquals(12.5, ((Number) Db.one("select PRICE from PurchaseOrderExt where PURCHASEORDERID = ? and COMPONENTID = ?", id, item)).doubleValue(), 0.001);
	}

	@Test
	public void approvalSetsStatusAndKeepsTheReasonToShow() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		// Inserted directly as Pending Approval, with one unit of an item at 10.
		Long id = PurchaseRows.order(Db.unique("To approve "), vendor, "Pending Approval", PurchaseRows.item(vendor, 10), 1);
		String page = client.get("/PurchaseOrder.do?mode=modifyStatus&status=Approved&poID=" + id);
		assertTrue(page, page.contains("name=\"purchaseOrderStatus\" value=\"Approved\""));
		// The reason posted here is stored in POStatusHistory and shown again by
		// mode=reasonForStatusChange below.
		client.post("/PurchaseOrder.do?mode=StatusModified&poID=" + id, "purchaseOrderStatus", "Approved", "reasonForStatusChange", "Within budget");
		assertEquals(ContractRows.status("POStatus", "Approved").intValue(), ((Number) Db.one("select STATUSID from PurchaseOrder where PURCHASEORDERID = ?", id)).intValue());
		// Only the start of the stored reason is checked, so text after the posted reason does not
		// fail the test.
		assertTrue(((String) Db.one("select REASON from POStatusHistory where PURCHASEORDERID = ?", id)).startsWith("Within budget"));
		page = client.get("/PurchaseOrder.do?mode=reasonForStatusChange&poID=" + id);
		assertTrue(page, page.contains("Within budget"));
	}

	@Test
	public void partialReceiptMakesOrderPartiallyReceivedAndTheRestClosesIt() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		Long item = PurchaseRows.item(vendor, 10);
		String itemName = (String) Db.one("select COMPONENTNAME from ComponentDefinition where COMPONENTID = ?", item);
		// Approved with a quantity of 3, so it can be received in two parts.
		Long id = PurchaseRows.order(Db.unique("To receive "), vendor, "Approved", item, 3);
		// lot reads the received quantity on the order's purchase lot; assets counts the asset
		// rows tied to its lots, which the test expects to be one for each unit received.
		String lot = "select l.QUANTITYRECEIVED from PurchaseLot l join PurchaseOrderExt e on e.PURCHASEORDEREXTID = l.PURCHASEORDEREXTID where e.PURCHASEORDERID = ?";
		String assets = "select count(*) from AssetDetails a join PurchaseLot l on l.PURCHASELOTID = a.PURCHASELOTID join PurchaseOrderExt e on e.PURCHASEORDEREXTID = l.PURCHASEORDEREXTID where e.PURCHASEORDERID = ?";

		// The receive page offers the whole outstanding quantity, 3 before any receipt.
		String page = client.get("/PurchaseOrder.do?mode=receiveAll&poID=" + id);
		assertTrue(page, page.contains("name=\"QuanOf" + itemName + "\" value=\"3\""));
		// Ticking CheckOf<item name> and posting 1 receives one of the three units.
		client.post("/PurchaseOrder.do?mode=receivedItems&poID=" + id, "CheckOf" + itemName, "on", "QuanOf" + itemName, "1");
		assertEquals(ContractRows.status("POStatus", "Partially Received").intValue(), ((Number) Db.one("select STATUSID from PurchaseOrder where PURCHASEORDERID = ?", id)).intValue());
		assertEquals(1, ((Number) Db.one(lot, id)).intValue());
		assertEquals(1L, ((Number) Db.one(assets, id)).longValue());

		// The page now offers 2, the 3 ordered less the 1 received.
		page = client.get("/PurchaseOrder.do?mode=receiveAll&poID=" + id);
		assertTrue(page, page.contains("name=\"QuanOf" + itemName + "\" value=\"2\""));
		// Receiving those 2 brings the total to 3 of 3, which closes the order.
		client.post("/PurchaseOrder.do?mode=receivedItems&poID=" + id, "CheckOf" + itemName, "on", "QuanOf" + itemName, "2");
		assertEquals(ContractRows.status("POStatus", "Closed").intValue(), ((Number) Db.one("select STATUSID from PurchaseOrder where PURCHASEORDERID = ?", id)).intValue());
		assertEquals(3, ((Number) Db.one(lot, id)).intValue());
		assertEquals(3L, ((Number) Db.one(assets, id)).longValue());
	}

	@Test
	public void receivingTheOrderRecordsItsStatusChange() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		Long item = PurchaseRows.item(vendor, 10);
		String itemName = (String) Db.one("select COMPONENTNAME from ComponentDefinition where COMPONENTID = ?", item);
		Long id = PurchaseRows.order(Db.unique("Received "), vendor, "Approved", item, 2);
		// Both units are received at once, without opening the receive page first, taking the
		// order straight from Approved to Closed.
		client.post("/PurchaseOrder.do?mode=receivedItems&poID=" + id, "CheckOf" + itemName, "on", "QuanOf" + itemName, "2");
		// from the old status to the new
		assertEquals(ContractRows.status("POStatus", "Approved") + ">" + ContractRows.status("POStatus", "Closed"),
			Db.one("select concat(PREVIOUSSTATUSID, '>', CURRENTSTATUSID) from POStatusHistory where PURCHASEORDERID = ?", id));
	}

	@Test
	public void deleteRemovesTheOrder() throws Exception
	{
		RunningServer client = ContractRows.user("/PurchaseOrderList.do");
		Long vendor = ContractRows.vendor();
		// Set up as Rejected, so the test shows deletePO removes an order in that status.
		Long id = PurchaseRows.order(Db.unique("To delete "), vendor, "Rejected", PurchaseRows.item(vendor, 10), 1);
		String page = client.get("/PurchaseOrder.do?mode=deletePO&poID=" + id);
		assertTrue(page, page.contains("Purchase order deleted successfully."));
		// Db.one answers null here when the select finds no row.
		assertNull(Db.one("select 1 from PurchaseOrder where PURCHASEORDERID = ?", id));
	}
}
