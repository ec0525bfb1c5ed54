package com.adventnet.helpdesk;

/**
 * Names the CategoryAndSubCategory table and its two columns: CATEGORYID at 1 and PARENTCATEGORYID
 * at 2.
 */
public final class CATEGORYANDSUBCATEGORY 
{
	private CATEGORYANDSUBCATEGORY()
	{
	}
	public static final String TABLE = "CategoryAndSubCategory";


	/*
	* Structure for CATEGORYID column of CategoryAndSubCategory table
	*/
	public static final String CATEGORYID = "CATEGORYID";
	public static final int CATEGORYID_IDX = 1;

	/*
	* Structure for PARENTCATEGORYID column of CategoryAndSubCategory table
	*/
	public static final String PARENTCATEGORYID = "PARENTCATEGORYID";
	public static final int PARENTCATEGORYID_IDX = 2;

}
