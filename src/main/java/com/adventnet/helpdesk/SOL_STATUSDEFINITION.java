package com.adventnet.helpdesk;

/**
 * Column constants for Sol_StatusDefinition, with STATUSID as the primary key. Positions run 1 to
 * 3. This class is separate from STATUSDEFINITION, which uses the same STATUSID column name.
 */
public final class SOL_STATUSDEFINITION {

 /**
  * Never instantiated.
  */
 private SOL_STATUSDEFINITION()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "Sol_StatusDefinition";

 /*
 * The index position of the column STATUSID in the table.
 */
 public static final int STATUSID_IDX = 1;

 /**
              *  <p> Status ID is a unique Identifier which defines the Status's value.
              * @unique
              * @primary
              */
 public static final String STATUSID= "STATUSID";

 /*
 * The index position of the column STATUSNAME in the table.
 */
 public static final int STATUSNAME_IDX = 2;

 /**
              * <p> This data type is to store the name of the solution.
              */
 public static final String STATUSNAME= "STATUSNAME";

 /*
 * The index position of the column STATUSDESCRIPTION in the table.
 */
 public static final int STATUSDESCRIPTION_IDX = 3;

 /******* TABLE : SOL_STATUSDEFINITION *******/

 /**
              * <p> Description of the status.
              */
 public static final String STATUSDESCRIPTION= "STATUSDESCRIPTION";

 /******* TABLE : SOL_STATUSDEFINITION *******/

}
