package com.adventnet.helpdesk;

/**
 * Column constants for SubAccount. SUBACCOUNTID (1) is unique. PARENTACCOUNTID (2) is not null and
 * references the Accounts ACCOUNTID.
 */
public final class SUBACCOUNT {

 /**
  * Holds constants only.
  */
 private SUBACCOUNT()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SubAccount";

 /*
 * The index position of the column SUBACCOUNTID in the table.
 */
 public static final int SUBACCOUNTID_IDX = 1;

 /******* TABLE : SUBACCOUNT *******/

 /**
 * <p> This data type is to store the subaccountID of user.</p>
              * @unique
 */
 public static final String SUBACCOUNTID= "SUBACCOUNTID";

 /******* TABLE : SUBACCOUNT *******/

 /*
 * The index position of the column PARENTACCOUNTID in the table.
 */
 public static final int PARENTACCOUNTID_IDX = 2;

 /******* TABLE : SUBACCOUNT *******/

 /**
 * <p> This data type is to store the parent accountID of user</p>
 * @foreignkey Accounts ACCOUNTID
              * @notnull
 */
 public static final String PARENTACCOUNTID= "PARENTACCOUNTID";

 /******* TABLE : SUBACCOUNT *******/

}
