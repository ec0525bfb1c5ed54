/*
 * Holds the TopicGroupDefinition table name and three column names, each with a 1-based position:
 * TOPICGROUPID is 1 and DESCRIPTION is 3. The class only exposes static constants.
 */
package com.adventnet.helpdesk;

public final class TOPICGROUPDEFINITION 
{

	private TOPICGROUPDEFINITION(){}

	public static final String TABLE = "TopicGroupDefinition";
	public static final java.lang.String TOPICGROUPID = "TOPICGROUPID"; 
	public static final int TOPICGROUPID_IDX = 1; 
	public static final java.lang.String TOPICGROUPNAME = "TOPICGROUPNAME"; 
	public static final int TOPICGROUPNAME_IDX = 2; 
	public static final java.lang.String DESCRIPTION = "DESCRIPTION"; 
	public static final int DESCRIPTION_IDX = 3; 
}
