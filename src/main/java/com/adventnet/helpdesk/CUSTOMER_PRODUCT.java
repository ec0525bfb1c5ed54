/*
 * Names the Customer_Product table and its twelve columns as string constants, each paired with an
 * int position, so callers can refer to the table and columns without writing the literals
 * themselves; the class keeps no state and has no behaviour of its own.
 */
package com.adventnet.helpdesk;

public final class CUSTOMER_PRODUCT {
	/**
	 * The private constructor, together with the final modifier, means the class is never
	 * instantiated or subclassed, and only its static constants are used.
	 */
	private CUSTOMER_PRODUCT() {
		
	}

    public static final String TABLE = "Customer_Product";
    public static final String CUSTOMER_PRODUCT_ID = "CUSTOMER_PRODUCT_ID";
    /**
     * Positions start at 1 and follow declaration order, so each _IDX value is one more than the
     * one before it; inserting a column in the middle would shift every later value.
     */
    public static final int CUSTOMER_PRODUCT_ID_IDX = 1;
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final int CUSTOMER_ID_IDX = 2;
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final int PRODUCT_ID_IDX = 3;
    public static final String SOLD_DATE = "SOLD_DATE";
    public static final int SOLD_DATE_IDX = 4;
    public static final String WARRANTY_PERIOD = "WARRANTY_PERIOD";
    public static final int WARRANTY_PERIOD_IDX = 5;
    public static final String NO_OF_UNITS = "NO_OF_UNITS";
    public static final int NO_OF_UNITS_IDX = 6;
    public static final String UNIT_PRICE = "UNIT_PRICE";
    public static final int UNIT_PRICE_IDX = 7;
    public static final String TAX_RATE = "TAX_RATE";
    public static final int TAX_RATE_IDX = 8;
    public static final String DISCOUNT = "DISCOUNT";
    public static final int DISCOUNT_IDX = 9;
    public static final String NET_SP = "NET_SP";
    public static final int NET_SP_IDX = 10;
    public static final String COMMENTS = "COMMENTS";
    public static final int COMMENTS_IDX = 11;
    public static final String LICENSETYPE = "LICENSETYPE";
    public static final int LICENSETYPE_IDX = 12;

}
