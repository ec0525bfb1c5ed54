package com.adventnet.helpdesk;

/**
 * Names the SwAuditHistory table and its seven columns, with scalar indexes 1 to 7 in declared
 * order. SWAUDITID is 1 and OPERATION is 7. Adding a column anywhere but the end would renumber
 * every later index. Callers inline these compile-time constants, so they need recompiling after a
 * change here.
 */
public final class SWAUDITHISTORY 
{
	/**
	 * Private so the constant holder is never instantiated.
	 */
	private SWAUDITHISTORY()
	{
	}

	/**
	* <p>
	* This is the table name, use this constant in the code to refer this Swaudithistory table.
	*
	*/

	public static final  String TABLE = "SwAuditHistory";

	/**
	 * <p>
	 * This is the column name, used to maintain the id of the software audit history entry
	 *
	 */
	public static final String SWAUDITID = "SWAUDITID";

	/**
	* scalar index for SWAUDITID column
	*
	*/

   public static final int SWAUDITID_IDX = 1;

   /**
	 * <p>
	 * This is the column name, used to maintain the audit of aParticualr Audit Id
	 *
	 */
	public static final String AUDITID = "AUDITID";

	/**
	* scalar index for AUDITID column
	*
	*/

   public static final int AUDITID_IDX = 2;

   /**
	 * <p>
	 * This is the column name, used to maintain the software id of the particular software
	 *
	 */
	public static final String SOFTWAREID = "SOFTWAREID";

	/**
	* scalar index for SOFTWAREID column
	*
	*/

   public static final int SOFTWAREID_IDX = 3;

   /**
	 * <p>
	 * This is the column name, used to maintain the location of theParticualr Software
	 *
	 */
	public static final String LOCATION = "LOCATION";

	/**
	* scalar index for LOCATION column
	*
	*/

   public static final int LOCATION_IDX = 4;

   /**
	 * <p>
	 * This is the column name, used to maintain the size the of theSoftware
	 *
	 */
	public static final String FILESIZE = "FILESIZE";

	/**
	* scalar index for FILESIZE column
	*
	*/

   public static final int FILESIZE_IDX = 5;

   /**
	 * <p>
	 * This is the column name, used to maintain the date for thecreated of a software
	 *
	 */
	public static final String FILECREATEDTIME = "FILECREATEDTIME";

	/**
	* scalar index for FILECREATEDTIME column
	*
	*/

   public static final int FILECREATEDTIME_IDX = 6;

   /**
	 * <p>
	 * This is the column name, used to maintain the Operations that is to be performed on theSoftware Versions
	 *
	 */
	public static final String OPERATION = "OPERATION";

	/**
	* scalar index for OPERATION column
	*
	*/

   public static final int OPERATION_IDX = 7;

}
