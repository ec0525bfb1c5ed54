package com.adventnet.helpdesk;

/**
 * Constants for ImportADFields: seven columns indexed 1 to 7. ID is a bare name that
 * IncomingMailAliases also uses at a different index, so qualify it with the class.
 */
public final class IMPORTADFIELDS {
  /**
   * Not instantiable.
   */
  private IMPORTADFIELDS(){}

	/**
	* TABLE_NAME : ImportADFields
	*/
	public static final String TABLE				="ImportADFields";

	/**
	* Column Name ID
	*/
	public static final String ID			="ID";

	/**
	* Column index of ID
	*/
	public static final int ID_IDX			=1;

	/**
	* Column Name PHONE
	*/
	public static final String PHONE			="PHONE";

	/**
	* Column index of PHONE
	*/
	public static final int PHONE_IDX			=2;

	/**
	* Column Name MOBILE
	*/
	public static final String MOBILE			="MOBILE";

	/**
	* Column index of MOBILE
	*/
	public static final int MOBILE_IDX			=3;

	/**
	* Column Name EMAIL
	*/
	public static final String EMAIL			="EMAIL";

	/**
	* Column index of EMAIL
	*/
	public static final int EMAIL_IDX			=4;

	/**
	* Column Name DEPARTMENT
	*/
	public static final String DEPARTMENT			="DEPARTMENT";

	/**
	* Column index of DEPARTMENT
	*/
	public static final int DEPARTMENT_IDX			=5;

	/**
	* Column Name JOB
	*/
	public static final String JOB			="JOB";

	/**
	* Column index of JOB
	*/
	public static final int JOB_IDX			=6;

	/**
	* Column Name OFFICE
	*/
	public static final String OFFICE			="OFFICE";

	/**
	* Column index of OFFICE
	*/
	public static final int OFFICE_IDX			=7;

}
