/*
 * Names the Customer_Salesrep table and its columns CUSTOMER_SALESREP_ID, CUSTOMER_ID and
 * SALESREP_ID, each given a position from 1 to 3 in declaration order; the class is never
 * instantiated.
 */
package com.adventnet.helpdesk;

public final class CUSTOMER_SALESREP {
	private CUSTOMER_SALESREP() {
		
	}

    public static final String TABLE = "Customer_Salesrep";
    public static final String CUSTOMER_SALESREP_ID = "CUSTOMER_SALESREP_ID";
    public static final int CUSTOMER_SALESREP_ID_IDX = 1;
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final int CUSTOMER_ID_IDX = 2;
    public static final String SALESREP_ID = "SALESREP_ID";
    public static final int SALESREP_ID_IDX = 3;

}
