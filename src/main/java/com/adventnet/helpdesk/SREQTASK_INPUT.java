package com.adventnet.helpdesk;

/**
 * Column constants for SReqTask_Input. INSTANCE_ID is at 1 and WORKORDERID at 2. WORKORDERID is
 * marked not null and references WorkOrder.
 */
public final class SREQTASK_INPUT {

 /**
  * Never instantiated.
  */
 private SREQTASK_INPUT()
 {
 }

 /**
  * Exact mixed-case table name.
  */
 public static final String TABLE = "SReqTask_Input";

 /*
 * The index position of the column INSTANCE_ID in the table.
 */
 public static final int INSTANCE_ID_IDX = 1;

 /**
              * <p> Specifies the instance id of the service request task input.
              */
 public static final String INSTANCE_ID= "INSTANCE_ID";

 /*
 * The index position of the column WORKORDERID in the table.
 */
 public static final int WORKORDERID_IDX = 2;

 /******* TABLE : SREQTASK_INPUT *******/

 /**
              * <p> Specifies the workorderID of the Workorder to be associated with the service request.
              * @notnull
              * @foreignkey WorkOrder WorkOrderID
              */
 public static final String WORKORDERID= "WORKORDERID";

 /******* TABLE : SREQTASK_INPUT *******/

}
