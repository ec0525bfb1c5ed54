/*
 * Holds the Rule_WO table name and three column names numbered 1 to 3, with RULEWOID first and
 * RULEID second.
 */
package com.adventnet.helpdesk;

public final class RULE_WO
{
    private RULE_WO()
    {
    }
    public static final String TABLE="Rule_WO";
    public static final String RULEWOID="RULEWOID";
    public static final int  RULEWOID_IDX=1;
    public static final String RULEID="RULEID";
    public static final int  RULEID_IDX=2;
    public static final String PRODUCTID="PRODUCTID";
    public static final int  PRODUCTID_IDX=3;
}
