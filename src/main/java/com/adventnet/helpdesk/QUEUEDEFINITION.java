/*
 * Names the QueueDefinition table and its three columns, QUEUEID, QUEUENAME and QUEUEDESCRIPTION,
 * numbered 1 to 3 by their _IDX constants. QUEUEID is the column name that the other queue table
 * classes reuse.
 */
package com.adventnet.helpdesk;

public final class QUEUEDEFINITION
{
  private QUEUEDEFINITION()
  {
  }
  public static final java.lang.String TABLE="QueueDefinition"; // aim: QueueDefinition


  public static final java.lang.String QUEUEID="QUEUEID";
  public static final int QUEUEID_IDX=1;

  public static final java.lang.String QUEUENAME="QUEUENAME";
  public static final int QUEUENAME_IDX=2;

  public static final java.lang.String QUEUEDESCRIPTION="QUEUEDESCRIPTION";
  public static final int QUEUEDESCRIPTION_IDX=3;
}
