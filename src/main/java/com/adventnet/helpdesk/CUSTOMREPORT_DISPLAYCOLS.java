/*
 * Names the CustomReport_DisplayCols table and its three columns, REPORTID, COLUMN_ID and
 * COLUMN_ORDER, at positions 1 to 3.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_DISPLAYCOLS {
	private CUSTOMREPORT_DISPLAYCOLS() {
		
	}

    public static final String TABLE = "CustomReport_DisplayCols";
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 1;
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 2;
    public static final String COLUMN_ORDER = "COLUMN_ORDER";
    public static final int COLUMN_ORDER_IDX = 3;

}
