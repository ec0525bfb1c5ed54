package com.adventnet.helpdesk;

/**
 * Constants for LineChartProperties: seven columns indexed 1 to 7 in declared order. REPORTID has
 * the same string and index 1 as in MATRIXREPORTDETAILS. Any new column takes index 8 unless the
 * existing numbers are shifted.
 */
public final class LINECHARTPROPERTIES {
  /**
   * Not instantiable.
   */
  private LINECHARTPROPERTIES(){}

	/**
	* TABLE_NAME : LineChartProperties
	*/
	public static final String TABLE				="LineChartProperties";

	/**
	* Column Name REPORTID
	*/
	public static final String REPORTID			="REPORTID";

	/**
	* Column index of REPORTID
	*/
	public static final int REPORTID_IDX			=1;

	/**
	* Column Name LINEXDATE
	*/
	public static final String LINEXDATE			="LINEXDATE";

	/**
	* Column index of LINEXDATE
	*/
	public static final int LINEXDATE_IDX			=2;

	/**
	* Column Name LINEXGROUP
	*/
	public static final String LINEXGROUP			="LINEXGROUP";

	/**
	* Column index of LINEXGROUP
	*/
	public static final int LINEXGROUP_IDX			=3;

	/**
	* Column Name LINEYCOUNTCOULMN
	*/
	public static final String LINEYCOUNTCOULMN			="LINEYCOUNTCOULMN";

	/**
	* Column index of LINEYCOUNTCOULMN
	*/
	public static final int LINEYCOUNTCOULMN_IDX			=4;

	/**
	* Column Name DATEFORMAT
	*/
	public static final String DATEFORMAT			="DATEFORMAT";

	/**
	* Column index of DATEFORMAT
	*/
	public static final int DATEFORMAT_IDX			=5;

	/**
	* Column Name LINEYTARGETFROM
	*/
	public static final String LINEYTARGETFROM			="LINEYTARGETFROM";

	/**
	* Column index of LINEYTARGETFROM
	*/
	public static final int LINEYTARGETFROM_IDX			=6;

	/**
	* Column Name LINEYTARGETTO
	*/
	public static final String LINEYTARGETTO			="LINEYTARGETTO";

	/**
	* Column index of LINEYTARGETTO
	*/
	public static final int LINEYTARGETTO_IDX			=7;

}
