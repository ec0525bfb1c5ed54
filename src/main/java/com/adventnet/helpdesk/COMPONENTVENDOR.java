package com.adventnet.helpdesk;

  /* 
 * The <code> COMPONENTVENDOR</code> Structure contains the fields in Component Vendor table.
 */
public final class COMPONENTVENDOR 
{
	/**
	 * Private so the class only supplies constants.
	 */
	private COMPONENTVENDOR()
	{
	}
	public static final String TABLE = "ComponentVendor";


	/*
	* Structure for COMPONENTVENDORID column of ComponentVendor table
	*/
	public static final String COMPONENTVENDORID = "COMPONENTVENDORID";
	public static final int COMPONENTVENDORID_IDX = 1;

	/*
	* Structure for COMPONENTID column of ComponentVendor table
	*/
	public static final String COMPONENTID = "COMPONENTID";
	public static final int COMPONENTID_IDX = 2;

	/*
	* Structure for VENDORID column of ComponentVendor table
	*/
	public static final String VENDORID = "VENDORID";
	public static final int VENDORID_IDX = 3;

	/*
	* Structure for COMPONENTPRICE column of ComponentVendor table
	*/
	public static final String COMPONENTPRICE = "COMPONENTPRICE";
	public static final int COMPONENTPRICE_IDX = 4;

	/*
	* Structure for WARRANTYPERIODYRS column of ComponentVendor table
	*/
	public static final String WARRANTYPERIODYRS = "WARRANTYPERIODYRS";
	/**
	 * Warranty length is split over two columns: WARRANTYPERIODYRS at 5 and WARRANTYPERIODMTHS at
	 * 6.
	 */
	public static final int WARRANTYPERIODYRS_IDX = 5;

	/*
	* Structure for WARRANTYPERIODMTHS column of ComponentVendor table
	*/
	public static final String WARRANTYPERIODMTHS = "WARRANTYPERIODMTHS";
	public static final int WARRANTYPERIODMTHS_IDX = 6;

	/*
	* Structure for MAINTVENDORID column of ComponentVendor table
	*/
	public static final String MAINTVENDORID = "MAINTVENDORID";
	/**
	 * MAINTVENDORID is a separate column from VENDORID at 3. Positions run from 1 to 9 with no
	 * gaps.
	 */
	public static final int MAINTVENDORID_IDX = 7;

	/*
	* Structure for SUPPORT column of ComponentVendor table
	*/
	public static final String SUPPORT = "SUPPORT";
	public static final int SUPPORT_IDX = 8;

	/*
	* Structure for COMMENTS column of ComponentVendor table
	*/
	public static final String COMMENTS = "COMMENTS";
	public static final int COMMENTS_IDX = 9;

}
