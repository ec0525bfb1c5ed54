/*
 * Names the WorkOrderAttachment table and its two columns, ATTACHMENTID at position 1 and
 * WORKORDERID at 2.
 */
package com.adventnet.helpdesk;

public final class WORKORDERATTACHMENT 
{

	private WORKORDERATTACHMENT(){}

	public static final String TABLE = "WorkOrderAttachment";
	public static final java.lang.String ATTACHMENTID = "ATTACHMENTID"; 
	public static final int ATTACHMENTID_IDX = 1; 
	public static final java.lang.String WORKORDERID = "WORKORDERID"; 
	public static final int WORKORDERID_IDX = 2; 
}
