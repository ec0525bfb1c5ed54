package com.adventnet.helpdesk;

/**
 * Names the SWorkOrder table and its seven columns, with scalar indexes 1 to 7 in declared order.
 * WORKORDERID is 1 and WORKSTATIONID is 7. The WORKORDERID name string also appears in
 * SWorkOrderAttachment, SWorkOrderStates, SWorkOrder_Fields and SWorkOrder_Product. Changing a
 * value here requires recompiling the callers that inline it.
 */
public final class SWORKORDER 
{
	/**
	 * Blocks instantiation of the constant holder.
	 */
	private SWORKORDER()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Sworkorder table.
	*
	*/

	public static final  String TABLE = "SWorkOrder";

	/**
	 * <p>
	 * This is the column name,used to store the id of  the Sworkorder.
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
	 * This is the column name,used to store the id of theRequester.
	 *
	 */
	public static final String REQUESTERID = "REQUESTERID";

	/**
	* scalar index for REQUESTERID column
	*
	*/

   public static final int REQUESTERID_IDX = 2;

   /**
	 * <p>
	 * This is the column name,used to store the created time ofthe sworkorder.
	 *
	 */
	public static final String CREATEDTIME = "CREATEDTIME";

	/**
	* scalar index for CREATEDTIME column
	*
	*/

   public static final int CREATEDTIME_IDX = 3;

   /**
	 * <p>
	 * This is the column name, used to store the title ofthe Software ...
	 *
	 */
	public static final String TITLE = "TITLE";

	/**
	* scalar index for TITLE column
	*
	*/

   public static final int TITLE_IDX = 4;

   /**
	 * <p>
	 * This is the column name,used to store the description ofthe Sworkorder.
	 *
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	* scalar index for DESCRIPTION column
	*
	*/

   public static final int DESCRIPTION_IDX = 5;

   /**
	 * <p>
	 * This is the column name,used to store the id of themode.
	 *
	 */
	public static final String MODEID = "MODEID";

	/**
	* scalar index for MODEID column
	*
	*/

   public static final int MODEID_IDX = 6;

   /**
	 * <p>
	 * This is the column name,used to store the id of theWorkstation.
	 *
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/**
	* scalar index for WORKSTATIONID column
	*
	*/

   public static final int WORKSTATIONID_IDX = 7;

}
