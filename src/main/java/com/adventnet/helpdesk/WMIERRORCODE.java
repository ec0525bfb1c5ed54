/*
 * Names the WmiErrorCode table and its three columns, ERRORID, HEXACODE and ERRORCODE, at
 * positions 1 to 3 as static constants.
 */
package com.adventnet.helpdesk;

public final class WMIERRORCODE 
{

	private WMIERRORCODE(){}

	public static final String TABLE = "WmiErrorCode";
	public static final java.lang.String ERRORID = "ERRORID"; 
	public static final int ERRORID_IDX = 1; 
	public static final java.lang.String HEXACODE = "HEXACODE"; 
	public static final int HEXACODE_IDX = 2; 
	public static final java.lang.String ERRORCODE = "ERRORCODE"; 
	public static final int ERRORCODE_IDX = 3; 
}
