/*
 * Names the DaysOfOperation table and its two columns, WEEKDAY at position 1 and ISWORKING at
 * position 2.
 */
package com.adventnet.helpdesk;

public final class DAYSOFOPERATION {
	private DAYSOFOPERATION() {
		
	}

    public static final String TABLE = "DaysOfOperation";
    public static final String WEEKDAY = "WEEKDAY";
    public static final int WEEKDAY_IDX = 1;
    public static final String ISWORKING = "ISWORKING";
    public static final int ISWORKING_IDX = 2;

}
