package com.adventnet.helpdesk;

/**
 * Names the SystemUserInfo table and its three columns. WORKSTATIONID is 1, LOCATION 2 and
 * COMMENTS 3, in declared order. These values are inlined at compile time, so callers must be
 * recompiled when they change.
 */
public final class SYSTEMUSERINFO 
{
	/**
	 * Blocks instantiation.
	 */
	private SYSTEMUSERINFO()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Systemuserinfo table.
	*
	*/

	public static final  String TABLE = "SystemUserInfo";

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
	 * This is the column name, used to store the loaction ofthe particular Workstation.
	 *
	 */
	public static final String LOCATION = "LOCATION";

	/**
	* scalar index for LOCATION column
	*
	*/

   public static final int LOCATION_IDX = 2;

   /**
	 * <p>
	 * This is the column name, used to store the comment details of the user.
	 *
	 */
	public static final String COMMENTS = "COMMENTS";

	/**
	* scalar index for COMMENTS column
	*
	*/

   public static final int COMMENTS_IDX = 3;

}
