/*
 * Names the VendorDefinition table and its two columns, VENDORID at position 1 and JOBTITLE at 2.
 */
package com.adventnet.helpdesk;

public final class VENDORDEFINITION 
{

	private VENDORDEFINITION(){}

	public static final String TABLE = "VendorDefinition";
	public static final java.lang.String VENDORID = "VENDORID"; 
	public static final int VENDORID_IDX = 1; 
	public static final java.lang.String JOBTITLE = "JOBTITLE"; 
	public static final int JOBTITLE_IDX = 2; 
}
