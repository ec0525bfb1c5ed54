/*
 * Names the QueryFilterColumn table and its seven columns, each with an _IDX constant from 1 to 7.
 */
package com.adventnet.helpdesk;

public final class QUERYFILTERCOLUMN
{
  private QUERYFILTERCOLUMN()
  {
  }
  public static final java.lang.String TABLE="QueryFilterColumn"; // aim: QueryFilterColumn


  public static final java.lang.String COLUMN_ID="COLUMN_ID";
  public static final int COLUMN_ID_IDX=1;

  public static final java.lang.String NAME="NAME";
  public static final int NAME_IDX=2;

  public static final java.lang.String ALIAS="ALIAS";
  public static final int ALIAS_IDX=3;

  /**
   * QUERYID is 4 here, 1 in QUERYREPORT and 2 in QUERYREPORTMAPPING; the same column name keeps a
   * separate position in each table class.
   */
  public static final java.lang.String QUERYID="QUERYID";
  public static final int QUERYID_IDX=4;

  public static final java.lang.String SUBQUERYID="SUBQUERYID";
  public static final int SUBQUERYID_IDX=5;

  public static final java.lang.String TYPE_ID="TYPE_ID";
  public static final int TYPE_ID_IDX=6;

  public static final java.lang.String PICKUPQUERY="PICKUPQUERY";
  public static final int PICKUPQUERY_IDX=7;
}
