/*
 * Names the "WorkOrder_Queue" table and its four columns with indexes 1 to 4; the work order id
 * sits first, followed by QUEUEID, CREATEDTIME and ISESCALATED.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_QUEUE{

private  WORKORDER_QUEUE() {
}

 public static final String TABLE = "WorkOrder_Queue";

 public static final String WORKORDERID = "WORKORDERID";
 public static final int WORKORDERID_IDX = 1;

 public static final String QUEUEID = "QUEUEID";
 public static final int QUEUEID_IDX = 2;

 public static final String CREATEDTIME = "CREATEDTIME";
 public static final int CREATEDTIME_IDX = 3;

 public static final String ISESCALATED = "ISESCALATED";
 public static final int ISESCALATED_IDX = 4;

}
