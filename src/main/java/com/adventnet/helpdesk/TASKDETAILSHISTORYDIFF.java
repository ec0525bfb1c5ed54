package com.adventnet.helpdesk;

/**
 * Names the TaskDetailsHistoryDiff table and its five columns, with scalar indexes 1 to 5 in
 * declared order. HISTORYDIFFID is 1 and HISTORYID 2, followed by COLUMNNAME, PREV_VALUE and
 * CURRENT_VALUE at 3 to 5. HISTORYID matches the column name in TaskDetailsHistory.
 */
public final class TASKDETAILSHISTORYDIFF 
{
	/**
	 * Private so no instance exists.
	 */
	private TASKDETAILSHISTORYDIFF()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Taskdetailshistorydiff table.
	*
	*/

	public static final  String TABLE = "TaskDetailsHistoryDiff";

	/**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String HISTORYDIFFID = "HISTORYDIFFID";

	/**
	* scalar index for HISTORYDIFFID column
	*
	*/

   public static final int HISTORYDIFFID_IDX = 1;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String HISTORYID = "HISTORYID";

	/**
	* scalar index for HISTORYID column
	*
	*/

   public static final int HISTORYID_IDX = 2;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String COLUMNNAME = "COLUMNNAME";

	/**
	* scalar index for COLUMNNAME column
	*
	*/

   public static final int COLUMNNAME_IDX = 3;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String PREV_VALUE = "PREV_VALUE";

	/**
	* scalar index for PREV_VALUE column
	*
	*/

   public static final int PREV_VALUE_IDX = 4;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String CURRENT_VALUE = "CURRENT_VALUE";

	/**
	* scalar index for CURRENT_VALUE column
	*
	*/

   public static final int CURRENT_VALUE_IDX = 5;

}
