package com.adventnet.helpdesk;

/**
 * Names the Contract_Services table: CONTRACTID at 1 and SERVICEID at 2.
 */
public final class CONTRACT_SERVICES 
{
	private CONTRACT_SERVICES()
	{
	}
	public static final String TABLE = "Contract_Services";


	/*
	* Structure for CONTRACTID column of Contract_Services table
	*/
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 1;

	/*
	* Structure for SERVICEID column of Contract_Services table
	*/
	public static final String SERVICEID = "SERVICEID";
	public static final int SERVICEID_IDX = 2;

}
