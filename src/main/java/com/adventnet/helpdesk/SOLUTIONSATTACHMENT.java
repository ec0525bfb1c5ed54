package com.adventnet.helpdesk;

/**
 * Column constants for SolutionsAttachment. ATTACHMENTID is at position 1 and SOLUTIONID at
 * position 2.
 */
public final class SOLUTIONSATTACHMENT {

 /**
  * Private so the class is never instantiated.
  */
 private SOLUTIONSATTACHMENT()
 {
 }

 /**
  * Note the plural "Solutions" in the table name.
  */
 public static final String TABLE = "SolutionsAttachment";

 /*
 * The index position of the column ATTACHMENTID in the table.
 */
 public static final int ATTACHMENTID_IDX = 1;

 /**
              * <p> This is attachment id of the solution.
              */
 public static final String ATTACHMENTID= "ATTACHMENTID";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 2;

 /******* TABLE : SOLUTIONSATTACHMENT *******/

 /**
              * <p> This column is to store solution id.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /******* TABLE : SOLUTIONSATTACHMENT *******/

}
