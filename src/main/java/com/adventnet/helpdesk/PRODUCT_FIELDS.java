package com.adventnet.helpdesk;

/**
 * Holds the name constants for Product_Fields, the user-defined field table for products, keyed by
 * PRODUCTID. The _IDX values do not follow the field numbers. For example, UDF_LONG3 is at 12,
 * after UDF_DATE2 at 11, because fields were added in groups of LONG, CHAR and DATE. Always use
 * the constant and never derive a position from a field's number. The DATE fields are stored as
 * BIGINT(20). Each CHAR field holds at most 255 characters.
 */
public final class PRODUCT_FIELDS {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PRODUCT_FIELDS() {
	}

	/** <p><code>Product_Fields</code> is the simplest way to manage information table data using persistence.<br>
	 * 			The <code>Product_Fields</code> table is used to maintain the user defined table for product attributes in the service desk.
	 * 		</p>*/	

	public static final String TABLE = "Product_Fields";

	/** <p>The id of the product which should be unique</p>*/		
	public static final String PRODUCTID = "PRODUCTID";

	/** <p> PRODUCTID ---> BIGINT(20)</p>*/		
	public static final int PRODUCTID_IDX = 1;

	/** <p>The UDF_LONG1 column</p>*/		
	public static final String UDF_LONG1 = "UDF_LONG1";

	/** <p> UDF_LONG1 ---> BIGINT(20)</p>*/		
	public static final int UDF_LONG1_IDX = 2;

	/** <p>The UDF_LONG2 column</p>*/		
	public static final String UDF_LONG2 = "UDF_LONG2";

	/** <p> UDF_LONG2 ---> BIGINT(20)</p>*/		
	public static final int UDF_LONG2_IDX = 3;

	/** <p>The UDF_CHAR1 column</p>*/		
	public static final String UDF_CHAR1 = "UDF_CHAR1";

	/** <p> UDF_CHAR1 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR1_IDX = 4;

	/** <p>The UDF_CHAR2 column</p>*/		
	public static final String UDF_CHAR2 = "UDF_CHAR2";

	/** <p> UDF_CHAR2 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR2_IDX = 5;

	/** <p>The UDF_CHAR3 column</p>*/		
	public static final String UDF_CHAR3 = "UDF_CHAR3";

	/** <p> UDF_CHAR3 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR3_IDX = 6;

	/** <p>The UDF_CHAR4 column</p>*/		
	public static final String UDF_CHAR4 = "UDF_CHAR4";

	/** <p> UDF_CHAR4 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR4_IDX = 7;

	/** <p>The UDF_CHAR5 column</p>*/		
	public static final String UDF_CHAR5 = "UDF_CHAR5";

	/** <p> UDF_CHAR5 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR5_IDX = 8;

	/** <p>The UDF_CHAR6 column</p>*/		
	public static final String UDF_CHAR6 = "UDF_CHAR6";

	/** <p> UDF_CHAR6 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR6_IDX = 9;

	/** <p>The UDF_DATE1 column</p>*/		
	public static final String UDF_DATE1 = "UDF_DATE1";

	/** <p> UDF_DATE1 ---> BIGINT(20)</p>*/		
	public static final int UDF_DATE1_IDX = 10;

	/** <p>The UDF_DATE2 column</p>*/		
	public static final String UDF_DATE2 = "UDF_DATE2";

	/** <p> UDF_DATE2 ---> BIGINT(20)</p>*/		
	public static final int UDF_DATE2_IDX = 11;

	/** <p>The UDF_LONG3 column</p>*/		
	public static final String UDF_LONG3 = "UDF_LONG3";

	/** <p> UDF_LONG3 ---> BIGINT(20)</p>*/		
	public static final int UDF_LONG3_IDX = 12;

	/** <p>The UDF_LONG4 column</p>*/		
	public static final String UDF_LONG4 = "UDF_LONG4";

	/** <p> UDF_LONG4 ---> BIGINT(20)</p>*/		
	public static final int UDF_LONG4_IDX = 13;

	/** <p>The UDF_CHAR7 column</p>*/		
	public static final String UDF_CHAR7 = "UDF_CHAR7";

	/** <p> UDF_CHAR7 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR7_IDX = 14;

	/** <p>The UDF_CHAR8 column</p>*/		
	public static final String UDF_CHAR8 = "UDF_CHAR8";

	/** <p> UDF_CHAR8 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR8_IDX = 15;

	/** <p>The UDF_CHAR9 column</p>*/		
	public static final String UDF_CHAR9 = "UDF_CHAR9";

	/** <p> UDF_CHAR9 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR9_IDX = 16;

	/** <p>The UDF_CHAR10 column</p>*/		
	public static final String UDF_CHAR10 = "UDF_CHAR10";

	/** <p> UDF_CHAR10 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR10_IDX = 17;

	/** <p>The UDF_CHAR11 column</p>*/		
	public static final String UDF_CHAR11 = "UDF_CHAR11";

	/** <p> UDF_CHAR11 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR11_IDX = 18;

	/** <p>The UDF_CHAR12 column</p>*/		
	public static final String UDF_CHAR12 = "UDF_CHAR12";

	/** <p> UDF_CHAR12 ---> VARCHAR(255)</p>*/		
	public static final int UDF_CHAR12_IDX = 19;

	/** <p>The UDF_DATE3 column</p>*/		
	public static final String UDF_DATE3 = "UDF_DATE3";

	/** <p> UDF_DATE3 ---> BIGINT(20)</p>*/		
	public static final int UDF_DATE3_IDX = 20;

	/** <p>The UDF_DATE4 column</p>*/		
	public static final String UDF_DATE4 = "UDF_DATE4";

	/** <p> UDF_DATE4 ---> BIGINT(20)</p>*/		
	public static final int UDF_DATE4_IDX = 21;

}
