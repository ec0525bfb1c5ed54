package com.adventnet.helpdesk;

/**
 * Names the SurveyDetails table and its three columns. SURVEYID is 1, SURQUESID is 2 and SURANSID
 * is 3, following declaration order. Callers that read by index depend on this order staying
 * fixed.
 */
public final class SURVEYDETAILS 
{
	/**
	 * Blocks instantiation; only the static constants are used.
	 */
	private SURVEYDETAILS()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Surveydetails table.
	*
	*/

	public static final  String TABLE = "SurveyDetails";

	/**
	 * <p>
	 * This is the column name, table to get the survey valueof thos particular workorderID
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
	 * This is the column name, able to get the questionID for the perticularsurvey
	 *
	 */
	public static final String SURQUESID = "SURQUESID";

	/**
	* scalar index for SURQUESID column
	*
	*/

   public static final int SURQUESID_IDX = 2;

   /**
	 * <p>
	 * This is the column name, able to get the available options (emoticons/Anser) for thatperticular questio N
	 *
	 */
	public static final String SURANSID = "SURANSID";

	/**
	* scalar index for SURANSID column
	*
	*/

   public static final int SURANSID_IDX = 3;

}
