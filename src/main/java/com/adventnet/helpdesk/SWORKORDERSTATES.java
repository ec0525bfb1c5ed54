package com.adventnet.helpdesk;

/**
 * Names the SWorkOrderStates table and its nine columns, with scalar indexes 1 to 9 in declared
 * order. WORKORDERID is 1, followed by CATEGORYID, SUBCATEGORYID, ITEMID, OWNERID, QUEUEID,
 * STATUSID and PRIORITYID, with LEVELID last at 9. Inserting a column in the middle would shift
 * every index after it, which breaks callers that read by index.
 */
public final class SWORKORDERSTATES 
{
	/**
	 * Private so only the static constants are used.
	 */
	private SWORKORDERSTATES()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Sworkorderstates table.
	*
	*/

	public static final  String TABLE = "SWorkOrderStates";

	/**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String WORKORDERID = "WORKORDERID";

	/**
	* scalar index for WORKORDERID column
	*
	*/

   public static final int WORKORDERID_IDX = 1;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String CATEGORYID = "CATEGORYID";

	/**
	* scalar index for CATEGORYID column
	*
	*/

   public static final int CATEGORYID_IDX = 2;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String SUBCATEGORYID = "SUBCATEGORYID";

	/**
	* scalar index for SUBCATEGORYID column
	*
	*/

   public static final int SUBCATEGORYID_IDX = 3;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String ITEMID = "ITEMID";

	/**
	* scalar index for ITEMID column
	*
	*/

   public static final int ITEMID_IDX = 4;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String OWNERID = "OWNERID";

	/**
	* scalar index for OWNERID column
	*
	*/

   public static final int OWNERID_IDX = 5;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String QUEUEID = "QUEUEID";

	/**
	* scalar index for QUEUEID column
	*
	*/

   public static final int QUEUEID_IDX = 6;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String STATUSID = "STATUSID";

	/**
	* scalar index for STATUSID column
	*
	*/

   public static final int STATUSID_IDX = 7;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String PRIORITYID = "PRIORITYID";

	/**
	* scalar index for PRIORITYID column
	*
	*/

   public static final int PRIORITYID_IDX = 8;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String LEVELID = "LEVELID";

	/**
	* scalar index for LEVELID column
	*
	*/

   public static final int LEVELID_IDX = 9;

}
