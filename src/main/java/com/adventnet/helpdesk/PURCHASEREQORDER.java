/*
 * Names the PurchaseReqOrder table and its two columns with their _IDX numbers; PURCHASEORDERID
 * and PURCHASEREQID reuse the column names found in PURCHASEORDER_FIELDS and PURCHASEREQUEST.
 */
package com.adventnet.helpdesk;

public final class PURCHASEREQORDER
{
  private PURCHASEREQORDER()
  {
  }
  public static final java.lang.String TABLE="PurchaseReqOrder"; // aim: PurchaseReqOrder


  public static final java.lang.String PURCHASEORDERID="PURCHASEORDERID";
  public static final int PURCHASEORDERID_IDX=1;

  public static final java.lang.String PURCHASEREQID="PURCHASEREQID";
  public static final int PURCHASEREQID_IDX=2;
}
