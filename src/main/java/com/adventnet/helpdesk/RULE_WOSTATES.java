/*
 * Holds the Rule_WOStates table name and ten column names numbered 1 to 10, RULEWOSID first and
 * RULEID second.
 */
package com.adventnet.helpdesk;

public final class RULE_WOSTATES
{
    private RULE_WOSTATES()
    {
    }
    public static final String TABLE="Rule_WOStates";
    public static final String RULEWOSID="RULEWOSID";
    public static final int  RULEWOSID_IDX=1;
    public static final String RULEID="RULEID";
    public static final int  RULEID_IDX=2;
    /**
     * Seven of the eight names from here on also appear in REQUESTTEMPLATE_FIELDS, each at another
     * position, and the order differs too: there SUBCATEGORYID follows CATEGORYID directly, here
     * it comes after PRIORITYID and LEVELID.
     */
    public static final String TECHNICIANID="TECHNICIANID";
    public static final int  TECHNICIANID_IDX=3;
    public static final String QUEUEID="QUEUEID";
    public static final int  QUEUEID_IDX=4;
    public static final String STATUSID="STATUSID";
    public static final int  STATUSID_IDX=5;
    public static final String CATEGORYID="CATEGORYID";
    public static final int  CATEGORYID_IDX=6;
    public static final String PRIORITYID="PRIORITYID";
    public static final int  PRIORITYID_IDX=7;
    public static final String LEVELID="LEVELID";
    public static final int  LEVELID_IDX=8;
    public static final String SUBCATEGORYID="SUBCATEGORYID";
    public static final int  SUBCATEGORYID_IDX=9;
    public static final String ITEMID="ITEMID";
    public static final int  ITEMID_IDX=10;
}
