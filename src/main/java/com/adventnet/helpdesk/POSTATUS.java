package com.adventnet.helpdesk;

/**
 * Holds the name constants for POStatus. STATUSID is an INTEGER and is referred to by
 * PurchaseOrder.STATUSID and by the status columns of POStatusHistory. Each _IDX value is the
 * 1-based column position.
 */
public final class POSTATUS {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private POSTATUS() {
	}

	/** <p><code>POStatus</code> is the simplest way to manage information table data using persistence.<br>
	 * 			The <code>POStatus</code> table is used to maintain the statuses of the purchase order in the database.
	 * 		</p>*/	

	public static final String TABLE = "POStatus";

	/** <p>Id of the status entity</p>*/		
	public static final String STATUSID = "STATUSID";

	/** <p> STATUSID ---> INTEGER</p>*/		
	public static final int STATUSID_IDX = 1;

	/** <p>name of the status entity</p>*/		
	public static final String STATUSNAME = "STATUSNAME";

	/** <p> STATUSNAME ---> VARCHAR</p>*/		
	public static final int STATUSNAME_IDX = 2;

	/** <p>specifies whether the status indicates pending order</p>*/		
	public static final String ISPENDING = "ISPENDING";

	/** <p> ISPENDING ---> TINYINT</p>*/		
	public static final int ISPENDING_IDX = 3;

	/** <p>description</p>*/		
	public static final String STATUSDESCRIPTION = "STATUSDESCRIPTION";

	/** <p> STATUSDESCRIPTION ---> VARCHAR</p>*/		
	public static final int STATUSDESCRIPTION_IDX = 4;

}
