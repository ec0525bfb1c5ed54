/*
 * Names the ReportDisplayFormat table and its two columns, FORMAT_ID at 1 and FORMAT_NAME at 2, in
 * a class with no public constructor.
 */
package com.adventnet.helpdesk;

public final class REPORTDISPLAYFORMAT
{
  private REPORTDISPLAYFORMAT()
  {
  }
  public static final java.lang.String TABLE="ReportDisplayFormat"; // aim: ReportDisplayFormat


  public static final java.lang.String FORMAT_ID="FORMAT_ID";
  public static final int FORMAT_ID_IDX=1;

  public static final java.lang.String FORMAT_NAME="FORMAT_NAME";
  public static final int FORMAT_NAME_IDX=2;
}
