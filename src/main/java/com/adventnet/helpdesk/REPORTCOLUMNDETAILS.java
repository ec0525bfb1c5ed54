/*
 * Names the ReportColumnDetails table and its eleven columns, each paired with an _IDX constant
 * counting 1 to 11 in declaration order. The class is final with only a private constructor, so it
 * is used only through its static members.
 */
package com.adventnet.helpdesk;

public final class REPORTCOLUMNDETAILS
{
  private REPORTCOLUMNDETAILS()
  {
  }
  public static final java.lang.String TABLE="ReportColumnDetails"; // aim: ReportColumnDetails


  public static final java.lang.String COLUMN_ID="COLUMN_ID";
  public static final int COLUMN_ID_IDX=1;

  /**
   * SUBMODULE_ID is 2 here but 1 in REPORTSUBMODULES, and COLUMN_ID is 1 here but 2 in
   * QUERYREPORT_DATEFILTER, so match each _IDX only to this class's TABLE.
   */
  public static final java.lang.String SUBMODULE_ID="SUBMODULE_ID";
  public static final int SUBMODULE_ID_IDX=2;

  public static final java.lang.String COLUMN_NAME="COLUMN_NAME";
  public static final int COLUMN_NAME_IDX=3;

  public static final java.lang.String COLUMN_ALIAS="COLUMN_ALIAS";
  public static final int COLUMN_ALIAS_IDX=4;

  public static final java.lang.String DISPLAY_NAME="DISPLAY_NAME";
  public static final int DISPLAY_NAME_IDX=5;

  public static final java.lang.String DISPLAY_STATUS="DISPLAY_STATUS";
  public static final int DISPLAY_STATUS_IDX=6;

  public static final java.lang.String MAP2SUBMODULE="MAP2SUBMODULE";
  public static final int MAP2SUBMODULE_IDX=7;

  public static final java.lang.String DATA_TYPE="DATA_TYPE";
  public static final int DATA_TYPE_IDX=8;

  public static final java.lang.String ORDERID="ORDERID";
  public static final int ORDERID_IDX=9;

  public static final java.lang.String PICKSTATUS="PICKSTATUS";
  public static final int PICKSTATUS_IDX=10;

  public static final java.lang.String HREFID="HREFID";
  public static final int HREFID_IDX=11;
}
