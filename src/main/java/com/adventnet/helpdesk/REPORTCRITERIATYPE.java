/*
 * Names the ReportCriteriaType table and its two columns, CRITERIA_TYPEID at 1 and CRITERIA_TYPE
 * at 2, as static constants.
 */
package com.adventnet.helpdesk;

public final class REPORTCRITERIATYPE
{
  private REPORTCRITERIATYPE()
  {
  }
  public static final java.lang.String TABLE="ReportCriteriaType"; // aim: ReportCriteriaType


  public static final java.lang.String CRITERIA_TYPEID="CRITERIA_TYPEID";
  public static final int CRITERIA_TYPEID_IDX=1;

  public static final java.lang.String CRITERIA_TYPE="CRITERIA_TYPE";
  public static final int CRITERIA_TYPE_IDX=2;
}
