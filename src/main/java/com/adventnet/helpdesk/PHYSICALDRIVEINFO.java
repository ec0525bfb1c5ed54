package com.adventnet.helpdesk;

/**
 * Holds the name constants for PhysicalDriveInfo. Each row is tied to a workstation through
 * WORKSTATIONID, and every column here, driver date included, is typed VARCHAR. Each _IDX value
 * gives the 1-based column order and must match the table definition.
 */
public final class PHYSICALDRIVEINFO {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PHYSICALDRIVEINFO() {
	}

	/** <p><code>PhysicalDriveInfo</code> is the simplest way to manage physical drive binary information table data using persistence.<br>
	 * 			The <code>PhysicalDriveInfo</code> table is used to maintain physical drive binary data in the database.
	 * 		</p>*/	

	public static final String TABLE = "PhysicalDriveInfo";

	/** <p>This column is used to maintain physical drives unique id.The column is populated from the sequence table with the name PhysicalDriveInfo</p>*/		
	public static final String PHYSICALDRIVEID = "PHYSICALDRIVEID";

	/** <p> PHYSICALDRIVEID ---> VARCHAR</p>*/		
	public static final int PHYSICALDRIVEID_IDX = 1;

	/** <p>This column is used to maintain Workstation id.</p>*/		
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/** <p> WORKSTATIONID ---> VARCHAR</p>*/		
	public static final int WORKSTATIONID_IDX = 2;

	/** <p>This column is used to store the driver name information.</p>*/		
	public static final String DRIVENAME = "DRIVENAME";

	/** <p> DRIVENAME ---> VARCHAR</p>*/		
	public static final int DRIVENAME_IDX = 3;

	/** <p>This column is used to store description.</p>*/		
	public static final String DESCRIPTION = "DESCRIPTION";

	/** <p> DESCRIPTION ---> VARCHAR</p>*/		
	public static final int DESCRIPTION_IDX = 4;

	/** <p>This column is used to store Manufacturer information.</p>*/		
	public static final String MANUFACTURER = "MANUFACTURER";

	/** <p> MANUFACTURER ---> VARCHAR</p>*/		
	public static final int MANUFACTURER_IDX = 5;

	/** <p>This column is used to store Driver Version.</p>*/		
	public static final String DRIVERVERSION = "DRIVERVERSION";

	/** <p> DRIVERVERSION ---> VARCHAR</p>*/		
	public static final int DRIVERVERSION_IDX = 6;

	/** <p>This column is used to store Driver Date.</p>*/		
	public static final String DRIVERDATE = "DRIVERDATE";

	/** <p> DRIVERDATE ---> VARCHAR</p>*/		
	public static final int DRIVERDATE_IDX = 7;

	/** <p>This column is used to store Driver Provider Information.</p>*/		
	public static final String DRIVERPROVIDER = "DRIVERPROVIDER";

	/** <p> DRIVERPROVIDER ---> VARCHAR</p>*/		
	public static final int DRIVERPROVIDER_IDX = 8;

}
