package com.adventnet.helpdesk;

/**
 * Names the ContractAttachment table: ATTACHMENTID at 1 and CONTRACTID at 2.
 */
public final class CONTRACTATTACHMENT 
{
	private CONTRACTATTACHMENT()
	{
	}
	public static final String TABLE = "ContractAttachment";


	/*
	* Structure for ATTACHMENTID column of ContractAttachment table
	*/
	public static final String ATTACHMENTID = "ATTACHMENTID";
	public static final int ATTACHMENTID_IDX = 1;

	/*
	* Structure for CONTRACTID column of ContractAttachment table
	*/
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 2;

}
