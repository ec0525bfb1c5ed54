/*
 * Names the CustomFilter_CritCols table and its six columns as string constants, each with a
 * position from 1 to 6 in declaration order.
 */
package com.adventnet.helpdesk;

public final class CUSTOMFILTER_CRITCOLS {
	private CUSTOMFILTER_CRITCOLS() {
		
	}

    public static final String TABLE = "CustomFilter_CritCols";
    public static final String FILTER_CRITERIA_ID = "FILTER_CRITERIA_ID";
    public static final int FILTER_CRITERIA_ID_IDX = 1;
    /**
     * The FILTERID string is identical to the FILTERID constant in CUSTOMFILTER_DETAILS, but its
     * position here is 2, not 1, so positions must be taken from this class only.
     */
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX = 2;
    public static final String COLUMN_ID = "COLUMN_ID";
    public static final int COLUMN_ID_IDX = 3;
    public static final String CRITERIA_ID = "CRITERIA_ID";
    public static final int CRITERIA_ID_IDX = 4;
    public static final String MATCH_TYPE = "MATCH_TYPE";
    public static final int MATCH_TYPE_IDX = 5;
    public static final String VALUE = "VALUE";
    public static final int VALUE_IDX = 6;

}
