/*
 * Holds the Requester table name and its two columns, USERID at position 1 and USERSTATUS at
 * position 2.
 */
package com.adventnet.helpdesk;

public final class REQUESTER
{
    private REQUESTER()
    {
    }
    public static final String TABLE="Requester";
    public static final String USERID="USERID";
    public static final int  USERID_IDX=1;
    public static final String USERSTATUS="USERSTATUS";
    public static final int  USERSTATUS_IDX=2;
}
