/*
 * Names the TopicHierarchy table and its two columns, TOPICID at position 1 and PARENTID at 2, as
 * static constants.
 */
package com.adventnet.helpdesk;

public final class TOPICHIERARCHY 
{

	private TOPICHIERARCHY(){}

	public static final String TABLE = "TopicHierarchy";
	public static final java.lang.String TOPICID = "TOPICID"; 
	public static final int TOPICID_IDX = 1; 
	public static final java.lang.String PARENTID = "PARENTID"; 
	public static final int PARENTID_IDX = 2; 
}
