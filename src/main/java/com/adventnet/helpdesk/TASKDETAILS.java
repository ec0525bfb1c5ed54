package com.adventnet.helpdesk;

/**
 * Names the TaskDetails table and its fifteen columns, with scalar indexes 1 to 15 in declared
 * order. TASKID is 1, CREATEDBY 2, OWNERID 3 and CREATEDDATE 4. The scheduled start and end times
 * are 5 and 6, and the actual start and end times are 7 and 8. TITLE, DESCRIPTION and COMMENTS are
 * 9 to 11, MODULE is 12 and STATUSID is 13. NOTIFYBEFORE and REMINDBEFORE close the list at 14 and
 * 15. Inserting a column anywhere before REMINDBEFORE shifts all the indexes after it and breaks
 * callers that read by index. New columns belong at the end, starting at index 16. TASKID uses the
 * same name string as in TaskDetailsHistory, TaskDetailsReminder, TaskScheduleReminder and
 * TaskTable, and every value here is copied into callers at compile time.
 */
public final class TASKDETAILS 
{
	/**
	 * Private so the constant holder is never instantiated.
	 */
	private TASKDETAILS()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Taskdetails table.
	*
	*/

	public static final  String TABLE = "TaskDetails";

	/**
	 * <p>
	 * This is the column name, this will hold id of a task. 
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
	 * This is the column name, this will hold createdby id.
	 *
	 */
	public static final String CREATEDBY = "CREATEDBY";

	/**
	* scalar index for CREATEDBY column
	*
	*/

   public static final int CREATEDBY_IDX = 2;

   /**
	 * <p>
	 * This is the column name, Will hold holds the owner id 
	 *
	 */
	public static final String OWNERID = "OWNERID";

	/**
	* scalar index for OWNERID column
	*
	*/

   public static final int OWNERID_IDX = 3;

   /**
	 * <p>
	 * This is the column name, This will hold the the Createed date for the given task. 
	 *
	 */
	public static final String CREATEDDATE = "CREATEDDATE";

	/**
	* scalar index for CREATEDDATE column
	*
	*/

   public static final int CREATEDDATE_IDX = 4;

   /**
	 * <p>
	 * This is the column name, This will hold the the Start TimeDate 
	 *
	 */
	public static final String SCHEDULEDSTARTTIME = "SCHEDULEDSTARTTIME";

	/**
	* scalar index for SCHEDULEDSTARTTIME column
	*
	*/

   public static final int SCHEDULEDSTARTTIME_IDX = 5;

   /**
	 * <p>
	 * This is the column name,This will hold the the End Time Date
	 *
	 */
	public static final String SCHEDULEDENDTIME = "SCHEDULEDENDTIME";

	/**
	* scalar index for SCHEDULEDENDTIME column
	*
	*/

   public static final int SCHEDULEDENDTIME_IDX = 6;

   /**
	 * <p>
	 * This is the column name, This will Actual Start Time of LongTask. 
	 *
	 */
	public static final String ACTUALSTARTTIME = "ACTUALSTARTTIME";

	/**
	* scalar index for ACTUALSTARTTIME column
	*
	*/

   public static final int ACTUALSTARTTIME_IDX = 7;

   /**
	 * <p>
	 * This is the column name,  This will Hold the Actual End Time ofLong Task. 
	 *
	 */
	public static final String ACTUALENDTIME = "ACTUALENDTIME";

	/**
	* scalar index for ACTUALENDTIME column
	*
	*/

   public static final int ACTUALENDTIME_IDX = 8;

   /**
	 * <p>
	 * This is the column name,  This table will hold the tile of theTask. 
	 *
	 */
	public static final String TITLE = "TITLE";

	/**
	* scalar index for TITLE column
	*
	*/

   public static final int TITLE_IDX = 9;

   /**
	 * <p>
	 * This is the column name, This Table will Hold the Descriptionof the Task. 
	 *
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	* scalar index for DESCRIPTION column
	*
	*/

   public static final int DESCRIPTION_IDX = 10;

   /**
	 * <p>
	 * This is the column name, This will hold the Comments of theTask. 
	 *
	 */
	public static final String COMMENTS = "COMMENTS";

	/**
	* scalar index for COMMENTS column
	*
	*/

   public static final int COMMENTS_IDX = 11;

   /**
	 * <p>
	 * This is the column name, Long Task is used for Tasks whichtakes long hours to complete. 
	 *
	 */
	public static final String MODULE = "MODULE";

	/**
	* scalar index for MODULE column
	*
	*/

   public static final int MODULE_IDX = 12;

   /**
	 * <p>
	 * This is the column name, Status is Used to identify if theTask is in Active State or Complete State. 
	 *
	 */
	public static final String STATUSID = "STATUSID";

	/**
	* scalar index for STATUSID column
	*
	*/

   public static final int STATUSID_IDX = 13;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String NOTIFYBEFORE = "NOTIFYBEFORE";

	/**
	* scalar index for NOTIFYBEFORE column
	*
	*/

   public static final int NOTIFYBEFORE_IDX = 14;

   /**
	 * <p>
	 * This is the column name, Notify Before is used when the User needs to know when the Task is about to complete, Remind Before is Used when they want to Notify the User about the time of when the task is going to complete. 
	 *
	 */
	public static final String REMINDBEFORE = "REMINDBEFORE";

	/**
	* scalar index for REMINDBEFORE column
	*
	*/

   public static final int REMINDBEFORE_IDX = 15;

}
