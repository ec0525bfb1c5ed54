/*
 * Holds the RoboTaskList table name and five column names numbered 1 to 5, ROBOTASKID first as in
 * ROBOFAILUREOPTIONS and ROBOSUCCESSOPTIONS.
 */
package com.adventnet.helpdesk;

public final class ROBOTASKLIST
{
    private ROBOTASKLIST()
    {
    }
    public static final String TABLE="RoboTaskList";
    public static final String ROBOTASKID="ROBOTASKID";
    public static final int  ROBOTASKID_IDX=1;
    public static final String TASKNAME="TASKNAME";
    public static final int  TASKNAME_IDX=2;
    public static final String ENABLED="ENABLED";
    public static final int  ENABLED_IDX=3;
    public static final String ASYNCHRONOUS="ASYNCHRONOUS";
    public static final int  ASYNCHRONOUS_IDX=4;
    /**
     * TASKCLASS, at 5, is the last index and equals the column count.
     */
    public static final String TASKCLASS="TASKCLASS";
    public static final int  TASKCLASS_IDX=5;
}
