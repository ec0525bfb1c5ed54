package com.adventnet.helpdesk;

/**
 * Column constants for SolutionInfo, with positions 1 to 5. NOOFHITS, ISPUBLIC and the two time
 * columns sit beside SOLUTIONID.
 */
public final class SOLUTIONINFO {

 /**
  * Never instantiated.
  */
 private SOLUTIONINFO()
 {
 }

 /**
  * Table name string. Callers inline it at compile time.
  */
 public static final String TABLE = "SolutionInfo";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 1;

 /**
              * <p> Solution id identification.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column NOOFHITS in the table.
 */
 public static final int NOOFHITS_IDX = 2;

 /**
              * <p> Specifies the total number of hits of the solution .
              */
 public static final String NOOFHITS= "NOOFHITS";

 /*
 * The index position of the column ISPUBLIC in the table.
 */
 public static final int ISPUBLIC_IDX = 3;

 /**
              * <p> Solution type.
              */
 public static final String ISPUBLIC= "ISPUBLIC";

 /*
 * The index position of the column CREATEDTIME in the table.
 */
 public static final int CREATEDTIME_IDX = 4;

 /**
              * <p> Solution created time.
              */
 public static final String CREATEDTIME= "CREATEDTIME";

 /*
 * The index position of the column LASTUPDATEDTIME in the table.
 */
 public static final int LASTUPDATEDTIME_IDX = 5;

 /******* TABLE : SOLUTIONINFO *******/

 /**
              * <p> Solution last updated date and time.
              */
 public static final String LASTUPDATEDTIME= "LASTUPDATEDTIME";

 /******* TABLE : SOLUTIONINFO *******/

}
