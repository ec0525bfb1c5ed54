package com.adventnet.helpdesk;

/**
 * Constants for KB_Topics: TOPICID at index 1 and TOPICNAME at 2.
 */
public final class KB_TOPICS {
  /**
   * No instances.
   */
  private KB_TOPICS(){}

	/**
	* TABLE_NAME : KB_Topics
	*/
	public static final String TABLE				="KB_Topics";

	/**
	* Column Name TOPICID
	*/
	public static final String TOPICID			="TOPICID";

	/**
	* Column index of TOPICID
	*/
	public static final int TOPICID_IDX			=1;

	/**
	* Column Name TOPICNAME
	*/
	public static final String TOPICNAME			="TOPICNAME";

	/**
	* Column index of TOPICNAME
	*/
	public static final int TOPICNAME_IDX			=2;

}
