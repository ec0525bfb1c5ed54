/*
 * Holds the RoboSuccessOptions table name and four column names numbered 1 to 4, sharing
 * ROBOTASKID at 1 with ROBOFAILUREOPTIONS.
 */
package com.adventnet.helpdesk;

public final class ROBOSUCCESSOPTIONS
{
    private ROBOSUCCESSOPTIONS()
    {
    }
    public static final String TABLE="RoboSuccessOptions";
    public static final String ROBOTASKID="ROBOTASKID";
    public static final int  ROBOTASKID_IDX=1;
    public static final String AUTOCLOSE="AUTOCLOSE";
    public static final int  AUTOCLOSE_IDX=2;
    public static final String SETSTATUSID="SETSTATUSID";
    public static final int  SETSTATUSID_IDX=3;
    /**
     * ADDRESOLUTION, at 4, is the last index and equals the column count.
     */
    public static final String ADDRESOLUTION="ADDRESOLUTION";
    public static final int  ADDRESOLUTION_IDX=4;
}
