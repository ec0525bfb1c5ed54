package com.adventnet.helpdesk;

/**
 * Names the SurveyPerRequest table. Its two columns are SURVEYID at index 1 and WORKORDERID at
 * index 2.
 */
public final class SURVEYPERREQUEST 
{
	/**
	 * Prevents instantiation of the constant holder.
	 */
	private SURVEYPERREQUEST()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Surveyperrequest table.
	*
	*/

	public static final  String TABLE = "SurveyPerRequest";

	/**
	 * <p>
	 * This is the column name, able to get the id for the perticularsurvey
	 *
	 */
	public static final String SURVEYID = "SURVEYID";

	/**
	* scalar index for SURVEYID column
	*
	*/

   public static final int SURVEYID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, table to get the details of perticular workorder
	 *
	 */
	public static final String WORKORDERID = "WORKORDERID";

	/**
	* scalar index for WORKORDERID column
	*
	*/

   public static final int WORKORDERID_IDX = 2;

}
