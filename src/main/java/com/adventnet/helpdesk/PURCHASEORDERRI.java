package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseOrderRI, which links requests to purchase orders. ITEMID
 * refers to the REQUESTID of the Request table, and PURCHASEORDERID is a foreign key to
 * PurchaseOrder. Both rows must exist before a link is made. Each _IDX value is the 1-based column
 * position.
 */
public final class PURCHASEORDERRI {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASEORDERRI() {
	}

	/** <p><code>PurchaseOrderRI</code> is the simplest way to manage temporary table data using persistence.<br>
	 * 			The <code>PurchaseOrderRI</code> table is used to maintain associated request list for the purchaseorder in the database.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseOrderRI";

	/** <p>Id of the request associated with the purchase order entity</p>*/		
	public static final String ITEMID = "ITEMID";

	/** <p> ITEMID ---> REQUEST[REQUESTID]</p>*/		
	public static final int ITEMID_IDX = 1;

	/** <p>Id of the purchase order to which the item is associated with</p>*/		
	public static final String PURCHASEORDERID = "PURCHASEORDERID";

	/** <p> PURCHASEORDERID ---> PURCHASEORDER[PURCHASEORDERID]</p>*/		
	public static final int PURCHASEORDERID_IDX = 2;

}
