/*
 * Names the RecentItems table and its six columns with _IDX values 1 to 6.
 */
package com.adventnet.helpdesk;

public final class RECENTITEMS
{
  private RECENTITEMS()
  {
  }
  public static final java.lang.String TABLE="RecentItems"; // aim: RecentItems


  public static final java.lang.String ITEMID="ITEMID";
  public static final int ITEMID_IDX=1;

  public static final java.lang.String URL="URL";
  public static final int URL_IDX=2;

  public static final java.lang.String DISPLAYSTR="DISPLAYSTR";
  public static final int DISPLAYSTR_IDX=3;

  public static final java.lang.String USERID="USERID";
  public static final int USERID_IDX=4;

  /**
   * The constant DATE is a String that holds the plain column name "DATE"; it has no link to any
   * date type and only names the fifth column.
   */
  public static final java.lang.String DATE="DATE";
  public static final int DATE_IDX=5;

  public static final java.lang.String MODULENAME="MODULENAME";
  public static final int MODULENAME_IDX=6;
}
