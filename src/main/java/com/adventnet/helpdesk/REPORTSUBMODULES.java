/*
 * Names the ReportSubModules table and its nine columns, each with an _IDX constant counting 1 to
 * 9 in declaration order.
 */
package com.adventnet.helpdesk;

public final class REPORTSUBMODULES
{
  private REPORTSUBMODULES()
  {
  }
  public static final java.lang.String TABLE="ReportSubModules"; // aim: ReportSubModules


  public static final java.lang.String SUBMODULE_ID="SUBMODULE_ID";
  public static final int SUBMODULE_ID_IDX=1;

  public static final java.lang.String MODULE_ID="MODULE_ID";
  public static final int MODULE_ID_IDX=2;

  public static final java.lang.String SUBMODULE_NAME="SUBMODULE_NAME";
  public static final int SUBMODULE_NAME_IDX=3;

  /**
   * TABLE_NAME is a column constant holding "TABLE_NAME", separate from TABLE, which holds this
   * class's own table name "ReportSubModules". TABLE_ALIAS at 5 is likewise only a column name, so
   * using either in place of TABLE would name a column instead of the table.
   */
  public static final java.lang.String TABLE_NAME="TABLE_NAME";
  public static final int TABLE_NAME_IDX=4;

  public static final java.lang.String TABLE_ALIAS="TABLE_ALIAS";
  public static final int TABLE_ALIAS_IDX=5;

  public static final java.lang.String CRITERIA="CRITERIA";
  public static final int CRITERIA_IDX=6;

  public static final java.lang.String JOIN_TYPE="JOIN_TYPE";
  public static final int JOIN_TYPE_IDX=7;

  public static final java.lang.String ONE2MANYRELATION="ONE2MANYRELATION";
  public static final int ONE2MANYRELATION_IDX=8;

  public static final java.lang.String CUSTOM_CRITERIA="CUSTOM_CRITERIA";
  public static final int CUSTOM_CRITERIA_IDX=9;
}
