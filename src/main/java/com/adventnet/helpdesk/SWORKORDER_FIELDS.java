package com.adventnet.helpdesk;

/**
 * Names the SWorkOrder_Fields table. WORKORDERID is at index 1, and twenty numbered UDF columns
 * follow at indexes 2 to 21. The UDF columns are not grouped by type. Each block keeps its own
 * numbering but the blocks are interleaved, so LONG1 and LONG2 take indexes 2 and 3 while LONG3
 * and LONG4 take 12 and 13. The same holds for CHAR1 to CHAR6 at 4 to 9 and CHAR7 to CHAR12 at 14
 * to 19, and for DATE1 and DATE2 at 10 and 11 and DATE3 and DATE4 at 20 and 21. Because of this,
 * an index cannot be worked out from a column's type and number; each one must be looked up. A new
 * column should be appended after UDF_DATE4 at index 22 so that no existing index changes. Every
 * value here is a compile-time constant copied into its callers, so those callers must be
 * recompiled after any edit.
 */
public final class SWORKORDER_FIELDS 
{
	/**
	 * Private so the constant holder is never instantiated.
	 */
	private SWORKORDER_FIELDS()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Sworkorder_fields table.
	*
	*/

	public static final  String TABLE = "SWorkOrder_Fields";

	/**
	 * <p>
	 * This is the column name, used to store the ID of the workorder.
	 *
	 */
	public static final String WORKORDERID = "WORKORDERID";

	/**
	* scalar index for WORKORDERID column
	*
	*/

   public static final int WORKORDERID_IDX = 1;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_LONG1 = "UDF_LONG1";

	/**
	* scalar index for UDF_LONG1 column
	*
	*/

   public static final int UDF_LONG1_IDX = 2;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_LONG2 = "UDF_LONG2";

	/**
	* scalar index for UDF_LONG2 column
	*
	*/

   public static final int UDF_LONG2_IDX = 3;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR1 = "UDF_CHAR1";

	/**
	* scalar index for UDF_CHAR1 column
	*
	*/

   public static final int UDF_CHAR1_IDX = 4;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR2 = "UDF_CHAR2";

	/**
	* scalar index for UDF_CHAR2 column
	*
	*/

   public static final int UDF_CHAR2_IDX = 5;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR3 = "UDF_CHAR3";

	/**
	* scalar index for UDF_CHAR3 column
	*
	*/

   public static final int UDF_CHAR3_IDX = 6;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR4 = "UDF_CHAR4";

	/**
	* scalar index for UDF_CHAR4 column
	*
	*/

   public static final int UDF_CHAR4_IDX = 7;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR5 = "UDF_CHAR5";

	/**
	* scalar index for UDF_CHAR5 column
	*
	*/

   public static final int UDF_CHAR5_IDX = 8;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR6 = "UDF_CHAR6";

	/**
	* scalar index for UDF_CHAR6 column
	*
	*/

   public static final int UDF_CHAR6_IDX = 9;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_DATE1 = "UDF_DATE1";

	/**
	* scalar index for UDF_DATE1 column
	*
	*/

   public static final int UDF_DATE1_IDX = 10;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_DATE2 = "UDF_DATE2";

	/**
	* scalar index for UDF_DATE2 column
	*
	*/

   public static final int UDF_DATE2_IDX = 11;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_LONG3 = "UDF_LONG3";

	/**
	* scalar index for UDF_LONG3 column
	*
	*/

   public static final int UDF_LONG3_IDX = 12;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_LONG4 = "UDF_LONG4";

	/**
	* scalar index for UDF_LONG4 column
	*
	*/

   public static final int UDF_LONG4_IDX = 13;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR7 = "UDF_CHAR7";

	/**
	* scalar index for UDF_CHAR7 column
	*
	*/

   public static final int UDF_CHAR7_IDX = 14;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR8 = "UDF_CHAR8";

	/**
	* scalar index for UDF_CHAR8 column
	*
	*/

   public static final int UDF_CHAR8_IDX = 15;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR9 = "UDF_CHAR9";

	/**
	* scalar index for UDF_CHAR9 column
	*
	*/

   public static final int UDF_CHAR9_IDX = 16;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR10 = "UDF_CHAR10";

	/**
	* scalar index for UDF_CHAR10 column
	*
	*/

   public static final int UDF_CHAR10_IDX = 17;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR11 = "UDF_CHAR11";

	/**
	* scalar index for UDF_CHAR11 column
	*
	*/

   public static final int UDF_CHAR11_IDX = 18;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_CHAR12 = "UDF_CHAR12";

	/**
	* scalar index for UDF_CHAR12 column
	*
	*/

   public static final int UDF_CHAR12_IDX = 19;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_DATE3 = "UDF_DATE3";

	/**
	* scalar index for UDF_DATE3 column
	*
	*/

   public static final int UDF_DATE3_IDX = 20;

   /**
	 * <p>
	 * This is the column name.
	 *
	 */
	public static final String UDF_DATE4 = "UDF_DATE4";

	/**
	* scalar index for UDF_DATE4 column
	*
	*/

   public static final int UDF_DATE4_IDX = 21;

}
