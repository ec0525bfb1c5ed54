package com.adventnet.helpdesk;

/**
 * Holds the name constants for POStatusHistory, one row per status change of a purchase order.
 * PREVIOUSSTATUSID and CURRENTSTATUSID are INTEGER, which matches POStatus.STATUSID.
 * NOTIFICATIONID refers to NOTIFICATION_ID in the Notification table. MODIFICATIONDATE is stored
 * as a BIGINT rather than a date type. Each _IDX value is the 1-based column position.
 */
public final class POSTATUSHISTORY {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private POSTATUSHISTORY() {
	}

	/** <p><code>POStatusHistory</code> is the simplest way to manage information table data using persistence.<br>
	 * 			The <code>POStatusHistory</code> table is used to maintain the history of the statuses of purchase order status in the database.
	 * 		</p>*/	

	public static final String TABLE = "POStatusHistory";

	/** <p>this column stores id of this entity.The column is populated from the sequence table with the name POStatusHistory</p>*/		
	public static final String POSTATUSHISTORYID = "POSTATUSHISTORYID";

	/** <p> POSTATUSHISTORYID ---> BIGINT</p>*/		
	public static final int POSTATUSHISTORYID_IDX = 1;

	/** <p>stores the id of the corresponding purchaseorder entity</p>*/		
	public static final String PURCHASEORDERID = "PURCHASEORDERID";

	/** <p> PURCHASEORDERID ---> BIGINT</p>*/		
	public static final int PURCHASEORDERID_IDX = 2;

	/** <p>stores the date on which the status is changed</p>*/		
	public static final String MODIFICATIONDATE = "MODIFICATIONDATE";

	/** <p> MODIFICATIONDATE ---> BIGINT</p>*/		
	public static final int MODIFICATIONDATE_IDX = 3;

	/** <p>stores the previous status of the purchase order</p>*/		
	public static final String PREVIOUSSTATUSID = "PREVIOUSSTATUSID";

	/** <p> PREVIOUSSTATUSID ---> INTEGER</p>*/		
	public static final int PREVIOUSSTATUSID_IDX = 4;

	/** <p>stores the current status of the purchase order</p>*/		
	public static final String CURRENTSTATUSID = "CURRENTSTATUSID";

	/** <p> CURRENTSTATUSID ---> INTEGER</p>*/		
	public static final int CURRENTSTATUSID_IDX = 5;

	/** <p>stores the reason for the change in status</p>*/		
	public static final String REASON = "REASON";

	/** <p> REASON ---> VARCHAR</p>*/		
	public static final int REASON_IDX = 6;

	/** <p>stores the id of the user who has modified the status.</p>*/		
	public static final String USERID = "USERID";

	/** <p> USERID ---> BIGINT</p>*/		
	public static final int USERID_IDX = 7;

	/** <p>this field will stores the id of the notification entity if any notifications sent for this status change</p>*/		
	public static final String NOTIFICATIONID = "NOTIFICATIONID";

	/** <p> NOTIFICATIONID ---> NOTIFICATION[NOTIFICATION_ID]</p>*/		
	public static final int NOTIFICATIONID_IDX = 8;

}
