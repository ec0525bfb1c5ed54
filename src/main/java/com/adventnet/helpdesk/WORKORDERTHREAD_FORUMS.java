/*
 * Names the WorkOrderThread_Forums table and its three columns, WORKORDERFORUMS_ID, PARENT_WOID
 * and FORUM_TOPIC_ID, at positions 1 to 3 as static constants only.
 */
package com.adventnet.helpdesk;

public final class WORKORDERTHREAD_FORUMS 
{

	private WORKORDERTHREAD_FORUMS(){}

	public static final String TABLE = "WorkOrderThread_Forums";
	public static final java.lang.String WORKORDERFORUMS_ID = "WORKORDERFORUMS_ID"; 
	public static final int WORKORDERFORUMS_ID_IDX = 1; 
	public static final java.lang.String PARENT_WOID = "PARENT_WOID"; 
	public static final int PARENT_WOID_IDX = 2; 
	public static final java.lang.String FORUM_TOPIC_ID = "FORUM_TOPIC_ID"; 
	public static final int FORUM_TOPIC_ID_IDX = 3; 
}
