package com.adventnet.helpdesk;

/**
 * Constants for HyperlinkConfiguration: HREFID at index 1 and URL at 2.
 */
public final class HYPERLINKCONFIGURATION {
  /**
   * No instances.
   */
  private HYPERLINKCONFIGURATION(){}

	/**
	* TABLE_NAME : HyperlinkConfiguration
	*/
	public static final String TABLE				="HyperlinkConfiguration";

	/**
	* Column Name HREFID
	*/
	public static final String HREFID			="HREFID";

	/**
	* Column index of HREFID
	*/
	public static final int HREFID_IDX			=1;

	/**
	* Column Name URL
	*/
	public static final String URL			="URL";

	/**
	* Column index of URL
	*/
	public static final int URL_IDX			=2;

}
