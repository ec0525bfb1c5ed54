/*
 * Holds the RequestResolution table name and three column names, numbered 1 to 3 in declaration
 * order.
 */
package com.adventnet.helpdesk;

public final class REQUESTRESOLUTION
{
    private REQUESTRESOLUTION()
    {
    }
    public static final String TABLE="RequestResolution";
    /**
     * REQUESTRESOLVER also starts with REQUESTID at index 1.
     */
    public static final String REQUESTID="REQUESTID";
    public static final int  REQUESTID_IDX=1;
    public static final String RESOLUTION="RESOLUTION";
    public static final int  RESOLUTION_IDX=2;
    public static final String LASTUPDATEDTIME="LASTUPDATEDTIME";
    public static final int  LASTUPDATEDTIME_IDX=3;
}
