package com.adventnet.servicedesk.purchase.action;

import com.adventnet.servicedesk.contract.action.ContractRows;

import host.Db;

/** Purchase orders as the tests set them up: an item a vendor sells, an order of it in a status. */
public class PurchaseRows
{
	/** An item (component) of a new name that the vendor sells at the price; answers its id. */
	public static Long item(Long vendor, double price) throws Exception
	{
		Long id = Db.update("insert into ComponentDefinition (COMPONENTNAME) values (?)", Db.unique("Item "));
		Db.update("insert into ComponentVendor (COMPONENTID, VENDORID, COMPONENTPRICE) values (?, ?, ?)", id, vendor, Double.valueOf(price));
		return id;
	}

	/** An order of the name from the vendor, asked by the administrator, in the status, of quantity of the item at 10 each. */
	public static Long order(String name, Long vendor, String status, Long item, int quantity) throws Exception
	{
		long now = System.currentTimeMillis();
		Long id = Db.update("insert into PurchaseOrder (POCUSTOMID, PONAME, REQUESTERID, VENDORID, CATEGORYID, STATUSID, DATEORDERED, DATEREQUIRED, SHIPPINGPRICE, SALESTAX, PRICEADJUST, TOTALPRICE, INCLUDESHIPPING, SHIPTO, BILLTO)"
			+ " values (?, ?, ?, ?, 1, ?, ?, ?, 0, 0, 0, ?, false, 'here', 'there')", name, name, Db.userId("administrator"), vendor,
			ContractRows.status("POStatus", status), Long.valueOf(now), Long.valueOf(now + 86400000L * 20), Double.valueOf(10.0 * quantity));
		Db.update("insert into PurchaseOrderExt (PURCHASEORDERID, COMPONENTID, QUANTITYORDERED, PRICE) values (?, ?, ?, 10)", id, item, Integer.valueOf(quantity));
		return id;
	}
}
