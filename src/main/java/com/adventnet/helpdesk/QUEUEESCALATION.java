/*
 * Names the QueueEscalation table and its seven columns with _IDX values 1 to 7, in a final class
 * with only a private constructor.
 */
package com.adventnet.helpdesk;

public final class QUEUEESCALATION
{
  private QUEUEESCALATION()
  {
  }
  public static final java.lang.String TABLE="QueueEscalation"; // aim: QueueEscalation


  public static final java.lang.String ESCALATIONID="ESCALATIONID";
  public static final int ESCALATIONID_IDX=1;

  public static final java.lang.String QUEUEID="QUEUEID";
  public static final int QUEUEID_IDX=2;

  public static final java.lang.String CATEGORY="CATEGORY";
  public static final int CATEGORY_IDX=3;

  public static final java.lang.String ESCALATETOID="ESCALATETOID";
  public static final int ESCALATETOID_IDX=4;

  /**
   * ESCAFTERDAYS, ESCAFTERHOURS and ESCAFTERMINUTES are three separate columns at positions 5, 6
   * and 7. These constants only name the columns and do no conversion between units.
   */
  public static final java.lang.String ESCAFTERDAYS="ESCAFTERDAYS";
  public static final int ESCAFTERDAYS_IDX=5;

  public static final java.lang.String ESCAFTERHOURS="ESCAFTERHOURS";
  public static final int ESCAFTERHOURS_IDX=6;

  public static final java.lang.String ESCAFTERMINUTES="ESCAFTERMINUTES";
  public static final int ESCAFTERMINUTES_IDX=7;
}
