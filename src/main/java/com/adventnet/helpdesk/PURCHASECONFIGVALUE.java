package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseConfigValue, a single configuration record whose id
 * defaults to 1. TERMS and SIGNAUTHORITY are the same column names used on PurchaseOrder. Each
 * _IDX value is the 1-based column position.
 */
public final class PURCHASECONFIGVALUE {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASECONFIGVALUE() {
	}

	/** <p><code>PurchaseConfigValue</code> is the simplest way to manage information table data using persistence.<br>
	 * 			The <code>PurchaseConfigValue</code> table is used to maintain the purchase configuration values in the service desk.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseConfigValue";

	/** <p>Id of the record in configuration table. Default value is 1.</p>*/		
	public static final String PURCHASECONFIGID = "PURCHASECONFIGID";

	/** <p> PURCHASECONFIGID ---> BIGINT</p>*/		
	public static final int PURCHASECONFIGID_IDX = 1;

	/** <p>Configuration to indicate whether to display company logo on purchase viewer.</p>*/		
	public static final String DISPLAYLOGOINPO = "DISPLAYLOGOINPO";

	/** <p> DISPLAYLOGOINPO ---> TINYINT</p>*/		
	public static final int DISPLAYLOGOINPO_IDX = 2;

	/** <p>Terms in PO viewer.</p>*/		
	public static final String TERMS = "TERMS";

	/** <p> TERMS ---> VARCHAR</p>*/		
	public static final int TERMS_IDX = 3;

	/** <p>Authority who signs the PO viewer.</p>*/		
	public static final String SIGNAUTHORITY = "SIGNAUTHORITY";

	/** <p> SIGNAUTHORITY ---> VARCHAR</p>*/		
	public static final int SIGNAUTHORITY_IDX = 4;

}
