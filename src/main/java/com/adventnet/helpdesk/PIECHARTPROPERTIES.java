package com.adventnet.helpdesk;

/**
 * Holds the name constants for PieChartProperties. Each row is keyed by REPORTID and names the
 * grouping columns used for a pie chart. All five columns are BIGINT, and each _IDX value is the
 * 1-based column position.
 */
public final class PIECHARTPROPERTIES {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PIECHARTPROPERTIES() {
	}

	/** <p><code>PieChartProperties</code> is the simplest way to manage Pie Chart Properties table data using persistence.<br>
	 * 			The <code>PieChartProperties</code> table is used to maintain Pie Chart Properties in the database.
	 * 		</p>*/	

	public static final String TABLE = "PieChartProperties";

	/** <p>This column is used to maintain Report Id .</p>*/		
	public static final String REPORTID = "REPORTID";

	/** <p> REPORTID ---> BIGINT</p>*/		
	public static final int REPORTID_IDX = 1;

	/** <p>This column is used to maintain the first group column id</p>*/		
	public static final String FIRST_GROUP_COLUMNID = "FIRST_GROUP_COLUMNID";

	/** <p> FIRST_GROUP_COLUMNID ---> BIGINT</p>*/		
	public static final int FIRST_GROUP_COLUMNID_IDX = 2;

	/** <p>This column is used to store the second column </p>*/		
	public static final String SECOND_GROUP_COLUMNID = "SECOND_GROUP_COLUMNID";

	/** <p> SECOND_GROUP_COLUMNID ---> BIGINT</p>*/		
	public static final int SECOND_GROUP_COLUMNID_IDX = 3;

	/** <p>This column is used to maintain the date type </p>*/		
	public static final String FORMAT_ID = "FORMAT_ID";

	/** <p> FORMAT_ID ---> BIGINT</p>*/		
	public static final int FORMAT_ID_IDX = 4;

	/** <p>This column is used to store the columnid. </p>*/		
	public static final String SUMMARY_TYPE = "SUMMARY_TYPE";

	/** <p> SUMMARY_TYPE ---> BIGINT</p>*/		
	public static final int SUMMARY_TYPE_IDX = 5;

}
