package com.adventnet.helpdesk;

/**
 * Constants for DomainLoginInfo. Its three indexes run 1 to 3 in declaration order.
 */
public final class DOMAINLOGININFO {
  /**
   * Private constructor. The class holds nothing but static names.
   */
  private DOMAINLOGININFO(){}

	/**
	* TABLE_NAME : DomainLoginInfo
	*/
	public static final String TABLE				="DomainLoginInfo";

	/**
	* Column Name DOMAINID
	*/
	public static final String DOMAINID			="DOMAINID";

	/**
	* Column index of DOMAINID
	*/
	public static final int DOMAINID_IDX			=1;

	/**
	* Column Name DOMAINLOGINNAME
	*/
	public static final String DOMAINLOGINNAME			="DOMAINLOGINNAME";

	/**
	* Column index of DOMAINLOGINNAME
	*/
	public static final int DOMAINLOGINNAME_IDX			=2;

	/**
	* Column Name PASSWORDID
	*/
	public static final String PASSWORDID			="PASSWORDID";

	/**
	* Column index of PASSWORDID
	*/
	public static final int PASSWORDID_IDX			=3;

}
