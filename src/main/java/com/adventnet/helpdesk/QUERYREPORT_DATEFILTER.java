/*
 * Names the QueryReport_DateFilter table and its six columns with _IDX values 1 to 6.
 */
package com.adventnet.helpdesk;

public final class QUERYREPORT_DATEFILTER
{
  private QUERYREPORT_DATEFILTER()
  {
  }
  public static final java.lang.String TABLE="QueryReport_DateFilter"; // aim: QueryReport_DateFilter


  public static final java.lang.String REPORTID="REPORTID";
  public static final int REPORTID_IDX=1;

  /**
   * COLUMN_ID is 2 here but 1 in QUERYFILTERCOLUMN and REPORTCOLUMNDETAILS, so each index is only
   * meaningful against this class's TABLE.
   */
  public static final java.lang.String COLUMN_ID="COLUMN_ID";
  public static final int COLUMN_ID_IDX=2;

  public static final java.lang.String TIME_CHOICE="TIME_CHOICE";
  public static final int TIME_CHOICE_IDX=3;

  public static final java.lang.String DATEFILTERTYPE="DATEFILTERTYPE";
  public static final int DATEFILTERTYPE_IDX=4;

  public static final java.lang.String FROM_DATE="FROM_DATE";
  public static final int FROM_DATE_IDX=5;

  public static final java.lang.String TO_DATE="TO_DATE";
  public static final int TO_DATE_IDX=6;
}
