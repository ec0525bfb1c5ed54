package com.adventnet.helpdesk;

/**
 * Names the ComponentType table and its three columns, each with its position counted from 1.
 */
public final class COMPONENTTYPE 
{
	private COMPONENTTYPE()
	{
	}
	public static final String TABLE = "ComponentType";


	/*
	* Structure for COMPONENTTYPEID column of ComponentType table
	*/
	public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX = 1;

	/*
	* Structure for COMPONENTTYPENAME column of ComponentType table
	*/
	public static final String COMPONENTTYPENAME = "COMPONENTTYPENAME";
	public static final int COMPONENTTYPENAME_IDX = 2;

	/*
	* Structure for DESCRIPTION column of ComponentType table
	*/
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final int DESCRIPTION_IDX = 3;

}
