package com.adventnet.helpdesk;

/**
 * Names the SystemInfo table and its nine columns, with scalar indexes 1 to 9 in declared order.
 * WORKSTATIONID is 1, WORKSTATIONNAME 2, MANUFACTURER 3, MODEL 4 and SERVICETAG 5. The three BIOS
 * columns take 6 to 8 and LOGGEDUSER is last at 9. The WORKSTATIONID name string also appears in
 * SystemInfoDomain, SystemInfoOwner, SystemUserInfo, SWMeter and SWorkOrder. Adding a column
 * anywhere but the end renumbers every later index, and callers inline these values, so they need
 * recompiling.
 */
public final class SYSTEMINFO 
{
	/**
	 * Private so only the static constants are used.
	 */
	private SYSTEMINFO()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Systeminfo table.
	*
	*/

	public static final  String TABLE = "SystemInfo";

	/**
	 * <p>
	 * This is the column name, used to store the id of the workstation.
	 *
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/**
	* scalar index for WORKSTATIONID column
	*
	*/

   public static final int WORKSTATIONID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to store the name of theparticular Workstation.
	 *
	 */
	public static final String WORKSTATIONNAME = "WORKSTATIONNAME";

	/**
	* scalar index for WORKSTATIONNAME column
	*
	*/

   public static final int WORKSTATIONNAME_IDX = 2;

   /**
	 * <p>
	 * This is the column name, used to store the manufacturer ofthe Workstation.
	 *
	 */
	public static final String MANUFACTURER = "MANUFACTURER";

	/**
	* scalar index for MANUFACTURER column
	*
	*/

   public static final int MANUFACTURER_IDX = 3;

   /**
	 * <p>
	 * This is the column name, used to store the model of aparticular Workstation.
	 *
	 */
	public static final String MODEL = "MODEL";

	/**
	* scalar index for MODEL column
	*
	*/

   public static final int MODEL_IDX = 4;

   /**
	 * <p>
	 * This is the column name, used to store the Service Tag number ofthe workstation.
	 *
	 */
	public static final String SERVICETAG = "SERVICETAG";

	/**
	* scalar index for SERVICETAG column
	*
	*/

   public static final int SERVICETAG_IDX = 5;

   /**
	 * <p>
	 * This is the column name, used to store the BIOS details of the Workstation.
	 *
	 */
	public static final String BIOSNAME = "BIOSNAME";

	/**
	* scalar index for BIOSNAME column
	*
	*/

   public static final int BIOSNAME_IDX = 6;

   /**
	 * <p>
	 * This is the column name, used to store the BIOS version ofthe workstation.
	 *
	 */
	public static final String BIOSVERSION = "BIOSVERSION";

	/**
	* scalar index for BIOSVERSION column
	*
	*/

   public static final int BIOSVERSION_IDX = 7;

   /**
	 * <p>
	 * This is the column name, used to store the BIOS date of theparticular workstation.
	 *
	 */
	public static final String BIOSDATE = "BIOSDATE";

	/**
	* scalar index for BIOSDATE column
	*
	*/

   public static final int BIOSDATE_IDX = 8;

   /**
	 * <p>
	 * This is the column name, used to store the logged on user of theWorkstation.
	 *
	 */
	public static final String LOGGEDUSER = "LOGGEDUSER";

	/**
	* scalar index for LOGGEDUSER column
	*
	*/

   public static final int LOGGEDUSER_IDX = 9;

}
