/*
 * Holds the RequestRI table name and two column names, ITEMID at position 1 and WORKORDERID at 2.
 */
package com.adventnet.helpdesk;

public final class REQUESTRI
{
    private REQUESTRI()
    {
    }
    public static final String TABLE="RequestRI";
    public static final String ITEMID="ITEMID";
    public static final int  ITEMID_IDX=1;
    public static final String WORKORDERID="WORKORDERID";
    public static final int  WORKORDERID_IDX=2;
}
