/*
 * Names the CustomFilter_SQL table and its two columns, FILTERID at position 1 and QUERYID at
 * position 2.
 */
package com.adventnet.helpdesk;

public final class CUSTOMFILTER_SQL {
	private CUSTOMFILTER_SQL() {
		
	}

    public static final String TABLE = "CustomFilter_SQL";
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX = 1;
    public static final String QUERYID = "QUERYID";
    public static final int QUERYID_IDX = 2;

}
