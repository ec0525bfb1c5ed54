package com.adventnet.helpdesk;

/**
 * Names the TaskScheduleReminder table. TASKID is at index 1 and INSTANCE_ID at index 2, the same
 * column layout as TaskDetailsReminder under a different table name.
 */
public final class TASKSCHEDULEREMINDER 
{
	/**
	 * Private so this class holds constants only.
	 */
	private TASKSCHEDULEREMINDER()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Taskschedulereminder table.
	*
	*/

	public static final  String TABLE = "TaskScheduleReminder";

	/**
	 * <p>
	 * This is the column name, This table will hold th id of the Task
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
	 * This is the column name, This table will hold the id of the Instance. 
	 *
	 */
	public static final String INSTANCE_ID = "INSTANCE_ID";

	/**
	* scalar index for INSTANCE_ID column
	*
	*/

   public static final int INSTANCE_ID_IDX = 2;

}
