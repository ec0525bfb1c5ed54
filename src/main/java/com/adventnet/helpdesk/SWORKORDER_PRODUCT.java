package com.adventnet.helpdesk;

/**
 * Names the SWorkOrder_Product table. WO_PRD_ID is 1, WORKORDERID 2 and PRODUCT_ID 3, in declared
 * order. These names use underscores, unlike most column names in this package.
 */
public final class SWORKORDER_PRODUCT 
{
	/**
	 * Prevents instantiation.
	 */
	private SWORKORDER_PRODUCT()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Sworkorder_product table.
	*
	*/

	public static final  String TABLE = "SWorkOrder_Product";

	/**
	 * <p>
	 * This is the column name, used to store the id of theworkorder product.
	 *
	 */
	public static final String WO_PRD_ID = "WO_PRD_ID";

	/**
	* scalar index for WO_PRD_ID column
	*
	*/

   public static final int WO_PRD_ID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to store the id of aworkorder.
	 *
	 */
	public static final String WORKORDERID = "WORKORDERID";

	/**
	* scalar index for WORKORDERID column
	*
	*/

   public static final int WORKORDERID_IDX = 2;

   /**
	 * <p>
	 * This is the column name,used to store the id of theproduct.
	 *
	 */
	public static final String PRODUCT_ID = "PRODUCT_ID";

	/**
	* scalar index for PRODUCT_ID column
	*
	*/

   public static final int PRODUCT_ID_IDX = 3;

}
