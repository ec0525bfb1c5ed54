/*
 * Names the QueryReport table and its six columns as string constants with _IDX values 1 to 6, in
 * a final class with only a private constructor. Each column string matches its identifier
 * exactly; for example, QUERY holds "QUERY".
 */
package com.adventnet.helpdesk;

public final class QUERYREPORT
{
  private QUERYREPORT()
  {
  }
  public static final java.lang.String TABLE="QueryReport"; // aim: QueryReport


  public static final java.lang.String QUERYID="QUERYID";
  public static final int QUERYID_IDX=1;

  public static final java.lang.String QUERY="QUERY";
  public static final int QUERY_IDX=2;

  public static final java.lang.String PARAMCOLUMN="PARAMCOLUMN";
  public static final int PARAMCOLUMN_IDX=3;

  public static final java.lang.String HEADERCOLUMN="HEADERCOLUMN";
  public static final int HEADERCOLUMN_IDX=4;

  public static final java.lang.String TITLE="TITLE";
  public static final int TITLE_IDX=5;

  public static final java.lang.String ICON_FILE="ICON_FILE";
  public static final int ICON_FILE_IDX=6;
}
