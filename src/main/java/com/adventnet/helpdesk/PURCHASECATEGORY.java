package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseCategory. CATEGORYID is a BIGINT here but an INTEGER in
 * PurchaseOrder.CATEGORYID, so ids must stay within INTEGER range. Each _IDX value is the 1-based
 * column position.
 */
public final class PURCHASECATEGORY {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASECATEGORY() {
	}

	/** <p><code>PurchaseCategory</code> is the simplest way to manage information table data using persistence.<br>
	 * 			The <code>PurchaseCategory</code> table is used to maintain the purchase categories in the servicedesk.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseCategory";

	/** <p>Id of the purchase category entity</p>*/		
	public static final String CATEGORYID = "CATEGORYID";

	/** <p> CATEGORYID ---> BIGINT</p>*/		
	public static final int CATEGORYID_IDX = 1;

	/** <p>Name of the purchase category entity</p>*/		
	public static final String CATEGORYNAME = "CATEGORYNAME";

	/** <p> CATEGORYNAME ---> VARCHAR</p>*/		
	public static final int CATEGORYNAME_IDX = 2;

	/** <p>Description for this category. This column can be left empty.</p>*/		
	public static final String CATEGORYDESCRIPTION = "CATEGORYDESCRIPTION";

	/** <p> CATEGORYDESCRIPTION ---> VARCHAR</p>*/		
	public static final int CATEGORYDESCRIPTION_IDX = 3;

}
