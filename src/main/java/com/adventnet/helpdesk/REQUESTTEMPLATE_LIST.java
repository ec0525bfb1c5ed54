/*
 * Holds the RequestTemplate_List table name and seven column names numbered 1 to 7 in declaration
 * order.
 */
package com.adventnet.helpdesk;

public final class REQUESTTEMPLATE_LIST
{
    /**
     * Private so no instance can be made from outside the class.
     */
    private REQUESTTEMPLATE_LIST(){};
    public static final String TABLE="RequestTemplate_List";
    public static final String TEMPLATEID="TEMPLATEID";
    public static final int TEMPLATEID_IDX=1;
    public static final String TEMPLATENAME="TEMPLATENAME";
    public static final int TEMPLATENAME_IDX=2;
    public static final String COMMENTS="COMMENTS";
    public static final int COMMENTS_IDX=3;
    public static final String CREATEDBY="CREATEDBY";
    public static final int CREATEDBY_IDX=4;
    public static final String CREATEDTIME="CREATEDTIME";
    public static final int CREATEDTIME_IDX=5;
    public static final String SHOWTOREQUESTER="SHOWTOREQUESTER";
    public static final int SHOWTOREQUESTER_IDX=6;
    /**
     * ENABLED also appears in ROBOTASKLIST, at position 3 rather than 7.
     */
    public static final String ENABLED="ENABLED";
    public static final int ENABLED_IDX=7;
}
