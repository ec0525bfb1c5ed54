/*
 * Holds the RequestTemplate_Fields table name and thirteen column names with _IDX positions 1 to
 * 13, TEMPLATEID first. The class has no methods and no state, and its private constructor keeps
 * it from being instantiated from outside.
 */
package com.adventnet.helpdesk;

public final class REQUESTTEMPLATE_FIELDS
{
    private REQUESTTEMPLATE_FIELDS(){};
    public static final String TABLE="RequestTemplate_Fields";
    /**
     * TEMPLATEID also opens REQUESTTEMPLATE_LIST and REQUESTTEMPLATE_UDF at index 1.
     */
    public static final String TEMPLATEID="TEMPLATEID";
    public static final int TEMPLATEID_IDX=1;
    public static final String STATUSID="STATUSID";
    public static final int STATUSID_IDX=2;
    public static final String MODEID="MODEID";
    public static final int MODEID_IDX=3;
    public static final String LEVELID="LEVELID";
    public static final int LEVELID_IDX=4;
    public static final String GROUPID="GROUPID";
    public static final int GROUPID_IDX=5;
    /**
     * TECHNICIANID is 6 here but 2 in REQUESTRESOLVER and 3 in RULE_WOSTATES; each index holds
     * only within its own class.
     */
    public static final String TECHNICIANID="TECHNICIANID";
    public static final int TECHNICIANID_IDX=6;
    public static final String CATEGORYID="CATEGORYID";
    public static final int CATEGORYID_IDX=7;
    public static final String SUBCATEGORYID="SUBCATEGORYID";
    public static final int SUBCATEGORYID_IDX=8;
    public static final String ITEMID="ITEMID";
    public static final int ITEMID_IDX=9;
    public static final String PRIORITYID="PRIORITYID";
    public static final int PRIORITYID_IDX=10;
    public static final String TITLE="TITLE";
    public static final int TITLE_IDX=11;
    public static final String DESCRIPTION="DESCRIPTION";
    public static final int DESCRIPTION_IDX=12;
    public static final String RESOLUTION="RESOLUTION";
    public static final int RESOLUTION_IDX=13;
}
