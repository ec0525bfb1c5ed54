package com.adventnet.helpdesk;

/**
 * Holds the table name and column names of SurveyConfigValue as string constants, each paired with
 * a scalar index. The indexes run from 1 to 10 in the order the columns are declared, so CONFIGID
 * is 1 and DESCRIPTION is 10. Inserting a column in the middle would shift every later index by
 * one. All values are compile-time constants, so they are copied into calling classes, and those
 * classes must be recompiled after any value changes here.
 */
public final class SURVEYCONFIGVALUE 
{
	/**
	 * Private so the constant holder is never instantiated.
	 */
	private SURVEYCONFIGVALUE()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Surveyconfigvalue table.
	*
	*/

	public static final  String TABLE = "SurveyConfigValue";

	/**
	 * <p>
	 * This is the column name, able to hold ID0f the configvalue
	 *
	 */
	public static final String CONFIGID = "CONFIGID";

	/**
	* scalar index for CONFIGID column
	*
	*/

   public static final int CONFIGID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, is the going to able to send the survey for   that specific OrgId
	 *
	 */
	public static final String ISSURVEYENABLED = "ISSURVEYENABLED";

	/**
	* scalar index for ISSURVEYENABLED column
	*
	*/

   public static final int ISSURVEYENABLED_IDX = 2;

   /**
	 * <p>
	 * This is the column name,it will give either thru EMAIL or SMS or SMS and EMAIL can be the mode of   the survey
	 *
	 */
	public static final String SURVEYMODE = "SURVEYMODE";

	/**
	* scalar index for SURVEYMODE column
	*
	*/

   public static final int SURVEYMODE_IDX = 3;

   /**
	 * <p>
	 * This is the column name, it will saothe frequency of the survey has to send to Receiver
	 *
	 */
	public static final String FREQUENCY = "FREQUENCY";

	/**
	* scalar index for FREQUENCY column
	*
	*/

   public static final int FREQUENCY_IDX = 4;

   /**
	 * <p>
	 * This is the column name, its how the format the responder will receive a message  OPTIONAL
	 *
	 */
	public static final String MESSAGE = "MESSAGE";

	/**
	* scalar index for MESSAGE column
	*
	*/

   public static final int MESSAGE_IDX = 5;

   /**
	 * <p>
	 * This is the column name, it will sothe mail id of the person who is responsiblefor the survey
	 *
	 */
	public static final String SENDER = "SENDER";

	/**
	* scalar index for SENDER column
	*
	*/

   public static final int SENDER_IDX = 6;

   /**
	 * <p>
	 * This is the column name, it will hold success message of the Survey
	 *
	 */
	public static final String SUCCESSMESSAGE = "SUCCESSMESSAGE";

	/**
	* scalar index for SUCCESSMESSAGE column
	*
	*/

   public static final int SUCCESSMESSAGE_IDX = 7;

   /**
	 * <p>
	 * This is the column name, it will hold failure message of the survey
	 *
	 */
	public static final String FAILUREMESSAGE = "FAILUREMESSAGE";

	/**
	* scalar index for FAILUREMESSAGE column
	*
	*/

   public static final int FAILUREMESSAGE_IDX = 8;

   /**
	 * <p>
	 * This is the column name, it will sore thank you for the view message of the survey
	 *
	 */
	public static final String THANKYOUMESSAGE = "THANKYOUMESSAGE";

	/**
	* scalar index for THANKYOUMESSAGE column
	*
	*/

   public static final int THANKYOUMESSAGE_IDX = 9;

   /**
	 * <p>
	 * This is the column name, it will as a description
	 *
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	* scalar index for DESCRIPTION column
	*
	*/

   public static final int DESCRIPTION_IDX = 10;

}
