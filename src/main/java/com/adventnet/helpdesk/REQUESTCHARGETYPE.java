/*
 * Holds the RequestChargeType table name and three column names numbered 1 to 3.
 */
package com.adventnet.helpdesk;

public final class REQUESTCHARGETYPE
{
    private REQUESTCHARGETYPE()
    {
    }
    public static final String TABLE="RequestChargeType";
    /**
     * Same column name string as REQUESTCHARGES.REQUESTCHARGETYPEID, which sits at index 4 there
     * instead of 1.
     */
    public static final String REQUESTCHARGETYPEID="REQUESTCHARGETYPEID";
    public static final int  REQUESTCHARGETYPEID_IDX=1;
    public static final String REQUESTCHARGETYPENAME="REQUESTCHARGETYPENAME";
    public static final int  REQUESTCHARGETYPENAME_IDX=2;
    public static final String DESCRIPTION="DESCRIPTION";
    public static final int  DESCRIPTION_IDX=3;
}
