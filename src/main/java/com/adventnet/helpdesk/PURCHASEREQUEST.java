/*
 * Names the PurchaseRequest table and its nine columns, each with an _IDX constant counting 1 to 9
 * in declaration order, in a final class with no public constructor.
 */
package com.adventnet.helpdesk;

public final class PURCHASEREQUEST
{
  private PURCHASEREQUEST()
  {
  }
  public static final java.lang.String TABLE="PurchaseRequest"; // aim: PurchaseRequest


  public static final java.lang.String PURCHASEREQID="PURCHASEREQID";
  public static final int PURCHASEREQID_IDX=1;

  public static final java.lang.String REQUESTERID="REQUESTERID";
  public static final int REQUESTERID_IDX=2;

  public static final java.lang.String DATEOFREQUEST="DATEOFREQUEST";
  public static final int DATEOFREQUEST_IDX=3;

  public static final java.lang.String PREFVENDOR="PREFVENDOR";
  public static final int PREFVENDOR_IDX=4;

  public static final java.lang.String COMPONENTID="COMPONENTID";
  public static final int COMPONENTID_IDX=5;

  public static final java.lang.String QUANTITYREQ="QUANTITYREQ";
  public static final int QUANTITYREQ_IDX=6;

  public static final java.lang.String DATEREQUIRED="DATEREQUIRED";
  public static final int DATEREQUIRED_IDX=7;

  /**
   * STATUSID sits at 8 here but at 1 in PURCHASESTATUS, so an _IDX value belongs to its own
   * class's column list and must not be paired with another class's table.
   */
  public static final java.lang.String STATUSID="STATUSID";
  public static final int STATUSID_IDX=8;

  public static final java.lang.String DESCRIPTION="DESCRIPTION";
  public static final int DESCRIPTION_IDX=9;
}
