package com.adventnet.helpdesk;

/**
 * Constants for HardDiskInfo: eight columns indexed 1 to 8. WORKSTATIONID, SERIALNUMBER, CAPACITY,
 * FREESPACE and DRIVETYPE repeat names from DRIVEINFO at different indexes. For example, DRIVETYPE
 * is 7 here and 4 there, so pair each index with its own class.
 */
public final class HARDDISKINFO {
  /**
   * Not instantiable.
   */
  private HARDDISKINFO(){}

	/**
	* TABLE_NAME : HardDiskInfo
	*/
	public static final String TABLE				="HardDiskInfo";

	/**
	* Column Name DISKID
	*/
	public static final String DISKID			="DISKID";

	/**
	* Column index of DISKID
	*/
	public static final int DISKID_IDX			=1;

	/**
	* Column Name WORKSTATIONID
	*/
	public static final String WORKSTATIONID			="WORKSTATIONID";

	/**
	* Column index of WORKSTATIONID
	*/
	public static final int WORKSTATIONID_IDX			=2;

	/**
	* Column Name MODELNUMBER
	*/
	public static final String MODELNUMBER			="MODELNUMBER";

	/**
	* Column index of MODELNUMBER
	*/
	public static final int MODELNUMBER_IDX			=3;

	/**
	* Column Name SERIALNUMBER
	*/
	public static final String SERIALNUMBER			="SERIALNUMBER";

	/**
	* Column index of SERIALNUMBER
	*/
	public static final int SERIALNUMBER_IDX			=4;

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
	* Column Name DRIVETYPE
	*/
	public static final String DRIVETYPE			="DRIVETYPE";

	/**
	* Column index of DRIVETYPE
	*/
	public static final int DRIVETYPE_IDX			=7;

	/**
	* Column Name MANUFACTURER
	*/
	public static final String MANUFACTURER			="MANUFACTURER";

	/**
	* Column index of MANUFACTURER
	*/
	public static final int MANUFACTURER_IDX			=8;

}
