/*
 * Holds the RoboTaskConfig table name and four column names numbered 1 to 4.
 */
package com.adventnet.helpdesk;

public final class ROBOTASKCONFIG
{
    private ROBOTASKCONFIG()
    {
    }
    public static final String TABLE="RoboTaskConfig";
    public static final String UID="UID";
    public static final int  UID_IDX=1;
    /**
     * ROBOTASKID is second here because UID takes index 1, unlike the other Robo classes where it
     * is first.
     */
    public static final String ROBOTASKID="ROBOTASKID";
    public static final int  ROBOTASKID_IDX=2;
    public static final String PARAMETER="PARAMETER";
    public static final int  PARAMETER_IDX=3;
    public static final String PARAMVALUE="PARAMVALUE";
    public static final int  PARAMVALUE_IDX=4;
}
