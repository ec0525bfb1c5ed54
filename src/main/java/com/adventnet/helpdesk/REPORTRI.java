/*
 * Names the ReportRI table and its two columns, ITEMID at 1 and WORKORDERID at 2, as static
 * constants.
 */
package com.adventnet.helpdesk;

public final class REPORTRI
{
  private REPORTRI()
  {
  }
  public static final java.lang.String TABLE="ReportRI"; // aim: ReportRI


  public static final java.lang.String ITEMID="ITEMID";
  public static final int ITEMID_IDX=1;

  public static final java.lang.String WORKORDERID="WORKORDERID";
  public static final int WORKORDERID_IDX=2;
}
