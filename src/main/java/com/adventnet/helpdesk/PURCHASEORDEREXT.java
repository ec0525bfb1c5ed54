package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseOrderExt, the line items of a purchase order.
 * PURCHASEORDERID is a foreign key, so the order must exist before its line items are added.
 * COMPONENTVENDORID and COMPONENTID both refer to Component. PRICE is a DOUBLE for one unit; for
 * example, 3 units at 2.5 give a line total of 7.5. Each _IDX value is the 1-based column
 * position.
 */
public final class PURCHASEORDEREXT {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASEORDEREXT() {
	}

	/** <p><code>PurchaseOrderExt</code> is the simplest way to manage purchase order extension table data using persistence.<br>
	 * 			The <code>PurchaseOrderExt</code> table is used to maintain the line items to the purchaseorder in the servicedesk.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseOrderExt";

	/** <p>Id of this entity, populated from sequence table with the name:PurchaseOrderExt</p>*/		
	public static final String PURCHASEORDEREXTID = "PURCHASEORDEREXTID";

	/** <p> PURCHASEORDEREXTID ---> BIGINT</p>*/		
	public static final int PURCHASEORDEREXTID_IDX = 1;

	/** <p>Id of the purchaseorder to which this line item is attached. it is a foreign key reference to the purchaseorder table</p>*/		
	public static final String PURCHASEORDERID = "PURCHASEORDERID";

	/** <p> PURCHASEORDERID ---> PURCHASEORDER[PURCHASEORDERID]</p>*/		
	public static final int PURCHASEORDERID_IDX = 2;

	/** <p>Id of the vendor to which this line item is associated,copy constraint. PURCHASEORDER.VENDORID</p>*/		
	public static final String COMPONENTVENDORID = "COMPONENTVENDORID";

	/** <p> COMPONENTVENDORID ---> COMPONENT[COMPONENTVENDORID]</p>*/		
	public static final int COMPONENTVENDORID_IDX = 3;

	/** <p>Id of the component to which this line item is associated</p>*/		
	public static final String COMPONENTID = "COMPONENTID";

	/** <p> COMPONENTID ---> COMPONENT[COMPONENTID]</p>*/		
	public static final int COMPONENTID_IDX = 4;

	/** <p>quantity of the components of a particular type ordered</p>*/		
	public static final String QUANTITYORDERED = "QUANTITYORDERED";

	/** <p> QUANTITYORDERED ---> INTEGER</p>*/		
	public static final int QUANTITYORDERED_IDX = 5;

	/** <p>Price for particular item ordered for this line item the total price is calculated as 
	 * price=quantitiyordered*price</p>*/		
	public static final String PRICE = "PRICE";

	/** <p> PRICE ---> DOUBLE</p>*/		
	public static final int PRICE_IDX = 6;

}
