package com.adventnet.helpdesk;

/**
 * Holds the name constants for PortalColourConfiguration, one colour per panel. PANELID is a
 * TINYINT, so panel ids must fit that column's range. Each _IDX value is the 1-based column
 * position.
 */
public final class PORTALCOLOURCONFIGURATION {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PORTALCOLOURCONFIGURATION() {
	}

	/** <p><code>PortalColourConfiguration</code> is the simplest way to manage portal colour configration table data using persistence.<br>
	 * 			The <code>PortalColourConfiguration</code> table is used to maintain portal colour configration in the database.
	 * 		</p>*/	

	public static final String TABLE = "PortalColourConfiguration";

	/** <p>This column is used to maintain paenl id.</p>*/		
	public static final String PANELID = "PANELID";

	/** <p> PANELID ---> TINYINT</p>*/		
	public static final int PANELID_IDX = 1;

	/** <p>This column is used to maintain pnael name.</p>*/		
	public static final String PANELNAME = "PANELNAME";

	/** <p> PANELNAME ---> VARCHAR</p>*/		
	public static final int PANELNAME_IDX = 2;

	/** <p>This column is used to store colour code.</p>*/		
	public static final String COLOUR = "COLOUR";

	/** <p> COLOUR ---> VARCHAR</p>*/		
	public static final int COLOUR_IDX = 3;

}
