/*
 * Names the CustomReportFilterColumns table and its six columns, each with a position from 1 in
 * declaration order.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORTFILTERCOLUMNS {
	private CUSTOMREPORTFILTERCOLUMNS() {
		
	}

    public static final String TABLE = "CustomReportFilterColumns";
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX = 1;
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 2;
    /**
     * COLUMN_ID, CRITERIA_ID, MATCH_TYPE and VALUE sit at positions 3 to 6 here, the same
     * positions they have in CUSTOMFILTER_CRITCOLS.
     */
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 3;
    public static final String CRITERIA_ID = "CRITERIA_ID";
    public static final int CRITERIA_ID_IDX = 4;
    public static final String MATCH_TYPE = "MATCH_TYPE";
    public static final int MATCH_TYPE_IDX = 5;
    public static final String VALUE = "VALUE";
    public static final int VALUE_IDX = 6;

}
