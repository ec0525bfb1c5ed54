/*
 * Names the ReportScheduleTask table and its nine columns with _IDX values 1 to 9, in a final
 * class with only a private constructor.
 */
package com.adventnet.helpdesk;

public final class REPORTSCHEDULETASK
{
  private REPORTSCHEDULETASK()
  {
  }
  public static final java.lang.String TABLE="ReportScheduleTask"; // aim: ReportScheduleTask


  public static final java.lang.String TASKID="TASKID";
  public static final int TASKID_IDX=1;

  public static final java.lang.String INSTANCE_ID="INSTANCE_ID";
  public static final int INSTANCE_ID_IDX=2;

  public static final java.lang.String SCHEDULENAME="SCHEDULENAME";
  public static final int SCHEDULENAME_IDX=3;

  /**
   * REPORTID is 4 here but 1 in QUERYREPORTMAPPING and QUERYREPORT_DATEFILTER, so an index from
   * one of these classes cannot stand in for another's. The numbering runs in declaration order
   * from TASKID at 1 to REPORT_TYPE at 9.
   */
  public static final java.lang.String REPORTID="REPORTID";
  public static final int REPORTID_IDX=4;

  public static final java.lang.String MAILID="MAILID";
  public static final int MAILID_IDX=5;

  public static final java.lang.String SUBJECT="SUBJECT";
  public static final int SUBJECT_IDX=6;

  public static final java.lang.String MESSAGE="MESSAGE";
  public static final int MESSAGE_IDX=7;

  public static final java.lang.String OWNERID="OWNERID";
  public static final int OWNERID_IDX=8;

  public static final java.lang.String REPORT_TYPE="REPORT_TYPE";
  public static final int REPORT_TYPE_IDX=9;
}
