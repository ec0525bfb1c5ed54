/*
 * Names the Customer_Requester table and its three columns, pairing each column name with a
 * position counted from 1 in declaration order; the private constructor keeps the class
 * constant-only.
 */
package com.adventnet.helpdesk;

public final class CUSTOMER_REQUESTER {
	private CUSTOMER_REQUESTER() {
		
	}

    public static final String TABLE = "Customer_Requester";
    public static final String CUST_REQ_ID = "CUST_REQ_ID";
    public static final int CUST_REQ_ID_IDX = 1;
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final int CUSTOMER_ID_IDX = 2;
    public static final String REQUESTER_ID = "REQUESTER_ID";
    public static final int REQUESTER_ID_IDX = 3;

}
