package com.adventnet.helpdesk;

/**
 * Names the SWMeterHistory table and its five columns, with scalar indexes 1 to 5 in declared
 * order. SWHISTORYID is 1, and SWSTARTTIME and SWENDTIME are 4 and 5. SOFTWAREID and WORKSTATIONID
 * use the same name strings as in SWMeter, so the two tables can be matched on those names.
 */
public final class SWMETERHISTORY 
{
	/**
	 * Private so this class holds constants only.
	 */
	private SWMETERHISTORY()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Swmeterhistory table.
	*
	*/

	public static final  String TABLE = "SWMeterHistory";

	/**
	 * <p>
	 * This is the column name, used to store the id of theparticualr software history.
	 *
	 */
	public static final String SWHISTORYID = "SWHISTORYID";

	/**
	* scalar index for SWHISTORYID column
	*
	*/

   public static final int SWHISTORYID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to store the Id of the particularsoftware.
	 *
	 */
	public static final String SOFTWAREID = "SOFTWAREID";

	/**
	* scalar index for SOFTWAREID column
	*
	*/

   public static final int SOFTWAREID_IDX = 2;

   /**
	 * <p>
	 * This is the column name, used to store the id of aparticular workstation.
	 *
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/**
	* scalar index for WORKSTATIONID column
	*
	*/

   public static final int WORKSTATIONID_IDX = 3;

   /**
	 * <p>
	 * This is the column name, used to store the time at which theparticual software starts to use the system.
	 *
	 */
	public static final String SWSTARTTIME = "SWSTARTTIME";

	/**
	* scalar index for SWSTARTTIME column
	*
	*/

   public static final int SWSTARTTIME_IDX = 4;

   /**
	 * <p>
	 * This is the column name,used to store the time at which the particular software stoppeds to use
	 *
	 */
	public static final String SWENDTIME = "SWENDTIME";

	/**
	* scalar index for SWENDTIME column
	*
	*/

   public static final int SWENDTIME_IDX = 5;

}
