/*
 * Names the Report_Modules table and its four columns with _IDX values 1 to 4; MODULE_ID sits at 1
 * here but at 2 in REPORTMODULEMAPPING and REPORTSUBMODULES.
 */
package com.adventnet.helpdesk;

public final class REPORT_MODULES
{
  private REPORT_MODULES()
  {
  }
  public static final java.lang.String TABLE="Report_Modules";


  public static final java.lang.String MODULE_ID="MODULE_ID";
  public static final int MODULE_ID_IDX=1;

  public static final java.lang.String MODULE_NAME="MODULE_NAME";
  public static final int MODULE_NAME_IDX=2;

  public static final java.lang.String BASE_SMID="BASE_SMID";
  public static final int BASE_SMID_IDX=3;

  public static final java.lang.String PARENT_ID="PARENT_ID";
  public static final int PARENT_ID_IDX=4;
}
