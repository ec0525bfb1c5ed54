package com.adventnet.helpdesk;

/**
 * Column constants for Solution_Keywords. KEYWORDID is at 1, SOLUTIONID at 2 and KEYWORD at 3.
 */
public final class SOLUTION_KEYWORDS {

 /**
  * Holds constants only.
  */
 private SOLUTION_KEYWORDS()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "Solution_Keywords";

 /*
 * The index position of the column KEYWORDID in the table.
 */
 public static final int KEYWORDID_IDX = 1;

 /**
              * <p> Keywords identification.
              */
 public static final String KEYWORDID= "KEYWORDID";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 2;

 /**
              * <p> Solution id of the keyword.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column KEYWORD in the table.
 */
 public static final int KEYWORD_IDX = 3;

 /******* TABLE : SOLUTION_KEYWORDS *******/

 /**
              * <p> Keywords unique identification.
              */
 public static final String KEYWORD= "KEYWORD";

 /******* TABLE : SOLUTION_KEYWORDS *******/

}
