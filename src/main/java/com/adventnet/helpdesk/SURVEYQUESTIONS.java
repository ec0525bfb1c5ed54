package com.adventnet.helpdesk;

/**
 * Names the SurveyQuestions table. SURQUESID is 1, QUESTION 2, QUESORDER 3 and ISMANDATORY 4, in
 * declared order. SURQUESID uses the same name string as the column in SurveyDetails.
 */
public final class SURVEYQUESTIONS 
{
	/**
	 * Blocks creation of instances.
	 */
	private SURVEYQUESTIONS()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Surveyquestions table.
	*
	*/

	public static final  String TABLE = "SurveyQuestions";

	/**
	 * <p>
	 * This is the column name, able to get the questionsID for the perticular survey
	 *
	 */
	public static final String SURQUESID = "SURQUESID";

	/**
	* scalar index for SURQUESID column
	*
	*/

   public static final int SURQUESID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, able to get the questions for the perticular survey
	 *
	 */
	public static final String QUESTION = "QUESTION";

	/**
	* scalar index for QUESTION column
	*
	*/

   public static final int QUESTION_IDX = 2;

   /**
	 * <p>
	 * This is the column name, able to get the order of the questions
	 *
	 */
	public static final String QUESORDER = "QUESORDER";

	/**
	* scalar index for QUESORDER column
	*
	*/

   public static final int QUESORDER_IDX = 3;

   /**
	 * <p>
	 * This is the column name, table to know either the perticular questions has to be compulsory or not
	 *
	 */
	public static final String ISMANDATORY = "ISMANDATORY";

	/**
	* scalar index for ISMANDATORY column
	*
	*/

   public static final int ISMANDATORY_IDX = 4;

}
