/*
 * Names the TopicGroup_Topics table and its three columns: TGTID is first, then TOPICGROUPID and
 * TOPICID at positions 2 and 3. Nothing here is instantiated.
 */
package com.adventnet.helpdesk;

public final class TOPICGROUP_TOPICS 
{

	private TOPICGROUP_TOPICS(){}

	public static final String TABLE = "TopicGroup_Topics";
	public static final java.lang.String TGTID = "TGTID"; 
	public static final int TGTID_IDX = 1; 
	public static final java.lang.String TOPICGROUPID = "TOPICGROUPID"; 
	public static final int TOPICGROUPID_IDX = 2; 
	public static final java.lang.String TOPICID = "TOPICID"; 
	public static final int TOPICID_IDX = 3; 
}
