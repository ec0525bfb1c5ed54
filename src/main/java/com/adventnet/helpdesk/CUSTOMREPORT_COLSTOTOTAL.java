/*
 * Names the CustomReport_ColsToTotal table and its eight columns, each paired with a position from
 * 1 to 8 in declaration order.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_COLSTOTOTAL {
	private CUSTOMREPORT_COLSTOTOTAL() {
		
	}

    public static final String TABLE = "CustomReport_ColsToTotal";
    /**
     * SUMMARYCOLID comes first at position 1, so REPORTID is at 2 here, whereas it is at 1 in
     * CUSTOMREPORT_DETAILS.
     */
    public static final String SUMMARYCOLID = "SUMMARYCOLID";
    public static final int SUMMARYCOLID_IDX = 1;
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 2;
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 3;
    /**
     * The five IS_ prefixed names take consecutive positions 4 through 8, in the order COUNT, SUM,
     * AVG, LARGE, SMALL.
     */
    public static final String IS_COUNT = "IS_COUNT";
    public static final int IS_COUNT_IDX = 4;
    public static final String IS_SUM = "IS_SUM";
    public static final int IS_SUM_IDX = 5;
    public static final String IS_AVG = "IS_AVG";
    public static final int IS_AVG_IDX = 6;
    public static final String IS_LARGE = "IS_LARGE";
    public static final int IS_LARGE_IDX = 7;
    public static final String IS_SMALL = "IS_SMALL";
    public static final int IS_SMALL_IDX = 8;

}
