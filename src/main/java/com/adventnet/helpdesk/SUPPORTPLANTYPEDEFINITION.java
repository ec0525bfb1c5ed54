package com.adventnet.helpdesk;

/**
 * Column constants for SupportPlanTypeDefinition, with positions 1 to 4. Its SUPPORTPLANTYPEID is
 * also carried by SupportPlanDefinition. ISDELETED defaults to false and is checked to be true or
 * false.
 */
public final class SUPPORTPLANTYPEDEFINITION {

 /**
  * Never instantiated.
  */
 private SUPPORTPLANTYPEDEFINITION()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SupportPlanTypeDefinition";

 /*
 * The index position of the column SUPPORTPLANTYPEID in the table.
 */
 public static final int SUPPORTPLANTYPEID_IDX = 1;

 /**
              * <p> Specifies the support plan type id of the support plan type.</p>
              */
 public static final String SUPPORTPLANTYPEID= "SUPPORTPLANTYPEID";

 /*
 * The index position of the column SUPPORTPLANTYPENAME in the table.
 */
 public static final int SUPPORTPLANTYPENAME_IDX = 2;

 /**
              * <p> Specifies the name of the support plan type.</p>
              */
 public static final String SUPPORTPLANTYPENAME= "SUPPORTPLANTYPENAME";

 /*
 * The index position of the column SUPPORTPLANTYPEDESC in the table.
 */
 public static final int SUPPORTPLANTYPEDESC_IDX = 3;

 /**
              * <p> Specifies the description of the support plan type.</p>
              */
 public static final String SUPPORTPLANTYPEDESC= "SUPPORTPLANTYPEDESC";

 /*
 * The index position of the column ISDELETED in the table.
 */
 public static final int ISDELETED_IDX = 4;

 /******* TABLE : SUPPORTPLANTYPEDEFINITION *******/

 /**
              * <p> Specifies if the support plan type has been deleted.</p>
              * @defaultValue false
              * @check in (true,false)
              */
 public static final String ISDELETED= "ISDELETED";

 /******* TABLE : SUPPORTPLANTYPEDEFINITION *******/

}
