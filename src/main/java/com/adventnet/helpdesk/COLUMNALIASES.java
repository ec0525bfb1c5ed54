package com.adventnet.helpdesk;

/**
 * Names the ColumnAliases table and its seven columns. Each _IDX is the column's position counted
 * from 1.
 */
public final class COLUMNALIASES 
{
	/**
	 * Not instantiable. The class only carries constants.
	 */
	private COLUMNALIASES()
	{
	}
	public static final String TABLE = "ColumnAliases";


	/*
	* Structure for TABLENAME column of ColumnAliases table
	*/
	public static final String TABLENAME = "TABLENAME";
	public static final int TABLENAME_IDX = 1;

	/*
	* Structure for COLUMNNAME column of ColumnAliases table
	*/
	public static final String COLUMNNAME = "COLUMNNAME";
	/**
	 * Positions follow column order. For example, ALIASNAME is 3 and DEFAULT_VALUE is last at 7.
	 */
	public static final int COLUMNNAME_IDX = 2;

	/*
	* Structure for ALIASNAME column of ColumnAliases table
	*/
	public static final String ALIASNAME = "ALIASNAME";
	public static final int ALIASNAME_IDX = 3;

	/*
	* Structure for ADMINLABEL column of ColumnAliases table
	*/
	public static final String ADMINLABEL = "ADMINLABEL";
	public static final int ADMINLABEL_IDX = 4;

	/*
	* Structure for COLUMNDESC column of ColumnAliases table
	*/
	public static final String COLUMNDESC = "COLUMNDESC";
	public static final int COLUMNDESC_IDX = 5;

	/*
	* Structure for FIELD_TYPE column of ColumnAliases table
	*/
	public static final String FIELD_TYPE = "FIELD_TYPE";
	public static final int FIELD_TYPE_IDX = 6;

	/*
	* Structure for DEFAULT_VALUE column of ColumnAliases table
	*/
	public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
	public static final int DEFAULT_VALUE_IDX = 7;

}
