package com.adventnet.helpdesk;

/**
 * Names the SystemInfoDepartment table. WORKSTATIONOWNERID is at index 1 and DEPTID at index 2.
 * The WORKSTATIONOWNERID name string is shared with SystemInfoOwner and SystemInfoRequester.
 */
public final class SYSTEMINFODEPARTMENT 
{
	/**
	 * Blocks instantiation.
	 */
	private SYSTEMINFODEPARTMENT()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Systeminfodepartment table.
	*
	*/

	public static final  String TABLE = "SystemInfoDepartment";

	/**
	 * <p>
	 * This is the column name, used to store the id of theparticualr workstation owner.
	 *
	 */
	public static final String WORKSTATIONOWNERID = "WORKSTATIONOWNERID";

	/**
	* scalar index for WORKSTATIONOWNERID column
	*
	*/

   public static final int WORKSTATIONOWNERID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to store the id of theparticualr deprtment .
	 *
	 */
	public static final String DEPTID = "DEPTID";

	/**
	* scalar index for DEPTID column
	*
	*/

   public static final int DEPTID_IDX = 2;

}
