package com.adventnet.helpdesk;

/**
 * Column constants for SubReportDisplayItems, keyed by REPORTID and SUBREPORT_ID (both primary and
 * not null). DISPLAY_ORDER, at 3, orders the subreports within a main report.
 */
public final class SUBREPORTDISPLAYITEMS {

 /**
  * Holds constants only.
  */
 private SUBREPORTDISPLAYITEMS()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SubReportDisplayItems";

 /*
 * The index position of the column REPORTID in the table.
 */
 public static final int REPORTID_IDX = 1;

 /**
              *	<p> This data type is to store ReportID of the subquery report mappin details.</p>
              * @foreignkey MainReportDetails REPORTID
              * @primary
              * @notnull
              */
 public static final String REPORTID= "REPORTID";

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
 * The index position of the column DISPLAY_ORDER in the table.
 */
 public static final int DISPLAY_ORDER_IDX = 3;

 /******* TABLE : SUBREPORTDISPLAYITEMS *******/

 /**
              *	<p> This data type is to store display order details of subreports in main report.</p>
              */
 public static final String DISPLAY_ORDER= "DISPLAY_ORDER";

 /******* TABLE : SUBREPORTDISPLAYITEMS *******/

}
