package com.adventnet.helpdesk;

/**
 * Constants for the DriveInfo table: nine columns indexed 1 to 9 in declared order. Every field is
 * a static final literal, so Java inlines the values into callers, and changing one needs those
 * callers recompiled.
 */
public final class DRIVEINFO {
  /**
   * Private and final together leave only the static members usable.
   */
  private DRIVEINFO(){}

	/**
	* TABLE_NAME : DriveInfo
	*/
	public static final String TABLE				="DriveInfo";

	/**
	* Column Name DRIVEID
	*/
	public static final String DRIVEID			="DRIVEID";

	/**
	* Column index of DRIVEID
	*/
	public static final int DRIVEID_IDX			=1;

	/**
	* Column Name WORKSTATIONID
	*/
	public static final String WORKSTATIONID			="WORKSTATIONID";

	/**
	* Column index of WORKSTATIONID
	*/
	public static final int WORKSTATIONID_IDX			=2;

	/**
	* Column Name DRIVENAME
	*/
	public static final String DRIVENAME			="DRIVENAME";

	/**
	* Column index of DRIVENAME
	*/
	public static final int DRIVENAME_IDX			=3;

	/**
	* Column Name DRIVETYPE
	*/
	public static final String DRIVETYPE			="DRIVETYPE";

	/**
	* Column index of DRIVETYPE
	*/
	public static final int DRIVETYPE_IDX			=4;

	/**
	* Column Name CAPACITY
	*/
	public static final String CAPACITY			="CAPACITY";

	/**
	* Column index of CAPACITY
	*/
	public static final int CAPACITY_IDX			=5;

	/**
	* Column Name FREESPACE
	*/
	public static final String FREESPACE			="FREESPACE";

	/**
	* Column index of FREESPACE
	*/
	public static final int FREESPACE_IDX			=6;

	/**
	* Column Name FILESYSTEM
	*/
	public static final String FILESYSTEM			="FILESYSTEM";

	/**
	* Column index of FILESYSTEM
	*/
	public static final int FILESYSTEM_IDX			=7;

	/**
	* Column Name SERIALNUMBER
	*/
	public static final String SERIALNUMBER			="SERIALNUMBER";

	/**
	* Column index of SERIALNUMBER
	*/
	public static final int SERIALNUMBER_IDX			=8;

	/**
	* Column Name DESCRIPTION
	*/
	public static final String DESCRIPTION			="DESCRIPTION";

	/**
	* Column index of DESCRIPTION
	*/
	public static final int DESCRIPTION_IDX			=9;

}
