package com.adventnet.helpdesk;

/**
 * Holds the name constants for PortalSectionConfiguration. Links refer to a section through their
 * SECTIONID column. SEQUENCE is a TINYINT and sets the section order. Each _IDX value is the
 * 1-based column position.
 */
public final class PORTALSECTIONCONFIGURATION {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PORTALSECTIONCONFIGURATION() {
	}

	/** <p><code>PortalSectionConfiguration</code> is the simplest way to manage portal section table data using persistence.<br>
	 * 			The <code>PortalSectionConfiguration</code> table is used to maintain portal section in the database.
	 * 		</p>*/	

	public static final String TABLE = "PortalSectionConfiguration";

	/** <p>This column is used to maintain portal section id.</p>*/		
	public static final String SECTIONID = "SECTIONID";

	/** <p> SECTIONID ---> INTEGER</p>*/		
	public static final int SECTIONID_IDX = 1;

	/** <p>This column is used to store the name of the portal section.</p>*/		
	public static final String SECTIONNAME = "SECTIONNAME";

	/** <p> SECTIONNAME ---> VARCHAR</p>*/		
	public static final int SECTIONNAME_IDX = 2;

	/** <p>This column is used to store the presence of portal section.</p>*/		
	public static final String PRESENCE = "PRESENCE";

	/** <p> PRESENCE ---> TINYINT</p>*/		
	public static final int PRESENCE_IDX = 3;

	/** <p>This column is used to store the portal section sequence.</p>*/		
	public static final String SEQUENCE = "SEQUENCE";

	/** <p> SEQUENCE ---> TINYINT</p>*/		
	public static final int SEQUENCE_IDX = 4;

}
