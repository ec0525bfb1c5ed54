package com.adventnet.helpdesk;

/**
 * Column constants for SubReportMapping, with positions 1 to 5. REPORT_ID references QueryReport.
 * SUBREPORT_ID and MAP2 both reference the SubQueryReport SUBQUERYID and are not null.
 */
public final class SUBREPORTMAPPING {

 /**
  * Never instantiated.
  */
 private SUBREPORTMAPPING()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SubReportMapping";

 /*
 * The index position of the column REPORT_ID in the table.
 */
 public static final int REPORT_ID_IDX = 1;

 /**
              *	<p> This data type is to store ReportID of the subquery report mappin details.</p>
              * @foreignkey QueryReport QUERYID
              * @primary
              * @notnull
              */
 public static final String REPORT_ID= "REPORT_ID";

 /*
 * The index position of the column SUBREPORT_ID in the table.
 */
 public static final int SUBREPORT_ID_IDX = 2;

 /**
              *	<p> This data type is to store SubReportID of the subquery report mappin details.</p>
              * @foreignkey SubQueryReport SUBQUERYID
              * @primary
              * @notnull
              */
 public static final String SUBREPORT_ID= "SUBREPORT_ID";

 /*
 * The index position of the column REPORT_TITLE in the table.
 */
 public static final int REPORT_TITLE_IDX = 3;

 /**
              *	<p> This data type is to store title of the subquery report mappin details.</p>
              *
              */
 public static final String REPORT_TITLE= "REPORT_TITLE";

 /*
 * The index position of the column ICON_FILE in the table.
 */
 public static final int ICON_FILE_IDX = 4;

 /**
              *	<p> This data type is to store icon file name of the subquery report mappin details.</p>
              *
              */
 public static final String ICON_FILE= "ICON_FILE";

 /*
 * The index position of the column MAP2 in the table.
 */
 public static final int MAP2_IDX = 5;

 /******* TABLE : SUBREPORTMAPPING *******/

 /**
              *	<p> This data type is to store annother query report id details of the subquery report mappin details.</p>
              * @foreignkey SubQueryReport SUBQUERYID
              * @notnull
              */
 public static final String MAP2= "MAP2";

 /******* TABLE : SUBREPORTMAPPING *******/

}
