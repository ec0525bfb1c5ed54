/*
 * Names the CustomReport_QueryID table and its three columns, REPORTID, QUERYID and L_OPERATOR, at
 * positions 1 to 3.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_QUERYID {
	private CUSTOMREPORT_QUERYID() {
		
	}

    public static final String TABLE = "CustomReport_QueryID";
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 1;
    public static final String QUERYID = "QUERYID";
    public static final int QUERYID_IDX = 2;
    public static final String L_OPERATOR = "L_OPERATOR";
    public static final int L_OPERATOR_IDX = 3;

}
