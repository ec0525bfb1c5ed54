package com.adventnet.helpdesk;

/**
 * Names the SWorkOrderAttachment table. ATTACHMENTID is at index 1 and WORKORDERID at index 2, in
 * declared order.
 */
public final class SWORKORDERATTACHMENT 
{
	/**
	 * Private so no instance is ever made.
	 */
	private SWORKORDERATTACHMENT()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Sworkorderattachment table.
	*
	*/

	public static final  String TABLE = "SWorkOrderAttachment";

	/**
	 * <p>
	 * This is the column name, used to store the ID of an attachment.
	 *
	 */
	public static final String ATTACHMENTID = "ATTACHMENTID";

	/**
	* scalar index for ATTACHMENTID column
	*
	*/

   public static final int ATTACHMENTID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to store the ID of the SoftwareWorkorder.
	 *
	 */
	public static final String WORKORDERID = "WORKORDERID";

	/**
	* scalar index for WORKORDERID column
	*
	*/

   public static final int WORKORDERID_IDX = 2;

}
