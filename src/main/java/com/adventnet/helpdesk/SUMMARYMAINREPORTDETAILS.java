package com.adventnet.helpdesk;

/**
 * Column constants for SummaryMainReportDetails, with positions 1 to 6. REPORTID is unique and
 * primary, and SummaryMainReportColumns refers to it.
 */
public final class SUMMARYMAINREPORTDETAILS {

 /**
  * Never instantiated.
  */
 private SUMMARYMAINREPORTDETAILS()
 {
 }

 /**
  * Table name, inlined by callers at compile time.
  */
 public static final String TABLE = "SummaryMainReportDetails";

 /*
 * The index position of the column REPORTID in the table.
 */
 public static final int REPORTID_IDX = 1;

 /**
              *	<p> This data type is to store ReportID of the summary report details.</p>
              * @unique
              * @primary
              */
 public static final String REPORTID= "REPORTID";

 /*
 * The index position of the column REPORT_TITLE in the table.
 */
 public static final int REPORT_TITLE_IDX = 2;

 /**
              *	<p> This data type is to store title of the summary report details.</p>
              *
              */
 public static final String REPORT_TITLE= "REPORT_TITLE";

 /*
 * The index position of the column PARAM_COLUMN in the table.
 */
 public static final int PARAM_COLUMN_IDX = 3;

 /**
              *	<p> This data type is to store column paramenter details of the summary report.</p>
              *
              */
 public static final String PARAM_COLUMN= "PARAM_COLUMN";

 /*
 * The index position of the column MODULE_ID in the table.
 */
 public static final int MODULE_ID_IDX = 4;

 /**
              *	<p> This data type is to store ModuleID details of the summary report.</p>
              *
              */
 public static final String MODULE_ID= "MODULE_ID";

 /*
 * The index position of the column HEADER_COLUMN in the table.
 */
 public static final int HEADER_COLUMN_IDX = 5;

 /**
              *	<p> This data type is to store column header details of the summary report.</p>
              *
              */
 public static final String HEADER_COLUMN= "HEADER_COLUMN";

 /*
 * The index position of the column ICON_FILE in the table.
 */
 public static final int ICON_FILE_IDX = 6;

 /******* TABLE : SUMMARYMAINREPORTDETAILS *******/

 /**
              *	<p> This data type is to store file name details of the summary report.</p>
              *
              */
 public static final String ICON_FILE= "ICON_FILE";

 /******* TABLE : SUMMARYMAINREPORTDETAILS *******/

}
