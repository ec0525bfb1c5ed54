/*
 * Names the CustomReportSettings table and its eighteen columns as string constants, each column
 * name equal to its constant name and paired with an int position. Positions run from 1 at SETID
 * to 18 at REPORTSCHEDULERCLASS with no gaps, and the private constructor keeps the class from
 * being instantiated.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORTSETTINGS {
	private CUSTOMREPORTSETTINGS() {
		
	}

    public static final String TABLE = "CustomReportSettings";
    public static final String SETID = "SETID";
    public static final int SETID_IDX = 1;
    /**
     * The five names ending in SIZE take positions 2 through 6, directly after SETID.
     */
    public static final String FSTEXTSIZE = "FSTEXTSIZE";
    public static final int FSTEXTSIZE_IDX = 2;
    public static final String FTEXTSIZE = "FTEXTSIZE";
    public static final int FTEXTSIZE_IDX = 3;
    public static final String FDATESIZE = "FDATESIZE";
    public static final int FDATESIZE_IDX = 4;
    public static final String FTIMESIZE = "FTIMESIZE";
    public static final int FTIMESIZE_IDX = 5;
    public static final String FNUMBERSIZE = "FNUMBERSIZE";
    public static final int FNUMBERSIZE_IDX = 6;
    public static final String CELLWIDTH = "CELLWIDTH";
    public static final int CELLWIDTH_IDX = 7;
    public static final String CELLHEIGHT = "CELLHEIGHT";
    public static final int CELLHEIGHT_IDX = 8;
    /**
     * DATEFORMAT and GROUPDATEFORMAT are separate columns, at positions 9 and 10.
     */
    public static final String DATEFORMAT = "DATEFORMAT";
    public static final int DATEFORMAT_IDX = 9;
    public static final String GROUPDATEFORMAT = "GROUPDATEFORMAT";
    public static final int GROUPDATEFORMAT_IDX = 10;
    public static final String REPLACENULLAS = "REPLACENULLAS";
    public static final int REPLACENULLAS_IDX = 11;
    public static final String REMOVETITLE = "REMOVETITLE";
    public static final int REMOVETITLE_IDX = 12;
    public static final String DISABLELINK = "DISABLELINK";
    public static final int DISABLELINK_IDX = 13;
    public static final String GROUPPERPAGE = "GROUPPERPAGE";
    public static final int GROUPPERPAGE_IDX = 14;
    /**
     * The four names ending in CLASS take the last positions, 15 through 18.
     */
    public static final String REQUESTHANDLERCLASS = "REQUESTHANDLERCLASS";
    public static final int REQUESTHANDLERCLASS_IDX = 15;
    public static final String REPORTUTILCLASS = "REPORTUTILCLASS";
    public static final int REPORTUTILCLASS_IDX = 16;
    public static final String REPORTDESIGNERCLASS = "REPORTDESIGNERCLASS";
    public static final int REPORTDESIGNERCLASS_IDX = 17;
    public static final String REPORTSCHEDULERCLASS = "REPORTSCHEDULERCLASS";
    /**
     * 18 is the highest position and equals the number of columns listed, so a column appended
     * after this one would take 19.
     */
    public static final int REPORTSCHEDULERCLASS_IDX = 18;

}
