/*
 * Holds the RequestOnHold table name and five column names numbered 1 to 5.
 */
package com.adventnet.helpdesk;

public final class REQUESTONHOLD
{
    private REQUESTONHOLD()
    {
    }
    public static final String TABLE="RequestOnHold";
    public static final String HOLDID="HOLDID";
    public static final int  HOLDID_IDX=1;
    /**
     * Same column name string as WORKORDERID in REQUESTCHARGES and REQUESTRI, which also put it at
     * index 2.
     */
    public static final String WORKORDERID="WORKORDERID";
    public static final int  WORKORDERID_IDX=2;
    public static final String STARTTIME="STARTTIME";
    public static final int  STARTTIME_IDX=3;
    public static final String ENDTIME="ENDTIME";
    public static final int  ENDTIME_IDX=4;
    public static final String ISAFTEROVERDUE="ISAFTEROVERDUE";
    public static final int  ISAFTEROVERDUE_IDX=5;
}
