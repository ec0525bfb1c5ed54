/*
 * Holds the RequestResolver table name and two column names, REQUESTID at position 1 and
 * TECHNICIANID at 2.
 */
package com.adventnet.helpdesk;

public final class REQUESTRESOLVER
{
    private REQUESTRESOLVER()
    {
    }
    public static final String TABLE="RequestResolver";
    public static final String REQUESTID="REQUESTID";
    public static final int  REQUESTID_IDX=1;
    public static final String TECHNICIANID="TECHNICIANID";
    public static final int  TECHNICIANID_IDX=2;
}
