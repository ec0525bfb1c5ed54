package com.adventnet.helpdesk;

/**
 * Names the SystemInfoDomain table. WORKSTATIONID is at index 1 and DOMAINID at index 2, in
 * declared order. WORKSTATIONID matches the column name used in SystemInfo.
 */
public final class SYSTEMINFODOMAIN 
{
	/**
	 * Private so no instance exists.
	 */
	private SYSTEMINFODOMAIN()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Systeminfodomain table.
	*
	*/

	public static final  String TABLE = "SystemInfoDomain";

	/**
	 * <p>
	 * This is the column name,used to store the id of the Workstation.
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
	 * This is the column name,used to store the id of aparticular domain.
	 *
	 */
	public static final String DOMAINID = "DOMAINID";

	/**
	* scalar index for DOMAINID column
	*
	*/

   public static final int DOMAINID_IDX = 2;

}
