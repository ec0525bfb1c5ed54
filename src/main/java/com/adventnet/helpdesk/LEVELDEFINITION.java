package com.adventnet.helpdesk;

/**
 * Constants for LevelDefinition: four columns indexed 1 to 4. ISDELETED shares its string with
 * ITEMDEFINITION but not its index.
 */
public final class LEVELDEFINITION {
  /**
   * Private constructor. Static fields only.
   */
  private LEVELDEFINITION(){}

	/**
	* TABLE_NAME : LevelDefinition
	*/
	public static final String TABLE				="LevelDefinition";

	/**
	* Column Name LEVELID
	*/
	public static final String LEVELID			="LEVELID";

	/**
	* Column index of LEVELID
	*/
	public static final int LEVELID_IDX			=1;

	/**
	* Column Name LEVELNAME
	*/
	public static final String LEVELNAME			="LEVELNAME";

	/**
	* Column index of LEVELNAME
	*/
	public static final int LEVELNAME_IDX			=2;

	/**
	* Column Name LEVELDESCRIPTION
	*/
	public static final String LEVELDESCRIPTION			="LEVELDESCRIPTION";

	/**
	* Column index of LEVELDESCRIPTION
	*/
	public static final int LEVELDESCRIPTION_IDX			=3;

	/**
	* Column Name ISDELETED
	*/
	public static final String ISDELETED			="ISDELETED";

	/**
	* Column index of ISDELETED
	*/
	public static final int ISDELETED_IDX			=4;

}
