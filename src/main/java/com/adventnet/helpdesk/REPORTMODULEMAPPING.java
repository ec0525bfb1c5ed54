/*
 * Names the ReportModuleMapping table and its two columns, TYPE_ID at 1 and MODULE_ID at 2, as
 * static constants.
 */
package com.adventnet.helpdesk;

public final class REPORTMODULEMAPPING
{
  private REPORTMODULEMAPPING()
  {
  }
  public static final java.lang.String TABLE="ReportModuleMapping"; // aim: ReportModuleMapping


  public static final java.lang.String TYPE_ID="TYPE_ID";
  public static final int TYPE_ID_IDX=1;

  public static final java.lang.String MODULE_ID="MODULE_ID";
  public static final int MODULE_ID_IDX=2;
}
