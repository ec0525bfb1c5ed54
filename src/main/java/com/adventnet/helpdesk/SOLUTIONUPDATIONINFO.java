package com.adventnet.helpdesk;

/**
 * Column constants for SolutionUpdationInfo, pairing a solution id with the last updater at
 * positions 1 and 2.
 */
public final class SOLUTIONUPDATIONINFO {

 /**
  * Holds constants only.
  */
 private SOLUTIONUPDATIONINFO()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SolutionUpdationInfo";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 1;

 /**
              * <p> Solution id.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column LASTUPDATEDBY in the table.
 */
 public static final int LASTUPDATEDBY_IDX = 2;

 /******* TABLE : SOLUTIONUPDATIONINFO *******/

 /**
              * <p> Last updated by .
              */
 public static final String LASTUPDATEDBY= "LASTUPDATEDBY";

 /******* TABLE : SOLUTIONUPDATIONINFO *******/

}
