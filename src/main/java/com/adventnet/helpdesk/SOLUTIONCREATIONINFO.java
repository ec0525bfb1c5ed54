package com.adventnet.helpdesk;

/**
 * Column constants for SolutionCreationInfo, pairing a solution id (position 1) with its creator
 * (position 2).
 */
public final class SOLUTIONCREATIONINFO {

 /**
  * Holds constants only.
  */
 private SOLUTIONCREATIONINFO()
 {
 }

 /**
  * Exact table name, kept in step with the schema.
  */
 public static final String TABLE = "SolutionCreationInfo";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 1;

 /**
              * <p> Solution id identification.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column CREATEDBY in the table.
 */
 public static final int CREATEDBY_IDX = 2;

 /******* TABLE : SOLUTIONCREATIONINFO *******/

 /**
              * <p> Solution created by.
              */
 public static final String CREATEDBY= "CREATEDBY";

 /******* TABLE : SOLUTIONCREATIONINFO *******/

}
