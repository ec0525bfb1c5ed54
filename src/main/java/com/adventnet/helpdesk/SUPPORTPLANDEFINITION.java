package com.adventnet.helpdesk;

/**
 * Column constants for SupportPlanDefinition, with 9 positions. SUPPORTPLAN_ID is at 1, name and
 * description at 2-3 and the type id at 4. The cost fields run from COSTPERHOUR at 5, through
 * NOOFHOURS 6, COSTPERINCIDENT 7 and NOOFINCIDENTS 8, to TOTALCOST at 9. A new column takes
 * position 10 so that existing indexes stay valid.
 */
public final class SUPPORTPLANDEFINITION {

 /**
  * Holds constants only.
  */
 private SUPPORTPLANDEFINITION()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SupportPlanDefinition";

 /*
 * The index position of the column SUPPORTPLAN_ID in the table.
 */
 public static final int SUPPORTPLAN_ID_IDX = 1;

 /**
              * <p> Specifies the support plan id of the support plan.</p>
              */
 public static final String SUPPORTPLAN_ID= "SUPPORTPLAN_ID";

 /*
 * The index position of the column SUPPORTPLANNAME in the table.
 */
 public static final int SUPPORTPLANNAME_IDX = 2;

 /**
              * <p> Specifies the name of the support plan.</p>
              */
 public static final String SUPPORTPLANNAME= "SUPPORTPLANNAME";

 /*
 * The index position of the column SUPPORTPLANDESC in the table.
 */
 public static final int SUPPORTPLANDESC_IDX = 3;

 /**
              * <p> Specifies the description of the support plan.</p>
              */
 public static final String SUPPORTPLANDESC= "SUPPORTPLANDESC";

 /*
 * The index position of the column SUPPORTPLANTYPEID in the table.
 */
 public static final int SUPPORTPLANTYPEID_IDX = 4;

 /**
              * <p> Specifies the support plan type id of the support plan.</p>
              */
 public static final String SUPPORTPLANTYPEID= "SUPPORTPLANTYPEID";

 /*
 * The index position of the column COSTPERHOUR in the table.
 */
 public static final int COSTPERHOUR_IDX = 5;

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /**
              * <p> Specifies the support plan cost per hour of the support plan.</p>
              */
 public static final String COSTPERHOUR= "COSTPERHOUR";

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /*
 * The index position of the column NOOFHOURS in the table.
 */
 public static final int NOOFHOURS_IDX = 6;

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /**
              * <p> Specifies the indicent Support plan no of hours of the support plan.</p>
              */
 public static final String NOOFHOURS= "NOOFHOURS";

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /*
 * The index position of the column COSTPERINCIDENT in the table.
 */
 public static final int COSTPERINCIDENT_IDX = 7;

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /**
              * <p> Specifies the support plan cost per incident of the support plan.</p>
              */
 public static final String COSTPERINCIDENT= "COSTPERINCIDENT";

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /*
 * The index position of the column NOOFINCIDENTS in the table.
 */
 public static final int NOOFINCIDENTS_IDX = 8;

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /**
              * <p> Specifies the support plan cost per no of indicents of the support plan.</p>
              */
 public static final String NOOFINCIDENTS= "NOOFINCIDENTS";

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /*
 * The index position of the column TOTALCOST in the table.
 */
 public static final int TOTALCOST_IDX = 9;

 /******* TABLE : SUPPORTPLANDEFINITION *******/

 /**
              * <p> Specifies the support plan cost of the support plan.</p>
              */
 public static final String TOTALCOST= "TOTALCOST";

 /******* TABLE : SUPPORTPLANDEFINITION *******/

}
