package com.adventnet.helpdesk;

/**
 * Names the TaskDetailsReminder table. TASKID is at index 1 and INSTANCE_ID at index 2. It has the
 * same column names as TaskScheduleReminder.
 */
public final class TASKDETAILSREMINDER 
{
	/**
	 * Blocks instantiation.
	 */
	private TASKDETAILSREMINDER()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Taskdetailsreminder table.
	*
	*/

	public static final  String TABLE = "TaskDetailsReminder";

	/**
	 * <p>
	 * This is the column name.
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
	 * This is the column name.
	 *
	 */
	public static final String INSTANCE_ID = "INSTANCE_ID";

	/**
	* scalar index for INSTANCE_ID column
	*
	*/

   public static final int INSTANCE_ID_IDX = 2;

}
