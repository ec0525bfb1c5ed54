package com.adventnet.helpdesk;

/**
 * Holds the name constants for PortalLinkConfiguration. Each link points to a portal section
 * through SECTIONID, which is an INTEGER, as in PortalSectionConfiguration. PRESENCE and SEQUENCE
 * are TINYINT, so a link's sequence number must fit that range. Each _IDX value is the 1-based
 * column position.
 */
public final class PORTALLINKCONFIGURATION {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PORTALLINKCONFIGURATION() {
	}

	/** <p><code>PortalLinkConfiguration</code> is the simplest way to manage portal lnk table data using persistence.<br>
	 * 			The <code>PortalLinkConfiguration</code> table is used to maintain portal links in the database.
	 * 		</p>*/	

	public static final String TABLE = "PortalLinkConfiguration";

	/** <p>This column is used to maintain the unique id of each link entries.The column is populated from the sequence table with the name Link</p>*/		
	public static final String LINKID = "LINKID";

	/** <p> LINKID ---> VARCHAR</p>*/		
	public static final int LINKID_IDX = 1;

	/** <p>This column is used to store thelink name.</p>*/		
	public static final String LINKNAME = "LINKNAME";

	/** <p> LINKNAME ---> VARCHAR</p>*/		
	public static final int LINKNAME_IDX = 2;

	/** <p>This column is used to store section id.</p>*/		
	public static final String SECTIONID = "SECTIONID";

	/** <p> SECTIONID ---> INTEGER</p>*/		
	public static final int SECTIONID_IDX = 3;

	/** <p>This column is used to store actual URL.</p>*/		
	public static final String URL = "URL";

	/** <p> URL ---> VARCHAR</p>*/		
	public static final int URL_IDX = 4;

	/** <p>This column is used to store icon.</p>*/		
	public static final String ICON = "ICON";

	/** <p> ICON ---> VARCHAR</p>*/		
	public static final int ICON_IDX = 5;

	/** <p>This column is used to store description.</p>*/		
	public static final String DESCRIPTION = "DESCRIPTION";

	/** <p> DESCRIPTION ---> VARCHAR</p>*/		
	public static final int DESCRIPTION_IDX = 6;

	/** <p>This column is used to store the presence details.</p>*/		
	public static final String PRESENCE = "PRESENCE";

	/** <p> PRESENCE ---> TINYINT</p>*/		
	public static final int PRESENCE_IDX = 7;

	/** <p>This column is used to store link sequence.</p>*/		
	public static final String SEQUENCE = "SEQUENCE";

	/** <p> SEQUENCE ---> TINYINT</p>*/		
	public static final int SEQUENCE_IDX = 8;

	/** <p>This column is used to maintain the type of link.</p>*/		
	public static final String TYPE = "TYPE";

	/** <p> TYPE ---> VARCHAR</p>*/		
	public static final int TYPE_IDX = 9;

}
