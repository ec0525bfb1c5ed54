package com.adventnet.helpdesk;

/**
 * Constants for LocationDefinition: LOCATIONID, LOCATIONNAME and LOCATIONDESC at indexes 1 to 3.
 */
public final class LOCATIONDEFINITION {
  /**
   * No instances.
   */
  private LOCATIONDEFINITION(){}

	/**
	* TABLE_NAME : LocationDefinition
	*/
	public static final String TABLE				="LocationDefinition";

	/**
	* Column Name LOCATIONID
	*/
	public static final String LOCATIONID			="LOCATIONID";

	/**
	* Column index of LOCATIONID
	*/
	public static final int LOCATIONID_IDX			=1;

	/**
	* Column Name LOCATIONNAME
	*/
	public static final String LOCATIONNAME			="LOCATIONNAME";

	/**
	* Column index of LOCATIONNAME
	*/
	public static final int LOCATIONNAME_IDX			=2;

	/**
	* Column Name LOCATIONDESC
	*/
	public static final String LOCATIONDESC			="LOCATIONDESC";

	/**
	* Column index of LOCATIONDESC
	*/
	public static final int LOCATIONDESC_IDX			=3;

}
