package com.adventnet.helpdesk;

/**
 * Column constants for SolutionRI, a two-column table. ITEMID is at position 1 and SOLUTIONID at
 * position 2.
 */
public final class SOLUTIONRI {

 /**
  * Holds constants only.
  */
 private SOLUTIONRI()
 {
 }

 /**
  * Exact table name as the schema spells it.
  */
 public static final String TABLE = "SolutionRI";

 /*
 * The index position of the column ITEMID in the table.
 */
 public static final int ITEMID_IDX = 1;

 /**
              * <p> Item id.
              */
 public static final String ITEMID= "ITEMID";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 2;

 /******* TABLE : SOLUTIONRI *******/

 /**
              * <p> Solution id which is related.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /******* TABLE : SOLUTIONRI *******/

}
