package com.adventnet.helpdesk;

/**
 * Holds the table and column names of PasswordInfo as constants. Each _IDX value is the 1-based
 * position of that column in a row, so it must stay in step with the table definition.
 */
public final class PASSWORDINFO {

	/**
	 * The private constructor keeps this holder of constants from being instantiated.
	 */
	private PASSWORDINFO() {
	}

	/** <p><code>PasswordInfo</code> is the simplest way to manage password information, Description columns table data using persistence.<br>
	 * 			The <code>PasswordInfo</code> table is used to maintain Description columns in the database.
	 * 		</p>*/	

	public static final String TABLE = "PasswordInfo";

	/** <p>This column is used to maintain the password id of each password entries.The column is populated from the sequence table with the name PasswordInfo</p>*/		
	public static final String PASSWORDID = "PASSWORDID";

	/** <p> PASSWORDID ---> VARCHAR</p>*/		
	public static final int PASSWORDID_IDX = 1;

	/** <p>This is used to store the domain password.</p>*/		
	public static final String DOMAINPASSWORD = "DOMAINPASSWORD";

	/** <p> DOMAINPASSWORD ---> VARCHAR</p>*/		
	public static final int DOMAINPASSWORD_IDX = 2;

	/** <p>This column is used to store the algorithm.</p>*/		
	public static final String ALGORITHM = "ALGORITHM";

	/** <p> ALGORITHM ---> VARCHAR</p>*/		
	public static final int ALGORITHM_IDX = 3;

}
