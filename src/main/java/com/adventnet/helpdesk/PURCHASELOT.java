package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseLot, a received lot of one line item. PURCHASEORDEREXTID
 * points to a line item in PurchaseOrderExt. The three dates are stored as BIGINT.
 * QUANTITYRECEIVED is an INTEGER and is the quantity of this lot, not a running total. Each _IDX
 * value is the 1-based column position.
 */
public final class PURCHASELOT {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASELOT() {
	}

	/** <p><code>PurchaseLot</code> is the simplest way to manage purchase lot information table data using persistence.<br>
	 * 			The <code>PurchaseLot</code> table is used to maintain the attributes of the purchase lot in the database.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseLot";

	/** <p>Id of this entity.column is populated from the sequence table with the name PurchaseLot</p>*/		
	public static final String PURCHASELOTID = "PURCHASELOTID";

	/** <p> PURCHASELOTID ---> BIGINT</p>*/		
	public static final int PURCHASELOTID_IDX = 1;

	/** <p>The id of the corresponding purchaseorderext alias POLINEITEM</p>*/		
	public static final String PURCHASEORDEREXTID = "PURCHASEORDEREXTID";

	/** <p> PURCHASEORDEREXTID ---> BIGINT</p>*/		
	public static final int PURCHASEORDEREXTID_IDX = 2;

	/** <p>The date on which the items availed in this lot</p>*/		
	public static final String DATERECEIVED = "DATERECEIVED";

	/** <p> DATERECEIVED ---> BIGINT</p>*/		
	public static final int DATERECEIVED_IDX = 3;

	/** <p>The quantity availed in this lot for particular line item</p>*/		
	public static final String QUANTITYRECEIVED = "QUANTITYRECEIVED";

	/** <p> QUANTITYRECEIVED ---> INTEGER</p>*/		
	public static final int QUANTITYRECEIVED_IDX = 4;

	/** <p>The expiry date of warrenty for the products availed in thi lot</p>*/		
	public static final String WARRANTYEXPIRY = "WARRANTYEXPIRY";

	/** <p> WARRANTYEXPIRY ---> BIGINT</p>*/		
	public static final int WARRANTYEXPIRY_IDX = 5;

	/** <p>Expiry date for lease of the products availed in this lot, if avaliable</p>*/		
	public static final String LEASEEXPIRY = "LEASEEXPIRY";

	/** <p> LEASEEXPIRY ---> BIGINT</p>*/		
	public static final int LEASEEXPIRY_IDX = 6;

}
