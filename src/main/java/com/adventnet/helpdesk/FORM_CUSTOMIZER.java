package com.adventnet.helpdesk;

/**
 * Constants for Form_Customizer: six columns indexed 1 to 6. Each constant's name equals its
 * string value, underscores included, as in every table class here.
 */
public final class FORM_CUSTOMIZER {
  /**
   * No instances.
   */
  private FORM_CUSTOMIZER(){}

	/**
	* TABLE_NAME : Form_Customizer
	*/
	public static final String TABLE				="Form_Customizer";

	/**
	* Column Name CUSTOMIZER_ID
	*/
	public static final String CUSTOMIZER_ID			="CUSTOMIZER_ID";

	/**
	* Column index of CUSTOMIZER_ID
	*/
	public static final int CUSTOMIZER_ID_IDX			=1;

	/**
	* Column Name FORM_NAME
	*/
	public static final String FORM_NAME			="FORM_NAME";

	/**
	* Column index of FORM_NAME
	*/
	public static final int FORM_NAME_IDX			=2;

	/**
	* Column Name FIELD_NAME
	*/
	public static final String FIELD_NAME			="FIELD_NAME";

	/**
	* Column index of FIELD_NAME
	*/
	public static final int FIELD_NAME_IDX			=3;

	/**
	* Column Name MANDATORY
	*/
	public static final String MANDATORY			="MANDATORY";

	/**
	* Column index of MANDATORY
	*/
	public static final int MANDATORY_IDX			=4;

	/**
	* Column Name EDIT
	*/
	public static final String EDIT			="EDIT";

	/**
	* Column index of EDIT
	*/
	public static final int EDIT_IDX			=5;

	/**
	* Column Name VIEWABLE
	*/
	public static final String VIEWABLE			="VIEWABLE";

	/**
	* Column index of VIEWABLE
	*/
	public static final int VIEWABLE_IDX			=6;

}
