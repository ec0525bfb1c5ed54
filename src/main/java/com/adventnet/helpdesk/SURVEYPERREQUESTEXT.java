package com.adventnet.helpdesk;

/**
 * Names the SurveyPerRequestExt table and its five columns, with scalar indexes 1 to 5 in declared
 * order. SURVEYID is 1, and CREATEDTIME and ISESCALATED close the list at 4 and 5. The column name
 * strings here match those of SurveyPerRequest and SurveyEscalation where they overlap.
 */
public final class SURVEYPERREQUESTEXT 
{
	/**
	 * Private so only the static constants are used.
	 */
	private SURVEYPERREQUESTEXT()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Surveyperrequestext table.
	*
	*/

	public static final  String TABLE = "SurveyPerRequestExt";

	/**
	 * <p>
	 * This is the column name, able to get the id for the perticular survey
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
	 * This is the column name, able to get the details of perticular workorder
	 *
	 */
	public static final String COMMENTS = "COMMENTS";

	/**
	* scalar index for COMMENTS column
	*
	*/

   public static final int COMMENTS_IDX = 2;

   /**
	 * <p>
	 * This is the column name, able to get the details of Over all Rating Permission
	 *
	 */
	public static final String OVERALLRATING = "OVERALLRATING";

	/**
	* scalar index for OVERALLRATING column
	*
	*/

   public static final int OVERALLRATING_IDX = 3;

   /**
	 * <p>
	 * This is the column name, able to get the details of created time for that perticular survey
	 *
	 */
	public static final String CREATEDTIME = "CREATEDTIME";

	/**
	* scalar index for CREATEDTIME column
	*
	*/

   public static final int CREATEDTIME_IDX = 4;

   /**
	 * <p>
	 * This is the column name, able to get the datils of whether it escalated or not
	 *
	 */
	public static final String ISESCALATED = "ISESCALATED";

	/**
	* scalar index for ISESCALATED column
	*
	*/

   public static final int ISESCALATED_IDX = 5;

}
