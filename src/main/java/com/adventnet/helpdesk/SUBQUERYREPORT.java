package com.adventnet.helpdesk;

/**
 * Column constants for SubQueryReport, with positions 1 to 7. SUBQUERYID and QUERYID are both
 * marked primary. QUERYID is not null and references QueryReport. The QUERY column holds an SQL
 * statement.
 */
public final class SUBQUERYREPORT {

 /**
  * Holds constants only.
  */
 private SUBQUERYREPORT()
 {
 }

 /**
  * Table name, inlined by callers at compile time.
  */
 public static final String TABLE = "SubQueryReport";

 /*
 * The index position of the column SUBQUERYID in the table.
 */
 public static final int SUBQUERYID_IDX = 1;

 /**
              *	<p> This data type is to store SubQueryID of subquery report.</p>
              * @primary
              */
 public static final String SUBQUERYID= "SUBQUERYID";

 /*
 * The index position of the column QUERYID in the table.
 */
 public static final int QUERYID_IDX = 2;

 /**
              *	<p> This data type is to store QueryID details of subquery report.</p>
              *  @foreignkey QueryReport QueryID
              * @primary
              * @notnull
              */
 public static final String QUERYID= "QUERYID";

 /*
 * The index position of the column QUERY in the table.
 */
 public static final int QUERY_IDX = 3;

 /**
              *	<p> This data type is to store SQL statement of subquery report.</p>
              */
 public static final String QUERY= "QUERY";

 /*
 * The index position of the column MAP2 in the table.
 */
 public static final int MAP2_IDX = 4;

 /**
              *	<p> This data type is to store map2 details of subquery report.</p>
              */
 public static final String MAP2= "MAP2";

 /*
 * The index position of the column GROUPBY in the table.
 */
 public static final int GROUPBY_IDX = 5;

 /**
              *	<p> This data type is to store GroupBy details of subquery report.</p>
              */
 public static final String GROUPBY= "GROUPBY";

 /*
 * The index position of the column ORDERBY in the table.
 */
 public static final int ORDERBY_IDX = 6;

 /**
              *	<p> This data type is to store OrderBy details of subquery report.</p>
              */
 public static final String ORDERBY= "ORDERBY";

 /*
 * The index position of the column TITLE in the table.
 */
 public static final int TITLE_IDX = 7;

 /******* TABLE : SUBQUERYREPORT *******/

 /**
              *	<p> This data type is to store title of subquery report.</p>
              */
 public static final String TITLE= "TITLE";

 /******* TABLE : SUBQUERYREPORT *******/

}
