/*
 * Holds the RequestCharges table name and its eleven column names as constants, each column paired
 * with an _IDX int. The ints run from 1 to 11 without gaps in declaration order, so ADDCOST_IDX,
 * the last, also equals the column count.
 */
package com.adventnet.helpdesk;

public final class REQUESTCHARGES
{
    /**
     * Private and never called inside the class, so no instance can be made; only the static
     * constants are of use.
     */
    private REQUESTCHARGES()
    {
    }
    public static final String TABLE="RequestCharges";
    public static final String REQUESTCHARGEID="REQUESTCHARGEID";
    /**
     * Positions count from 1, not 0.
     */
    public static final int  REQUESTCHARGEID_IDX=1;
    public static final String WORKORDERID="WORKORDERID";
    public static final int  WORKORDERID_IDX=2;
    public static final String OWNERID="OWNERID";
    public static final int  OWNERID_IDX=3;
    public static final String REQUESTCHARGETYPEID="REQUESTCHARGETYPEID";
    public static final int  REQUESTCHARGETYPEID_IDX=4;
    public static final String DESCRIPTION="DESCRIPTION";
    public static final int  DESCRIPTION_IDX=5;
    public static final String HH2COMPLETEREQUEST="HH2COMPLETEREQUEST";
    public static final int  HH2COMPLETEREQUEST_IDX=6;
    public static final String MM2COMPLETEREQUEST="MM2COMPLETEREQUEST";
    public static final int  MM2COMPLETEREQUEST_IDX=7;
    public static final String AMOUNT="AMOUNT";
    public static final int  AMOUNT_IDX=8;
    public static final String DATETIME="DATETIME";
    public static final int  DATETIME_IDX=9;
    public static final String EXECUTEDTIME="EXECUTEDTIME";
    public static final int  EXECUTEDTIME_IDX=10;
    public static final String ADDCOST="ADDCOST";
    public static final int  ADDCOST_IDX=11;
}
