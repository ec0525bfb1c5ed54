/*
 * Names the "WorkStationRI" table and its two columns, ITEMID at index 1 and WORKSTATIONID at
 * index 2.
 */
package com.adventnet.helpdesk;

public final class WORKSTATIONRI{

private  WORKSTATIONRI() {
}

 public static final String TABLE = "WorkStationRI";

 public static final String ITEMID = "ITEMID";
 public static final int ITEMID_IDX = 1;

 public static final String WORKSTATIONID = "WORKSTATIONID";
 public static final int WORKSTATIONID_IDX = 2;

}
