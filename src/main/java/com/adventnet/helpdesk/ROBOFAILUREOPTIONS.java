/*
 * Holds the RoboFailureOptions table name and seven column names numbered 1 to 7, ROBOTASKID
 * first.
 */
package com.adventnet.helpdesk;

public final class ROBOFAILUREOPTIONS
{
    private ROBOFAILUREOPTIONS()
    {
    }
    public static final String TABLE="RoboFailureOptions";
    /**
     * The same ROBOTASKID string is at index 1 in ROBOSUCCESSOPTIONS and ROBOTASKLIST, but at 2 in
     * ROBOTASKCONFIG, where UID comes first.
     */
    public static final String ROBOTASKID="ROBOTASKID";
    public static final int  ROBOTASKID_IDX=1;
    /**
     * SETSTATUSID is 2 here but 3 in ROBOSUCCESSOPTIONS.
     */
    public static final String SETSTATUSID="SETSTATUSID";
    public static final int  SETSTATUSID_IDX=2;
    public static final String ASSIGNTOINVOKER="ASSIGNTOINVOKER";
    public static final int  ASSIGNTOINVOKER_IDX=3;
    public static final String SETGROUPID="SETGROUPID";
    public static final int  SETGROUPID_IDX=4;
    public static final String SETTECHNICIANID="SETTECHNICIANID";
    public static final int  SETTECHNICIANID_IDX=5;
    public static final String ADDERRORTONOTES="ADDERRORTONOTES";
    public static final int  ADDERRORTONOTES_IDX=6;
    public static final String ADDNOTES="ADDNOTES";
    public static final int  ADDNOTES_IDX=7;
}
