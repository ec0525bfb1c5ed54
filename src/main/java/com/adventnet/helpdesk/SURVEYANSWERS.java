package com.adventnet.helpdesk;

/**
 * Column constants for SurveyAnswers, with positions 1 to 4. SURANSID is unique, primary and not
 * null, and references the SurveyQuestions SURQUESID. ANSVALUES is also marked primary, RATING is
 * unique and ANSORDER is not null.
 */
public final class SURVEYANSWERS {

 /**
  * Never instantiated.
  */
 private SURVEYANSWERS()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SurveyAnswers";

 /*
 * The index position of the column SURANSID in the table.
 */
 public static final int SURANSID_IDX = 1;

 /**
              * <p> This column is to store the survey answer id to identify the survey question.
              * @unique
              * @primary
              * @foreignkey SurveyQuestions SURQUESID
              * @notnull
              */
 public static final String SURANSID= "SURANSID";

 /*
 * The index position of the column ANSVALUES in the table.
 */
 public static final int ANSVALUES_IDX = 2;

 /**
              * <p> This entity is to store the mapping between answers to the questions.
              * @primary
              */
 public static final String ANSVALUES= "ANSVALUES";

 /*
 * The index position of the column RATING in the table.
 */
 public static final int RATING_IDX = 3;

 /**
              * <p> This column is to store the rating of the answer.
              * @unique
              */
 public static final String RATING= "RATING";

 /*
 * The index position of the column ANSORDER in the table.
 */
 public static final int ANSORDER_IDX = 4;

 /******* TABLE : SURVEYANSWERS *******/

 /**
              * <p> This column is to store the order of answer in the survey.
              * @notnull
              */
 public static final String ANSORDER= "ANSORDER";

 /******* TABLE : SURVEYANSWERS *******/

}
