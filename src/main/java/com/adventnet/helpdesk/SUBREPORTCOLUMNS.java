package com.adventnet.helpdesk;

/**
 * Column constants for SubReportColumns. SUBREPORT_ID (1) references the SubQueryReport
 * SUBQUERYID, and COLUMN_ID (2) is not null.
 */
public final class SUBREPORTCOLUMNS {

 /**
  * Never instantiated.
  */
 private SUBREPORTCOLUMNS()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SubReportColumns";

 /*
 * The index position of the column SUBREPORT_ID in the table.
 */
 public static final int SUBREPORT_ID_IDX = 1;

 /**
              *	<p> This data type is to store SubReportID of subquery report columns.</p>
              * @foreignkey SubQueryReport SUBQUERYID
              * @primary
              * @notnull
              */
 public static final String SUBREPORT_ID= "SUBREPORT_ID";

 /*
 * The index position of the column COLUMN_ID in the table.
 */
 public static final int COLUMN_ID_IDX = 2;

 /******* TABLE : SUBREPORTCOLUMNS *******/

 /**
              *	<p> This data type is to store columnID of subquery report</p>
              * @notnull
              */
 public static final String COLUMN_ID= "COLUMN_ID";

 /******* TABLE : SUBREPORTCOLUMNS *******/

}
