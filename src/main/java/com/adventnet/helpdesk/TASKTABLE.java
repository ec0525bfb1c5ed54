package com.adventnet.helpdesk;

/**
 * Names the TaskTable table and its seven columns, with scalar indexes 1 to 7 in declared order.
 * TASKID is 1, TASKDATE 2, TASKTEXT 3, USERID 4, TASKSTATUS 5, MODULE 6 and REMINDBEFORE 7. MODULE
 * and REMINDBEFORE use the same name strings as in TaskDetails, but they sit at different indexes
 * there, 12 and 15.
 */
public final class TASKTABLE 
{
	/**
	 * Prevents instantiation of the constant holder.
	 */
	private TASKTABLE()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Tasktable table.
	*
	*/

	public static final  String TABLE = "TaskTable";

	/**
	 * <p>
	 * This is the column name, id of the task.
	 *
	 */
	public static final String TASKID = "TASKID";

	/**
	* scalar index for TASKID column
	*
	*/

   public static final int TASKID_IDX = 1;

   /**
	 * <p>
	 * This is the column name,task scheduledTime
	 *
	 */
	public static final String TASKDATE = "TASKDATE";

	/**
	* scalar index for TASKDATE column
	*
	*/

   public static final int TASKDATE_IDX = 2;

   /**
	 * <p>
	 * This is the column name, title of task
	 *
	 */
	public static final String TASKTEXT = "TASKTEXT";

	/**
	* scalar index for TASKTEXT column
	*
	*/

   public static final int TASKTEXT_IDX = 3;

   /**
	 * <p>
	 * This is the column name, id of the user whom user is assigned
	 *
	 */
	public static final String USERID = "USERID";

	/**
	* scalar index for USERID column
	*
	*/

   public static final int USERID_IDX = 4;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String TASKSTATUS = "TASKSTATUS";

	/**
	* scalar index for TASKSTATUS column
	*
	*/

   public static final int TASKSTATUS_IDX = 5;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String MODULE = "MODULE";

	/**
	* scalar index for MODULE column
	*
	*/

   public static final int MODULE_IDX = 6;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String REMINDBEFORE = "REMINDBEFORE";

	/**
	* scalar index for REMINDBEFORE column
	*
	*/

   public static final int REMINDBEFORE_IDX = 7;

}
