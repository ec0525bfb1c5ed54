/*
 * Names the "WorkOrder_Product" table and its three columns, with indexes 1 to 3 in declaration
 * order; WO_PRD_ID comes first, ahead of WORKORDERID and PRODUCT_ID.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_PRODUCT{

private  WORKORDER_PRODUCT() {
}

 public static final String TABLE = "WorkOrder_Product";

 public static final String WO_PRD_ID = "WO_PRD_ID";
 public static final int WO_PRD_ID_IDX = 1;

 public static final String WORKORDERID = "WORKORDERID";
 public static final int WORKORDERID_IDX = 2;

 public static final String PRODUCT_ID = "PRODUCT_ID";
 public static final int PRODUCT_ID_IDX = 3;

}
