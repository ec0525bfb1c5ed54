package com.adventnet.helpdesk;

/**
 * Column constants for Solution_Fields, with 21 positions. SOLUTIONID is at 1 and the UDF columns
 * fill 2 to 21. The types are not grouped: LONG1-2 are at 2-3, CHAR1-6 at 4-9, DATE1-2 at 10-11,
 * LONG3-4 at 12-13, CHAR7-12 at 14-19 and DATE3-4 at 20-21. For example, UDF_LONG3 is at 12, not
 * 4. Use the constants rather than assuming an order by type. A new UDF column takes the next free
 * position (22) so that existing indexes stay valid.
 */
public final class SOLUTION_FIELDS {

 /**
  * Never instantiated.
  */
 private SOLUTION_FIELDS()
 {
 }

 /**
  * Table name with an underscore and mixed case. It must match exactly.
  */
 public static final String TABLE = "Solution_Fields";

 /*
 * The index position of the column SOLUTIONID in the table.
 */
 public static final int SOLUTIONID_IDX = 1;

 /**
              * <p> This is foreign key which references SolutionID column of the solution table.
              */
 public static final String SOLUTIONID= "SOLUTIONID";

 /*
 * The index position of the column UDF_LONG1 in the table.
 */
 public static final int UDF_LONG1_IDX = 2;

 /**
              * <p> This column stores custom function field information of long1 type .
              */
 public static final String UDF_LONG1= "UDF_LONG1";

 /*
 * The index position of the column UDF_LONG2 in the table.
 */
 public static final int UDF_LONG2_IDX = 3;

 /**
              * <p> This column stores custom function field information of long2 type .
              */
 public static final String UDF_LONG2= "UDF_LONG2";

 /*
 * The index position of the column UDF_CHAR1 in the table.
 */
 public static final int UDF_CHAR1_IDX = 4;

 /**
              * <p> This column stores custom function field information of char1 type .
              */
 public static final String UDF_CHAR1= "UDF_CHAR1";

 /*
 * The index position of the column UDF_CHAR2 in the table.
 */
 public static final int UDF_CHAR2_IDX = 5;

 /**
              * <p> This column stores custom function field information of char2 type.
              */
 public static final String UDF_CHAR2= "UDF_CHAR2";

 /*
 * The index position of the column UDF_CHAR3 in the table.
 */
 public static final int UDF_CHAR3_IDX = 6;

 /**
              * <p> This column stores custom function field information of char3 type.
              */
 public static final String UDF_CHAR3= "UDF_CHAR3";

 /*
 * The index position of the column UDF_CHAR4 in the table.
 */
 public static final int UDF_CHAR4_IDX = 7;

 /**
              * <p> This column stores custom function field information of char4 type .
              */
 public static final String UDF_CHAR4= "UDF_CHAR4";

 /*
 * The index position of the column UDF_CHAR5 in the table.
 */
 public static final int UDF_CHAR5_IDX = 8;

 /**
              * <p> This column stores custom function field information of char5 type .
              */
 public static final String UDF_CHAR5= "UDF_CHAR5";

 /*
 * The index position of the column UDF_CHAR6 in the table.
 */
 public static final int UDF_CHAR6_IDX = 9;

 /**
              * <p> This column stores custom function field information of char6 type .
              */
 public static final String UDF_CHAR6= "UDF_CHAR6";

 /*
 * The index position of the column UDF_DATE1 in the table.
 */
 public static final int UDF_DATE1_IDX = 10;

 /**
              * <p> This column stores custom function field information of date1 type.
              */
 public static final String UDF_DATE1= "UDF_DATE1";

 /*
 * The index position of the column UDF_DATE2 in the table.
 */
 public static final int UDF_DATE2_IDX = 11;

 /**
              * <p> This column stores custom function field information of date2 type.
              */
 public static final String UDF_DATE2= "UDF_DATE2";

 /*
 * The index position of the column UDF_LONG3 in the table.
 */
 public static final int UDF_LONG3_IDX = 12;

 /**
              * <p> This column stores custom function field information of long3 type .
              */
 public static final String UDF_LONG3= "UDF_LONG3";

 /*
 * The index position of the column UDF_LONG4 in the table.
 */
 public static final int UDF_LONG4_IDX = 13;

 /**
              * <p> This column stores custom function field information of long4 type.
              */
 public static final String UDF_LONG4= "UDF_LONG4";

 /*
 * The index position of the column UDF_CHAR7 in the table.
 */
 public static final int UDF_CHAR7_IDX = 14;

 /**
              * <p> This column stores custom function field information of char7 type.
              */
 public static final String UDF_CHAR7= "UDF_CHAR7";

 /*
 * The index position of the column UDF_CHAR8 in the table.
 */
 public static final int UDF_CHAR8_IDX = 15;

 /**
              * <p> This column stores custom function field information of char8 type.
              */
 public static final String UDF_CHAR8= "UDF_CHAR8";

 /*
 * The index position of the column UDF_CHAR9 in the table.
 */
 public static final int UDF_CHAR9_IDX = 16;

 /**
              * <p> This column stores custom function field information of char9 type.
              */
 public static final String UDF_CHAR9= "UDF_CHAR9";

 /*
 * The index position of the column UDF_CHAR10 in the table.
 */
 public static final int UDF_CHAR10_IDX = 17;

 /**
              * <p> This column stores custom function field information of char10 type.
              */
 public static final String UDF_CHAR10= "UDF_CHAR10";

 /*
 * The index position of the column UDF_CHAR11 in the table.
 */
 public static final int UDF_CHAR11_IDX = 18;

 /**
              * <p> This column stores custom function field information of char11 type.
              */
 public static final String UDF_CHAR11= "UDF_CHAR11";

 /*
 * The index position of the column UDF_CHAR12 in the table.
 */
 public static final int UDF_CHAR12_IDX = 19;

 /**
              * <p> This column stores custom function field information of char12 type.
              */
 public static final String UDF_CHAR12= "UDF_CHAR12";

 /*
 * The index position of the column UDF_DATE3 in the table.
 */
 public static final int UDF_DATE3_IDX = 20;

 /**
              * <p> This column stores custom function field information of date3 type.
              */
 public static final String UDF_DATE3= "UDF_DATE3";

 /*
 * The index position of the column UDF_DATE4 in the table.
 */
 public static final int UDF_DATE4_IDX = 21;

 /******* TABLE : SOLUTION_FIELDS *******/

 /**
              * <p> This column stores custom function field information of date4 type.
              */
 public static final String UDF_DATE4= "UDF_DATE4";

 /******* TABLE : SOLUTION_FIELDS *******/

}
