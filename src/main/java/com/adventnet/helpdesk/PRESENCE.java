package com.adventnet.helpdesk;

/**
 * Holds the name constants for Presence, with one row per user because USER_ID is the primary key.
 * Each _IDX value is the 1-based column position.
 */
public final class PRESENCE {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PRESENCE() {
	}

	/** <p><code>Presence</code> table will be populated by the application whenever there is a login to the system.
	 * 	The userId attribute stores the login user unique id, loginTime attribute represents the time login done using Time attribute 
	 * 	and the presence status of the login user will be updated in status attribute
	 * Primary Key : userId in this case</p>*/	

	public static final String TABLE = "Presence";

	/** <p>userId stores the unique login user id who is using the software.
	 * foreign key reference is given to the Aaauser table</p>*/		
	public static final String USER_ID = "USER_ID";

	/** <p> USER_ID ---> BIGINT</p>*/		
	public static final int USER_ID_IDX = 1;

	/**
	 * Holds the login time as a BIGINT.
	 */
	public static final String LOGIN_TIME = "LOGIN_TIME";

	/** <p> LOGIN_TIME ---> BIGINT</p>*/		
	public static final int LOGIN_TIME_IDX = 2;

	/**
	 * Holds the user's presence status as a TINYINT.
	 */
	public static final String STATUS = "STATUS";

	/** <p> STATUS ---> TINYINT</p>*/		
	public static final int STATUS_IDX = 3;

}
