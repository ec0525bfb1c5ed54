/*
 * Names the CustomReportTimeChoice table and its two columns, TIME_CHOICEID at position 1 and
 * TIME_CHOICE at position 2.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORTTIMECHOICE {
	private CUSTOMREPORTTIMECHOICE() {
		
	}

    public static final String TABLE = "CustomReportTimeChoice";
    public static final String TIME_CHOICEID = "TIME_CHOICEID";
    public static final int TIME_CHOICEID_IDX = 1;
    public static final String TIME_CHOICE = "TIME_CHOICE";
    public static final int TIME_CHOICE_IDX = 2;

}
