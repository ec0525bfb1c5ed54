package com.adventnet.helpdesk;

/**
 * Holds only compile-time constants for the DiscoveryConfiguration table: its name and five column
 * names, each paired with a 1-based index in declaration order, 1 to 5.
 */
public final class DISCOVERYCONFIGURATION {
  /**
   * The class is never instantiated, and final keeps it from being subclassed.
   */
  private DISCOVERYCONFIGURATION(){}

	/**
	* TABLE_NAME : DiscoveryConfiguration
	*/
	public static final String TABLE				="DiscoveryConfiguration";

	/**
	* Column Name NETWORKID
	*/
	public static final String NETWORKID			="NETWORKID";

	/**
	* Column index of NETWORKID
	*/
	public static final int NETWORKID_IDX			=1;

	/**
	* Column Name NETWORKADDRESS
	*/
	public static final String NETWORKADDRESS			="NETWORKADDRESS";

	/**
	* Column index of NETWORKADDRESS
	*/
	public static final int NETWORKADDRESS_IDX			=2;

	/**
	* Column Name DISCOVERYSTATUS
	*/
	public static final String DISCOVERYSTATUS			="DISCOVERYSTATUS";

	/**
	* Column index of DISCOVERYSTATUS
	*/
	public static final int DISCOVERYSTATUS_IDX			=3;

	/**
	* Column Name LASTDISCOVEREDTIME
	*/
	public static final String LASTDISCOVEREDTIME			="LASTDISCOVEREDTIME";

	/**
	* Column index of LASTDISCOVEREDTIME
	*/
	public static final int LASTDISCOVEREDTIME_IDX			=4;

	/**
	* Column Name DESCRIPTION
	*/
	public static final String DESCRIPTION			="DESCRIPTION";

	/**
	* Column index of DESCRIPTION
	*/
	public static final int DESCRIPTION_IDX			=5;

}
