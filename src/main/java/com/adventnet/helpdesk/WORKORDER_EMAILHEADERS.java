/*
 * Names the WorkOrder_EmailHeaders table and its six columns as static constants, each with a
 * 1-based position from WORKORDERID at 1 to CHARSET at 6.
 */
package com.adventnet.helpdesk;

public final class WORKORDER_EMAILHEADERS 
{

	private WORKORDER_EMAILHEADERS(){}

	public static final String TABLE = "WorkOrder_EmailHeaders";
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 1; 
	public static final java.lang.String MAILDATE = "MAILDATE"; 
	public static final int MAILDATE_IDX = 2; 
	public static final java.lang.String UNIQUEMAILID = "UNIQUEMAILID"; 
	public static final int UNIQUEMAILID_IDX = 3; 
	public static final java.lang.String INREPLYTO = "INREPLYTO"; 
	public static final int INREPLYTO_IDX = 4; 
	public static final java.lang.String EMAIL_REFERENCES = "EMAIL_REFERENCES"; 
	/**
	 * EMAIL_REFERENCES at 5 is the only column here whose name carries a prefix, and its string
	 * value keeps that exact prefix.
	 */
	public static final int EMAIL_REFERENCES_IDX = 5; 
	public static final java.lang.String CHARSET = "CHARSET"; 
	public static final int CHARSET_IDX = 6; 
}
