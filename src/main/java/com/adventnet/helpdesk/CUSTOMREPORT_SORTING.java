/*
 * Names the CustomReport_Sorting table and its four columns, each with a position from 1 to 4
 * following declaration order.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_SORTING {
	private CUSTOMREPORT_SORTING() {
		
	}

    public static final String TABLE = "CustomReport_Sorting";
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 1;
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 2;
    public static final String SORT_ORDER = "SORT_ORDER";
    public static final int SORT_ORDER_IDX = 3;
    public static final String SORT_TYPE = "SORT_TYPE";
    public static final int SORT_TYPE_IDX = 4;

}
