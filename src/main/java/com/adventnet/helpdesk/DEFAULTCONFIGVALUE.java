/*
 * Names the DefaultConfigValue table and its twenty-seven columns as string constants, each column
 * name equal to its constant name and paired with an int position. Positions run from 1 at
 * CONFIGID to 27 at ISENABLED in declaration order with no gaps, so adding or removing a column in
 * the middle would shift every later _IDX value. The final class with a private constructor
 * exposes only these static fields.
 */
package com.adventnet.helpdesk;

public final class DEFAULTCONFIGVALUE {
	private DEFAULTCONFIGVALUE() {
		
	}

    public static final String TABLE = "DefaultConfigValue";
    public static final String CONFIGID = "CONFIGID";
    public static final int CONFIGID_IDX = 1;
    /**
     * The five REQ names take positions 2 through 6 in the order STATUS, PRIORITY, CATEGORY,
     * LEVEL, MODE, and REQGROUP follows at 7.
     */
    public static final String REQSTATUS = "REQSTATUS";
    public static final int REQSTATUS_IDX = 2;
    public static final String REQPRIORITY = "REQPRIORITY";
    public static final int REQPRIORITY_IDX = 3;
    public static final String REQCATEGORY = "REQCATEGORY";
    public static final int REQCATEGORY_IDX = 4;
    public static final String REQLEVEL = "REQLEVEL";
    public static final int REQLEVEL_IDX = 5;
    public static final String REQMODE = "REQMODE";
    public static final int REQMODE_IDX = 6;
    public static final String REQGROUP = "REQGROUP";
    public static final int REQGROUP_IDX = 7;
    public static final String ENABLESLAESC = "ENABLESLAESC";
    public static final int ENABLESLAESC_IDX = 8;
    /**
     * TAXRATE, TAXSHIPPING, SHIPADDRESS, BILLADDRESS and CURRENCY form a run from position 9 to
     * 13.
     */
    public static final String TAXRATE = "TAXRATE";
    public static final int TAXRATE_IDX = 9;
    public static final String TAXSHIPPING = "TAXSHIPPING";
    public static final int TAXSHIPPING_IDX = 10;
    public static final String SHIPADDRESS = "SHIPADDRESS";
    public static final int SHIPADDRESS_IDX = 11;
    public static final String BILLADDRESS = "BILLADDRESS";
    public static final int BILLADDRESS_IDX = 12;
    public static final String CURRENCY = "CURRENCY";
    public static final int CURRENCY_IDX = 13;
    public static final String ISFIRSTLOGIN = "ISFIRSTLOGIN";
    public static final int ISFIRSTLOGIN_IDX = 14;
    /**
     * The four EMAIL names at positions 15 to 18 are followed by four SMS names at 19 to 22, so an
     * EMAIL name and its SMS counterpart are not a fixed distance apart.
     */
    public static final String EMAILREQONCREATE = "EMAILREQONCREATE";
    public static final int EMAILREQONCREATE_IDX = 15;
    public static final String EMAILREQONUPDATE = "EMAILREQONUPDATE";
    public static final int EMAILREQONUPDATE_IDX = 16;
    public static final String EMAILREQONCLOSE = "EMAILREQONCLOSE";
    public static final int EMAILREQONCLOSE_IDX = 17;
    public static final String EMAILTECHONASSIGN = "EMAILTECHONASSIGN";
    public static final int EMAILTECHONASSIGN_IDX = 18;
    public static final String SMSREQONCREATE = "SMSREQONCREATE";
    public static final int SMSREQONCREATE_IDX = 19;
    public static final String SMSREQONCLOSE = "SMSREQONCLOSE";
    public static final int SMSREQONCLOSE_IDX = 20;
    public static final String SMSTECHONASSIGN = "SMSTECHONASSIGN";
    public static final int SMSTECHONASSIGN_IDX = 21;
    public static final String SMSTOADDRESS = "SMSTOADDRESS";
    public static final int SMSTOADDRESS_IDX = 22;
    public static final String SHOWWSOFREQINSS = "SHOWWSOFREQINSS";
    public static final int SHOWWSOFREQINSS_IDX = 23;
    /**
     * EMAILADMINFORNEWREQ and SMSADMINFORNEWREQ sit next to each other at 24 and 25, apart from
     * the other EMAIL and SMS names.
     */
    public static final String EMAILADMINFORNEWREQ = "EMAILADMINFORNEWREQ";
    public static final int EMAILADMINFORNEWREQ_IDX = 24;
    public static final String SMSADMINFORNEWREQ = "SMSADMINFORNEWREQ";
    public static final int SMSADMINFORNEWREQ_IDX = 25;
    public static final String ESCALATETOID = "ESCALATETOID";
    public static final int ESCALATETOID_IDX = 26;
    public static final String ISENABLED = "ISENABLED";
    /**
     * 27 is the highest position and equals the number of columns listed.
     */
    public static final int ISENABLED_IDX = 27;

}
