package com.adventnet.helpdesk;

/**
 * Names the SurveyEscalation table and its four columns, with scalar indexes 1 to 4 in declared
 * order. SURVEYESCID is 1 and ESCALATETOID is 4. Because the constants are inlined at compile
 * time, callers must be rebuilt when a name or index changes.
 */
public final class SURVEYESCALATION 
{
	/**
	 * Private so no instance of this constant class exists.
	 */
	private SURVEYESCALATION()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Surveyescalation table.
	*
	*/

	public static final  String TABLE = "SurveyEscalation";

	/**
	 * <p>
	 * This is the column name, able to ge the details of the OverallRating permission
	 *
	 */
	public static final String SURVEYESCID = "SURVEYESCID";

	/**
	* scalar index for SURVEYESCID column
	*
	*/

   public static final int SURVEYESCID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, table to store thevalue of the overall rating for the perticular survey
	 *
	 */
	public static final String OVERALLRATING = "OVERALLRATING";

	/**
	* scalar index for OVERALLRATING column
	*
	*/

   public static final int OVERALLRATING_IDX = 2;

   /**
	 * <p>
	 * This is the column name, able to show all the mail dresses whereoverall rating is less than assigned ratings
	 *
	 */
	public static final String MAILIDS = "MAILIDS";

	/**
	* scalar index for MAILIDS column
	*
	*/

   public static final int MAILIDS_IDX = 3;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String ESCALATETOID = "ESCALATETOID";

	/**
	* scalar index for ESCALATETOID column
	*
	*/

   public static final int ESCALATETOID_IDX = 4;

}
