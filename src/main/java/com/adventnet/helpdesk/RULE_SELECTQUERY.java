/*
 * Holds the Rule_SelectQuery table name and three column names numbered 1 to 3, with RULESQID
 * first and RULEID second.
 */
package com.adventnet.helpdesk;

public final class RULE_SELECTQUERY
{
    private RULE_SELECTQUERY()
    {
    }
    public static final String TABLE="Rule_SelectQuery";
    public static final String RULESQID="RULESQID";
    public static final int  RULESQID_IDX=1;
    public static final String RULEID="RULEID";
    public static final int  RULEID_IDX=2;
    public static final String QUERYID="QUERYID";
    public static final int  QUERYID_IDX=3;
}
