package com.adventnet.helpdesk;

/**
 * Constants for HwAuditHistory: eight columns indexed 1 to 8. TABLENAME and COLUMNNAME are column
 * names like the rest. The table's own name is in TABLE.
 */
public final class HWAUDITHISTORY {
  /**
   * Private constructor. Use the static fields directly.
   */
  private HWAUDITHISTORY(){}

	/**
	* TABLE_NAME : HwAuditHistory
	*/
	public static final String TABLE				="HwAuditHistory";

	/**
	* Column Name HWAUDITID
	*/
	public static final String HWAUDITID			="HWAUDITID";

	/**
	* Column index of HWAUDITID
	*/
	public static final int HWAUDITID_IDX			=1;

	/**
	* Column Name AUDITID
	*/
	public static final String AUDITID			="AUDITID";

	/**
	* Column index of AUDITID
	*/
	public static final int AUDITID_IDX			=2;

	/**
	* Column Name GROUPID
	*/
	public static final String GROUPID			="GROUPID";

	/**
	* Column index of GROUPID
	*/
	public static final int GROUPID_IDX			=3;

	/**
	* Column Name TABLENAME
	*/
	public static final String TABLENAME			="TABLENAME";

	/**
	* Column index of TABLENAME
	*/
	public static final int TABLENAME_IDX			=4;

	/**
	* Column Name COLUMNNAME
	*/
	public static final String COLUMNNAME			="COLUMNNAME";

	/**
	* Column index of COLUMNNAME
	*/
	public static final int COLUMNNAME_IDX			=5;

	/**
	* Column Name COLUMNVALUE
	*/
	public static final String COLUMNVALUE			="COLUMNVALUE";

	/**
	* Column index of COLUMNVALUE
	*/
	public static final int COLUMNVALUE_IDX			=6;

	/**
	* Column Name COLUMNOLDVALUE
	*/
	public static final String COLUMNOLDVALUE			="COLUMNOLDVALUE";

	/**
	* Column index of COLUMNOLDVALUE
	*/
	public static final int COLUMNOLDVALUE_IDX			=7;

	/**
	* Column Name OPERATION
	*/
	public static final String OPERATION			="OPERATION";

	/**
	* Column index of OPERATION
	*/
	public static final int OPERATION_IDX			=8;

}
