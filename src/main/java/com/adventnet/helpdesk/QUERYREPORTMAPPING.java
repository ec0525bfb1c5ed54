/*
 * Names the QueryReportMapping table and its two columns, REPORTID at 1 and QUERYID at 2, as
 * static constants in a class with no public constructor.
 */
package com.adventnet.helpdesk;

public final class QUERYREPORTMAPPING
{
  private QUERYREPORTMAPPING()
  {
  }
  public static final java.lang.String TABLE="QueryReportMapping"; // aim: QueryReportMapping


  public static final java.lang.String REPORTID="REPORTID";
  public static final int REPORTID_IDX=1;

  public static final java.lang.String QUERYID="QUERYID";
  public static final int QUERYID_IDX=2;
}
