package com.adventnet.helpdesk;

/**
 * Column constants for Sol_CommentHistory, with positions 1 to 7. HISTORYID is the primary key,
 * and each row records a solution, its updater, comments, time, status and operation.
 */
public final class SOL_COMMENTHISTORY {

 /**
  * Private so the class cannot be instantiated.
  */
 private SOL_COMMENTHISTORY()
 {
 }

 /**
  * Exact table name as spelled in the schema.
  */
 public static final String TABLE = "Sol_CommentHistory";

 /*
 * The index position of the column HISTORYID in the table.
 */
 public static final int HISTORYID_IDX = 1;

 /**
              * <p> History ID is a unique Identifier which defines the Comment's value.
              * @unique
              * @primary
              */
 public static final String HISTORYID= "HISTORYID";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 2;

 /**
              * <p> solutionID.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column UPDATEDBY in the table.
 */
 public static final int UPDATEDBY_IDX = 3;

 /**
              * <p> This data type is to store user name who has updated solution comment history.
              */
 public static final String UPDATEDBY= "UPDATEDBY";

 /*
 * The index position of the column COMMENTS in the table.
 */
 public static final int COMMENTS_IDX = 4;

 /**
              * <p> Comments of the solution in history.
              */
 public static final String COMMENTS= "COMMENTS";

 /*
 * The index position of the column UPDATEDTIME in the table.
 */
 public static final int UPDATEDTIME_IDX = 5;

 /**
              * <p> Updated time of comment.
              */
 public static final String UPDATEDTIME= "UPDATEDTIME";

 /*
 * The index position of the column STATUSID in the table.
 */
 public static final int STATUSID_IDX = 6;

 /**
              * <p> statusID.
              */
 public static final String STATUSID= "STATUSID";

 /*
 * The index position of the column OPERATION in the table.
 */
 public static final int OPERATION_IDX = 7;

 /******* TABLE : SOL_COMMENTHISTORY *******/

 /**
              * <p> Operation.
              */
 public static final String OPERATION= "OPERATION";

 /******* TABLE : SOL_COMMENTHISTORY *******/

}
