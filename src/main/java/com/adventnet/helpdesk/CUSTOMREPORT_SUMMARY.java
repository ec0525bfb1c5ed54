/*
 * Names the CustomReport_Summary table and its six columns, each paired with a position from 1 to
 * 6 in declaration order.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_SUMMARY {
	private CUSTOMREPORT_SUMMARY() {
		
	}

    public static final String TABLE = "CustomReport_Summary";
    public static final String SUMMARYID = "SUMMARYID";
    public static final int SUMMARYID_IDX = 1;
    public static final String REPORTID = "REPORTID";
    public static final int REPORTID_IDX = 2;
    /**
     * GROUP_SUMMARY, PAGE_SUMMARY and REPORT_SUMMARY take consecutive positions 3 to 5, after
     * SUMMARYID at 1 and REPORTID at 2.
     */
    public static final String GROUP_SUMMARY = "GROUP_SUMMARY";
    public static final int GROUP_SUMMARY_IDX = 3;
    public static final String PAGE_SUMMARY = "PAGE_SUMMARY";
    public static final int PAGE_SUMMARY_IDX = 4;
    public static final String REPORT_SUMMARY = "REPORT_SUMMARY";
    public static final int REPORT_SUMMARY_IDX = 5;
    public static final String SUMMARY_ONLY = "SUMMARY_ONLY";
    public static final int SUMMARY_ONLY_IDX = 6;

}
