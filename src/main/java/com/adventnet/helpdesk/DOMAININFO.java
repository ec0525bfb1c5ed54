package com.adventnet.helpdesk;

/**
 * Constants for the DomainInfo table: six column names with 1-based indexes in declared order.
 * DISCOVERYSTATUS and LASTDISCOVEREDTIME hold the same strings as in DISCOVERYCONFIGURATION, so go
 * through this class when the table matters.
 */
public final class DOMAININFO {
  /**
   * No instances. Only the static fields are used.
   */
  private DOMAININFO(){}

	/**
	* TABLE_NAME : DomainInfo
	*/
	public static final String TABLE				="DomainInfo";

	/**
	* Column Name DOMAINID
	*/
	public static final String DOMAINID			="DOMAINID";

	/**
	* Column index of DOMAINID
	*/
	public static final int DOMAINID_IDX			=1;

	/**
	* Column Name DOMAINNAME
	*/
	public static final String DOMAINNAME			="DOMAINNAME";

	/**
	* Column index of DOMAINNAME
	*/
	public static final int DOMAINNAME_IDX			=2;

	/**
	* Column Name DISCOVERYSTATUS
	*/
	public static final String DISCOVERYSTATUS			="DISCOVERYSTATUS";

	/**
	* Column index of DISCOVERYSTATUS
	*/
	public static final int DISCOVERYSTATUS_IDX			=3;

	/**
	* Column Name COMMENTS
	*/
	public static final String COMMENTS			="COMMENTS";

	/**
	* Column index of COMMENTS
	*/
	public static final int COMMENTS_IDX			=4;

	/**
	* Column Name LASTDISCOVEREDTIME
	*/
	public static final String LASTDISCOVEREDTIME			="LASTDISCOVEREDTIME";

	/**
	* Column index of LASTDISCOVEREDTIME
	*/
	public static final int LASTDISCOVEREDTIME_IDX			=5;

	/**
	* Column Name ISPUBLIC
	*/
	public static final String ISPUBLIC			="ISPUBLIC";

	/**
	* Column index of ISPUBLIC
	*/
	public static final int ISPUBLIC_IDX			=6;

}
