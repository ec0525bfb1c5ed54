package com.adventnet.helpdesk;

/**
 * Column constants for Solution, with 1-based positions from 1 to 7. SOLUTIONID is the primary
 * key, and the other solution tables below carry it as a column.
 */
public final class SOLUTION {

 /**
  * Private so the class cannot be instantiated.
  */
 private SOLUTION()
 {
 }

 /**
  * Changing this string changes which table every caller addresses once they are recompiled.
  */
 public static final String TABLE = "Solution";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 1;

 /**
              *  <p> Solution ID is a unique Identifier which defines the Solution ID's value.
              * @unique
              * @primary
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column TITLE in the table.
 */
 public static final int TITLE_IDX = 2;

 /**
              * <p> Title for the solution.
              */
 public static final String TITLE= "TITLE";

 /*
 * The index position of the column DESCRIPTION in the table.
 */
 public static final int DESCRIPTION_IDX = 3;

 /**
              * <p> Description of the solution.
              */
 public static final String DESCRIPTION= "DESCRIPTION";

 /*
 * The index position of the column TOPICID in the table.
 */
 public static final int TOPICID_IDX = 4;

 /**
              * <p> Topic ID of the solution.
              */
 public static final String TOPICID= "TOPICID";

 /*
 * The index position of the column SOLUTIONTYPE in the table.
 */
 public static final int SOLUTIONTYPE_IDX = 5;

 /**
              * <p> Solution type of Kbase.
              */
 public static final String SOLUTIONTYPE= "SOLUTIONTYPE";

 /*
 * The index position of the column STATUSID in the table.
 */
 public static final int STATUSID_IDX = 6;

 /**
              * <p> Status id of Kbase.
              */
 public static final String STATUSID= "STATUSID";

 /*
 * The index position of the column ATTACHMENTS in the table.
 */
 public static final int ATTACHMENTS_IDX = 7;

 /******* TABLE : SOLUTION *******/

 /**
              * <p> Attachments for the solution.
              */
 public static final String ATTACHMENTS= "ATTACHMENTS";

 /******* TABLE : SOLUTION *******/

}
