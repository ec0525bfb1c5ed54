/*
 * Names the CustomReport_Grouping table and its five columns, each paired with a position from 1
 * to 5 in declaration order.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_GROUPING {
	private CUSTOMREPORT_GROUPING() {
		
	}

    public static final String TABLE = "CustomReport_Grouping";
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 1;
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 2;
    /**
     * SORT_ORDER sits at position 3 here, the same position it has in CUSTOMREPORT_SORTING.
     */
    public static final String SORT_ORDER = "SORT_ORDER";
    public static final int SORT_ORDER_IDX = 3;
    public static final String GROUP_ORDER = "GROUP_ORDER";
    public static final int GROUP_ORDER_IDX = 4;
    public static final String DATE_GROUP = "DATE_GROUP";
    public static final int DATE_GROUP_IDX = 5;

}
