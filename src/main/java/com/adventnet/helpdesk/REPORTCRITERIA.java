/*
 * Names the ReportCriteria table and its three columns with _IDX values 1 to 3; CRITERIA_TYPEID
 * sits at 2 here but at 1 in REPORTCRITERIATYPE.
 */
package com.adventnet.helpdesk;

public final class REPORTCRITERIA
{
  private REPORTCRITERIA()
  {
  }
  public static final java.lang.String TABLE="ReportCriteria"; // aim: ReportCriteria


  public static final java.lang.String CRITERIA_ID="CRITERIA_ID";
  public static final int CRITERIA_ID_IDX=1;

  public static final java.lang.String CRITERIA_TYPEID="CRITERIA_TYPEID";
  public static final int CRITERIA_TYPEID_IDX=2;

  public static final java.lang.String CRITERIA_NAME="CRITERIA_NAME";
  public static final int CRITERIA_NAME_IDX=3;
}
