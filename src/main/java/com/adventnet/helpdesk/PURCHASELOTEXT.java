package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseLotExt. Its order differs from PurchaseLot: here
 * PURCHASELOTID is at 2 and PURCHASEORDEREXTID at 3, so the _IDX values cannot be shared between
 * the two classes. Both id columns are foreign keys, so the referenced lot and line item must
 * exist before a row is inserted. Each _IDX value is the 1-based column position.
 */
public final class PURCHASELOTEXT {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASELOTEXT() {
	}

	/** <p><code>PurchaseLotExt</code> is the simplest way to manage purchase lot information table data using persistence.<br>
	 * 			The <code>PurchaseLotExt</code> table is used to maintain the attributes of the PURCHASELOT in the database.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseLotExt";

	/** <p>this column stores the id of the defining entity,populated from sequence table with the name:PurchaseLotExt</p>*/		
	public static final String PURCHASELOTEXTID = "PURCHASELOTEXTID";

	/** <p> PURCHASELOTEXTID ---> BIGINT</p>*/		
	public static final int PURCHASELOTEXTID_IDX = 1;

	/** <p>foreign key reference of purchaselot table</p>*/		
	public static final String PURCHASELOTID = "PURCHASELOTID";

	/** <p> PURCHASELOTID ---> PURCHASELOT[PURCHASELOTID]</p>*/		
	public static final int PURCHASELOTID_IDX = 2;

	/** <p>Id of the purchase line item to which the lot is assigned</p>*/		
	public static final String PURCHASEORDEREXTID = "PURCHASEORDEREXTID";

	/** <p> PURCHASEORDEREXTID ---> PURCHASEORDEREXT[PURCHASEORDEREXTID]</p>*/		
	public static final int PURCHASEORDEREXTID_IDX = 3;

	/** <p>date on which the lot is handled</p>*/		
	public static final String DATERECEIVED = "DATERECEIVED";

	/** <p> DATERECEIVED ---> BIGINT</p>*/		
	public static final int DATERECEIVED_IDX = 4;

	/** <p>the quantity received for particular item in the lot</p>*/		
	public static final String QUANTITYRECEIVED = "QUANTITYRECEIVED";

	/** <p> QUANTITYRECEIVED ---> INTEGER</p>*/		
	public static final int QUANTITYRECEIVED_IDX = 5;

}
