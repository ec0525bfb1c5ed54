/*
 * Names the "WorkOrder_Recipients" table and its four columns with indexes 1 to 4, covering the
 * work order id, a recipient's name and email, and the TO_CC_BCC column.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_RECIPIENTS{

private  WORKORDER_RECIPIENTS() {
}

 public static final String TABLE = "WorkOrder_Recipients";

 public static final String WORKORDERID = "WORKORDERID";
 public static final int WORKORDERID_IDX = 1;

 public static final String RECIPIENT_NAME = "RECIPIENT_NAME";
 public static final int RECIPIENT_NAME_IDX = 2;

 public static final String RECIPIENT_EMAIL = "RECIPIENT_EMAIL";
 public static final int RECIPIENT_EMAIL_IDX = 3;

 public static final String TO_CC_BCC = "TO_CC_BCC";
 public static final int TO_CC_BCC_IDX = 4;

}
