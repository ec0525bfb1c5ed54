package com.adventnet.helpdesk;

/**
 * Holds the name constants for PrinterInfo, one row per printer of a workstation. ISDEFAULTPRINTER
 * is a VARCHAR, not a numeric flag, so it is compared as text. Each _IDX value is the 1-based
 * column position.
 */
public final class PRINTERINFO {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PRINTERINFO() {
	}

	/** <p><code>PrinterInfo</code> is the simplest way to manage printer information table data using persistence.<br>
	 * 			The <code>PrinterInfo</code> table is used to maintain Printer Informations in the database.
	 * 		</p>*/	

	public static final String TABLE = "PrinterInfo";

	/** <p>This column is used to maintain the printer unique id.The column is populated from the sequence table with the name PrinterInfo</p>*/		
	public static final String PRINTERID = "PRINTERID";

	/** <p> PRINTERID ---> VARCHAR</p>*/		
	public static final int PRINTERID_IDX = 1;

	/** <p>This column is used to store work station id.</p>*/		
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/** <p> WORKSTATIONID ---> VARCHAR</p>*/		
	public static final int WORKSTATIONID_IDX = 2;

	/** <p>This column is used to store the printer name.</p>*/		
	public static final String PRINTERNAME = "PRINTERNAME";

	/** <p> PRINTERNAME ---> VARCHAR</p>*/		
	public static final int PRINTERNAME_IDX = 3;

	/** <p>This column is used to store the pritner type.</p>*/		
	public static final String PRINTERTYPE = "PRINTERTYPE";

	/** <p> PRINTERTYPE ---> VARCHAR</p>*/		
	public static final int PRINTERTYPE_IDX = 4;

	/** <p>This column is used to store default printer information.</p>*/		
	public static final String ISDEFAULTPRINTER = "ISDEFAULTPRINTER";

	/** <p> ISDEFAULTPRINTER ---> VARCHAR</p>*/		
	public static final int ISDEFAULTPRINTER_IDX = 5;

}
