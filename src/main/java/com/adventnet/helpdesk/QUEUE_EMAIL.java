/*
 * Names the Queue_Email table and its three columns, QUEUEEMAILID at 1, QUEUEID at 2 and EMAIL at
 * 3, as static constants.
 */
package com.adventnet.helpdesk;

public final class QUEUE_EMAIL
{
  private QUEUE_EMAIL()
  {
  }
  public static final java.lang.String TABLE="Queue_Email";


  public static final java.lang.String QUEUEEMAILID="QUEUEEMAILID";
  public static final int QUEUEEMAILID_IDX=1;

  public static final java.lang.String QUEUEID="QUEUEID";
  public static final int QUEUEID_IDX=2;

  public static final java.lang.String EMAIL="EMAIL";
  public static final int EMAIL_IDX=3;
}
