/*
 * Names the "WorkOrder_Threaded" table and its two columns, THD_WOID at index 1 and WORKORDERID at
 * index 2.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_THREADED{

private  WORKORDER_THREADED() {
}

 public static final String TABLE = "WorkOrder_Threaded";

 public static final String THD_WOID = "THD_WOID";
 public static final int THD_WOID_IDX = 1;

 public static final String WORKORDERID = "WORKORDERID";
 public static final int WORKORDERID_IDX = 2;

}
