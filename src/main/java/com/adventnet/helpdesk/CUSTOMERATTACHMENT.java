package com.adventnet.helpdesk;

/**
 * Names the CustomerAttachment table: ATTACHMENTID at 1 and CUSTOMERID at 2.
 */
public final class CUSTOMERATTACHMENT 
{
	private CUSTOMERATTACHMENT()
	{
	}
	public static final String TABLE = "CustomerAttachment";


	/*
	* Structure for ATTACHMENTID column of CustomerAttachment table
	*/
	public static final String ATTACHMENTID = "ATTACHMENTID";
	public static final int ATTACHMENTID_IDX = 1;

	/*
	* Structure for CUSTOMERID column of CustomerAttachment table
	*/
	public static final String CUSTOMERID = "CUSTOMERID";
	public static final int CUSTOMERID_IDX = 2;

}
