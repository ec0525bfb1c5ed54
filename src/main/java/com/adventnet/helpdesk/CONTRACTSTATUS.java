package com.adventnet.helpdesk;

 /* 
 * The <code> CONTRACTSTATUS</code> Structure contains the fields in Contract Status table.
 */
public final class CONTRACTSTATUS 
{
	/**
	 * Private so that no instance is made.
	 */
	private CONTRACTSTATUS()
	{
	}
	public static final String TABLE = "ContractStatus";


	/*
	* Structure for STATUSID column of ContractStatus table
	*/
	public static final String STATUSID = "STATUSID";
	/**
	 * Positions run from 1 to 4 in column order. ISPENDING sits at 3, between the name and the
	 * description.
	 */
	public static final int STATUSID_IDX = 1;

	/*
	* Structure for STATUSNAME column of ContractStatus table
	*/
	public static final String STATUSNAME = "STATUSNAME";
	public static final int STATUSNAME_IDX = 2;

	/*
	* Structure for ISPENDING column of ContractStatus table
	*/
	public static final String ISPENDING = "ISPENDING";
	public static final int ISPENDING_IDX = 3;

	/*
	* Structure for STATUSDESCRIPTION column of ContractStatus table
	*/
	public static final String STATUSDESCRIPTION = "STATUSDESCRIPTION";
	public static final int STATUSDESCRIPTION_IDX = 4;

}
