/*
 * Names the Queue_ReplyAddress table and its four columns with _IDX values 1 to 4. QUEUEID sits at
 * 2, as it does in QUEUE_EMAIL and QUEUEESCALATION, but at 1 in QUEUEDEFINITION and
 * QUEUE_TECHNICIAN.
 */
package com.adventnet.helpdesk;

public final class QUEUE_REPLYADDRESS
{
  private QUEUE_REPLYADDRESS()
  {
  }
  public static final java.lang.String TABLE="Queue_ReplyAddress"; // aim: Queue_ReplyAddress


  public static final java.lang.String QUEUEREPLYADD_ID="QUEUEREPLYADD_ID";
  public static final int QUEUEREPLYADD_ID_IDX=1;

  public static final java.lang.String QUEUEID="QUEUEID";
  public static final int QUEUEID_IDX=2;

  public static final java.lang.String SENDER_NAME="SENDER_NAME";
  public static final int SENDER_NAME_IDX=3;

  public static final java.lang.String REPLY_ADDRESS="REPLY_ADDRESS";
  public static final int REPLY_ADDRESS_IDX=4;
}
