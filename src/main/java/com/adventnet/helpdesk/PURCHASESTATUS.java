/*
 * Names the PurchaseStatus table and its four columns as string constants, numbered 1 to 4 by
 * their _IDX constants. STATUSID uses the same column name as PURCHASEREQUEST.STATUSID, though the
 * two carry different _IDX values.
 */
package com.adventnet.helpdesk;

public final class PURCHASESTATUS
{
  private PURCHASESTATUS()
  {
  }
  public static final java.lang.String TABLE="PurchaseStatus"; // aim: PurchaseStatus


  public static final java.lang.String STATUSID="STATUSID";
  public static final int STATUSID_IDX=1;

  public static final java.lang.String STATUSNAME="STATUSNAME";
  public static final int STATUSNAME_IDX=2;

  public static final java.lang.String ISPENDING="ISPENDING";
  public static final int ISPENDING_IDX=3;

  public static final java.lang.String STATUSDESCRIPTION="STATUSDESCRIPTION";
  public static final int STATUSDESCRIPTION_IDX=4;
}
