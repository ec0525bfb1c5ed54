package com.adventnet.helpdesk;

/**
 * Names the TaskDetailsHistory table and its six columns, with scalar indexes 1 to 6 in declared
 * order. HISTORYID is 1, TASKID 2, OPERATIONOWNERID 3, OPERATIONTIME 4, DESCRIPTION 5 and
 * OPERATION 6. HISTORYID is the same name string used in TaskDetailsHistoryDiff.
 */
public final class TASKDETAILSHISTORY 
{
	/**
	 * Prevents instantiation; only the static constants are used.
	 */
	private TASKDETAILSHISTORY()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Taskdetailshistory table.
	*
	*/

	public static final  String TABLE = "TaskDetailsHistory";

	/**
	 * <p>
	 * This is the column name, this will store the Historyid of the Task
	 *
	 */
	public static final String HISTORYID = "HISTORYID";

	/**
	* scalar index for HISTORYID column
	*
	*/

   public static final int HISTORYID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, this will store the Taskid of the Task
	 *
	 */
	public static final String TASKID = "TASKID";

	/**
	* scalar index for TASKID column
	*
	*/

   public static final int TASKID_IDX = 2;

   /**
	 * <p>
	 * This is the column name, this will store the Operationownerid of the Task.
	 *
	 */
	public static final String OPERATIONOWNERID = "OPERATIONOWNERID";

	/**
	* scalar index for OPERATIONOWNERID column
	*
	*/

   public static final int OPERATIONOWNERID_IDX = 3;

   /**
	 * <p>
	 * This is the column name, this will store the Operation time of the Task
	 *
	 */
	public static final String OPERATIONTIME = "OPERATIONTIME";

	/**
	* scalar index for OPERATIONTIME column
	*
	*/

   public static final int OPERATIONTIME_IDX = 4;

   /**
	 * <p>
	 * This is the column name, this will store the Description of the Task.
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
	 * This is the column name, this will store the Operation of the Task.
	 *
	 */
	public static final String OPERATION = "OPERATION";

	/**
	* scalar index for OPERATION column
	*
	*/

   public static final int OPERATION_IDX = 6;

}
