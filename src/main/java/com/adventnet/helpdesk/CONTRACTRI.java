package com.adventnet.helpdesk;

 /* 
 * The <code> CONTRACTRI</code> Structure contains the fields in ContractRI table.
 */
public final class CONTRACTRI 
{
	/**
	 * Private so the class only supplies constants.
	 */
	private CONTRACTRI()
	{
	}
	public static final String TABLE = "ContractRI";


	/*
	* Structure for ITEMID column of ContractRI table
	*/
	public static final String ITEMID = "ITEMID";
	/**
	 * ITEMID is at position 1 and CONTRACTID at position 2.
	 */
	public static final int ITEMID_IDX = 1;

	/*
	* Structure for CONTRACTID column of ContractRI table
	*/
	public static final String CONTRACTID = "CONTRACTID";
	public static final int CONTRACTID_IDX = 2;

}
