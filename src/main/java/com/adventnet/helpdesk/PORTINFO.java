package com.adventnet.helpdesk;

/**
 * Holds the name constants for PortInfo, one row per port of a workstation. The id, the
 * workstation and the status are all stored as VARCHAR. Each _IDX value is the 1-based column
 * position and must match the table.
 */
public final class PORTINFO {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PORTINFO() {
	}

	/** <p><code>PortInfo</code> is the simplest way to manage system port information table data using persistence.<br>
	 * 			The <code>PortInfo</code> table is used to maintain System Port Informations in the database.
	 * 		</p>*/	

	public static final String TABLE = "PortInfo";

	/** <p>This column is used to maintain the system port unique id.The column is populated from the sequence table with the name PortInfo</p>*/		
	public static final String PORTID = "PORTID";

	/** <p> PORTID ---> VARCHAR</p>*/		
	public static final int PORTID_IDX = 1;

	/** <p>This column is used to maintain Workstation id.</p>*/		
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/** <p> WORKSTATIONID ---> VARCHAR</p>*/		
	public static final int WORKSTATIONID_IDX = 2;

	/** <p>This column is used to maintain port name.</p>*/		
	public static final String PORTNAME = "PORTNAME";

	/** <p> PORTNAME ---> VARCHAR</p>*/		
	public static final int PORTNAME_IDX = 3;

	/** <p>This column is used to store the port status information.</p>*/		
	public static final String PORTSTATUS = "PORTSTATUS";

	/** <p> PORTSTATUS ---> VARCHAR</p>*/		
	public static final int PORTSTATUS_IDX = 4;

}
