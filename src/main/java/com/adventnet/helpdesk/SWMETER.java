package com.adventnet.helpdesk;

/**
 * Names the SWMeter table. SWMETERID is 1, SOFTWAREID 2, WORKSTATIONID 3 and SWMETER 4, in
 * declared order. The SWMETER column constant shares its name with the class, so it must be
 * qualified as SWMETER.SWMETER.
 */
public final class SWMETER 
{
	/**
	 * Prevents instantiation; only static members are used.
	 */
	private SWMETER()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Swmeter table.
	*
	*/

	public static final  String TABLE = "SWMeter";

	/**
	 * <p>
	 * This is the column name, used to store the ID of the Software Meter.
	 *
	 */
	public static final String SWMETERID = "SWMETERID";

	/**
	* scalar index for SWMETERID column
	*
	*/

   public static final int SWMETERID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to store the ID of theparticular software.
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
	 * This is the column name, used to store the id of theparticual workstation.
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
	 * This is the column name, used to store the time of how longthe particular software used.
	 *
	 */
	public static final String SWMETER = "SWMETER";

	/**
	* scalar index for SWMETER column
	*
	*/

   public static final int SWMETER_IDX = 4;

}
