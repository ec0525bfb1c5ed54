package com.adventnet.helpdesk;

/**
 * Column constants for StatusDefinition, with positions 1 to 6. Both index constants for
 * STATUSDESCRIPTION (5) and ISDELETED (6) are declared before their name strings, so match each
 * *_IDX to its column by name, not by where it appears in the file. ISDELETED defaults to false.
 */
public final class STATUSDEFINITION {

 /**
  * Holds constants only.
  */
 private STATUSDEFINITION()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "StatusDefinition";

 /*
 * The index position of the column STATUSID in the table.
 */
 public static final int STATUSID_IDX = 1;

 /**
              * <p> Specifies the status id of the order status.</p>
              */
 public static final String STATUSID= "STATUSID";

 /*
 * The index position of the column STATUSNAME in the table.
 */
 public static final int STATUSNAME_IDX = 2;

 /**
              * <p> Specifies the name of the status of the order.
              * @alias statusName
              */
 public static final String STATUSNAME= "STATUSNAME";

 /*
 * The index position of the column ISPENDING in the table.
 */
 public static final int ISPENDING_IDX = 3;

 /**
              * <p> Specifies if the status is pending.</p>
              */
 public static final String ISPENDING= "ISPENDING";

 /*
 * The index position of the column STATUSSTOPCLOCK in the table.
 */
 public static final int STATUSSTOPCLOCK_IDX = 4;

 /**
              * <p> Specifies if the status stops the SLA clock of the order.</p>
              */
 public static final String STATUSSTOPCLOCK= "STATUSSTOPCLOCK";

 /*
 * The index position of the column STATUSDESCRIPTION in the table.
 */
 public static final int STATUSDESCRIPTION_IDX = 5;

 /*
 * The index position of the column ISDELETED in the table.
 */
 public static final int ISDELETED_IDX = 6;

 /******* TABLE : STATUSDEFINITION *******/

 /**
              * <p> Specifies the description of the statuss.</p>
              */
 public static final String STATUSDESCRIPTION= "STATUSDESCRIPTION";

 /******* TABLE : STATUSDEFINITION *******/

 /**
              * <p> Specifies if the statuss has been deleted.</p>
              * @defaultValue false
              */
 public static final String ISDELETED= "ISDELETED";

 /******* TABLE : STATUSDEFINITION *******/

}
