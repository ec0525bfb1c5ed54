/*
 * Names the CustomFilter_Details table and its five columns, each paired with a position from 1 to
 * 5 following declaration order; only the static constants are ever used.
 */
package com.adventnet.helpdesk;

public final class CUSTOMFILTER_DETAILS {
	private CUSTOMFILTER_DETAILS() {
		
	}

    public static final String TABLE = "CustomFilter_Details";
    public static final String FILTERID = "FILTERID";
    public static final int FILTERID_IDX = 1;
    public static final String FILTER_NAME = "FILTER_NAME";
    public static final int FILTER_NAME_IDX = 2;
    public static final String MODULE_ID = "MODULE_ID";
    public static final int MODULE_ID_IDX = 3;
    public static final String IS_PUBLIC = "IS_PUBLIC";
    public static final int IS_PUBLIC_IDX = 4;
    public static final String OWNERID = "OWNERID";
    public static final int OWNERID_IDX = 5;

}
