package com.adventnet.helpdesk;

/**
 * Names the SystemInfoOwner table. WORKSTATIONID is at index 1 and WORKSTATIONOWNERID at index 2.
 * Together these two names link SystemInfo to SystemInfoRequester and SystemInfoDepartment.
 */
public final class SYSTEMINFOOWNER 
{
	/**
	 * Prevents instantiation of this constant class.
	 */
	private SYSTEMINFOOWNER()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Systeminfoowner table.
	*
	*/

	public static final  String TABLE = "SystemInfoOwner";

	/**
	 * <p>
	 * This is the column name, used to store the id of theWorkstation.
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
	 * This is the column name,used to store the ID of the workstation owner.
	 *
	 */
	public static final String WORKSTATIONOWNERID = "WORKSTATIONOWNERID";

	/**
	* scalar index for WORKSTATIONOWNERID column
	*
	*/

   public static final int WORKSTATIONOWNERID_IDX = 2;

}
