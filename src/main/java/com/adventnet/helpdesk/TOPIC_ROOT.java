/*
 * Names the Topic_Root table and its two columns, TOPICID at position 1 and ROOT at 2.
 */
package com.adventnet.helpdesk;

public final class TOPIC_ROOT 
{

	private TOPIC_ROOT(){}

	public static final String TABLE = "Topic_Root";
	public static final java.lang.String TOPICID = "TOPICID"; 
	public static final int TOPICID_IDX = 1; 
	public static final java.lang.String ROOT = "ROOT"; 
	public static final int ROOT_IDX = 2; 
}
