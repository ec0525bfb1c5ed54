package com.adventnet.helpdesk;

/**
 * Names the SystemInfoRequester table. WORKSTATIONOWNERID is at index 1 and ASSOCIATEDOWNERID at
 * index 2, in declared order. Both names are distinct strings, so they cannot be swapped or
 * merged.
 */
public final class SYSTEMINFOREQUESTER 
{
	/**
	 * Private so only the static constants are used.
	 */
	private SYSTEMINFOREQUESTER()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Systeminforequester table.
	*
	*/

	public static final  String TABLE = "SystemInfoRequester";

	/**
	 * <p>
	 * This is the column name, used to store the id of theworkstation owner.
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
	 * This is the column name,used to store the associateId of the workstation owner.
	 *
	 */
	public static final String ASSOCIATEDOWNERID = "ASSOCIATEDOWNERID";

	/**
	* scalar index for ASSOCIATEDOWNERID column
	*
	*/

   public static final int ASSOCIATEDOWNERID_IDX = 2;

}
