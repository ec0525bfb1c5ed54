/*
 * Holds the RuleDefinition table name and four column names numbered 1 to 4.
 */
package com.adventnet.helpdesk;

public final class RULEDEFINITION
{
    private RULEDEFINITION()
    {
    }
    public static final String TABLE="RuleDefinition";
    /**
     * RULEID is first here but second in RULE_SELECTQUERY, RULE_WO, RULE_WOFIELDS and
     * RULE_WOSTATES, each of which puts its own id column at 1.
     */
    public static final String RULEID="RULEID";
    public static final int  RULEID_IDX=1;
    public static final String RULENAME="RULENAME";
    public static final int  RULENAME_IDX=2;
    public static final String COMMENTS="COMMENTS";
    public static final int  COMMENTS_IDX=3;
    public static final String ORDERID="ORDERID";
    public static final int  ORDERID_IDX=4;
}
