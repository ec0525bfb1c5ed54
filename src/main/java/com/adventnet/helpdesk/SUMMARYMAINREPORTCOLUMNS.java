package com.adventnet.helpdesk;

/**
 * Column constants for SummaryMainReportColumns. REPORTID and COLUMN_ID together form the primary
 * key. REPORTID references SummaryMainReportDetails.
 */
public final class SUMMARYMAINREPORTCOLUMNS {

 /**
  * Holds constants only.
  */
 private SUMMARYMAINREPORTCOLUMNS()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SummaryMainReportColumns";

 /*
 * The index position of the column REPORTID in the table.
 */
 public static final int REPORTID_IDX = 1;

 /**
              *	<p> This data type is to store ReportID of the summary report columns.</p>
              * @foreignkey SummaryMainReportDetails REPORTID
              * @primary
              * @notnull
              */
 public static final String REPORTID= "REPORTID";

 /*
 * The index position of the column COLUMN_ID in the table.
 */
 public static final int COLUMN_ID_IDX = 2;

 /******* TABLE : SUMMARYMAINREPORTCOLUMNS *******/

 /**
              *	<p> This data type is to store columnID of the summary report columns.</p>
              * @primary
              * @notnull
              */
 public static final String COLUMN_ID= "COLUMN_ID";

 /******* TABLE : SUMMARYMAINREPORTCOLUMNS *******/

}
