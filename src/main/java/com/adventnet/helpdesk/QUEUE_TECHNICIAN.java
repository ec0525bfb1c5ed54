/*
 * Names the Queue_Technician table and its two columns, QUEUEID at 1 and TECHNICIANID at 2, as
 * static constants.
 */
package com.adventnet.helpdesk;

public final class QUEUE_TECHNICIAN
{
  private QUEUE_TECHNICIAN()
  {
  }
  public static final java.lang.String TABLE="Queue_Technician";


  public static final java.lang.String QUEUEID="QUEUEID";
  public static final int QUEUEID_IDX=1;

  public static final java.lang.String TECHNICIANID="TECHNICIANID";
  public static final int TECHNICIANID_IDX=2;
}
