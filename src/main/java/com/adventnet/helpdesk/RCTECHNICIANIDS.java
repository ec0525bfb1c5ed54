/*
 * Names the RCTechnicianIDs table and its two columns, REQUESTCHARGEID at 1 and TECHNICIANID at 2,
 * in a class with no public constructor.
 */
package com.adventnet.helpdesk;

public final class RCTECHNICIANIDS
{
  private RCTECHNICIANIDS()
  {
  }
  public static final java.lang.String TABLE="RCTechnicianIDs";


  public static final java.lang.String REQUESTCHARGEID="REQUESTCHARGEID";
  public static final int REQUESTCHARGEID_IDX=1;

  public static final java.lang.String TECHNICIANID="TECHNICIANID";
  public static final int TECHNICIANID_IDX=2;
}
