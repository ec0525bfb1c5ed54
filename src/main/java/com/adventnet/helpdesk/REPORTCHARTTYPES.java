/*
 * Names the ReportChartTypes table and its two columns, CHART_ID at 1 and CHART_NAME at 2, in a
 * class with no public constructor.
 */
package com.adventnet.helpdesk;

public final class REPORTCHARTTYPES
{
  private REPORTCHARTTYPES()
  {
  }
  public static final java.lang.String TABLE="ReportChartTypes"; // aim: ReportChartTypes


  public static final java.lang.String CHART_ID="CHART_ID";
  public static final int CHART_ID_IDX=1;

  public static final java.lang.String CHART_NAME="CHART_NAME";
  public static final int CHART_NAME_IDX=2;
}
