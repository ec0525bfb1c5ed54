package com.adventnet.helpdesk;

/**
 * Column constants for SupportPlan_Services, pairing SUPPORTPLAN_ID (1) with SERVICEID (2).
 */
public final class SUPPORTPLAN_SERVICES {

 /**
  * Holds constants only.
  */
 private SUPPORTPLAN_SERVICES()
 {
 }

 /**
  * Exact mixed-case table name.
  */
 public static final String TABLE = "SupportPlan_Services";

 /*
 * The index position of the column SUPPORTPLAN_ID in the table.
 */
 public static final int SUPPORTPLAN_ID_IDX = 1;

 /**
              * <p> Specifies the support plan id of the support plan.</p>
              */
 public static final String SUPPORTPLAN_ID= "SUPPORTPLAN_ID";

 /*
 * The index position of the column SERVICEID in the table.
 */
 public static final int SERVICEID_IDX = 2;

 /******* TABLE : SUPPORTPLAN_SERVICES *******/

 /**
              * <p> Specifies the service id of the support plan .</p>
              */
 public static final String SERVICEID= "SERVICEID";

 /******* TABLE : SUPPORTPLAN_SERVICES *******/

}
