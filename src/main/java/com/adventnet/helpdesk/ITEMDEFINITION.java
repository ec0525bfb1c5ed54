package com.adventnet.helpdesk;

/**
 * Constants for ItemDefinition: five columns indexed 1 to 5. ISDELETED is also declared in
 * LEVELDEFINITION, where it is index 4 instead of 5.
 */
public final class ITEMDEFINITION {
  /**
   * Not instantiable.
   */
  private ITEMDEFINITION(){}

	/**
	* TABLE_NAME : ItemDefinition
	*/
	public static final String TABLE				="ItemDefinition";

	/**
	* Column Name ITEMID
	*/
	public static final String ITEMID			="ITEMID";

	/**
	* Column index of ITEMID
	*/
	public static final int ITEMID_IDX			=1;

	/**
	* Column Name SUBCATEGORYID
	*/
	public static final String SUBCATEGORYID			="SUBCATEGORYID";

	/**
	* Column index of SUBCATEGORYID
	*/
	public static final int SUBCATEGORYID_IDX			=2;

	/**
	* Column Name NAME
	*/
	public static final String NAME			="NAME";

	/**
	* Column index of NAME
	*/
	public static final int NAME_IDX			=3;

	/**
	* Column Name DESCRIPTION
	*/
	public static final String DESCRIPTION			="DESCRIPTION";

	/**
	* Column index of DESCRIPTION
	*/
	public static final int DESCRIPTION_IDX			=4;

	/**
	* Column Name ISDELETED
	*/
	public static final String ISDELETED			="ISDELETED";

	/**
	* Column index of ISDELETED
	*/
	public static final int ISDELETED_IDX			=5;

}
