package com.adventnet.helpdesk;

/**
 * Holds the name constants for PriorityDefinition. Priorities are soft-deleted through ISDELETED,
 * where 0 means live and 1 means deleted, so lookups should filter on that flag rather than expect
 * rows to be removed. PRIORITYORDER is a BIGINT that ranks the priorities. Each _IDX value is the
 * 1-based column position.
 */
public final class PRIORITYDEFINITION {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PRIORITYDEFINITION() {
	}

	/** <p><code>PriorityDefinition</code> is the simplest way to manage priority table data using persistence.
	 * The <code>PriorityDefinition</code> table is used to maintain the priorities of requests like Critical,High,Medium and Low.
	 * Primary Key : priorityId in this case</p>*/	

	public static final String TABLE = "PriorityDefinition";

	/** <p>This column maintains priority id.</p>*/		
	public static final String PRIORITYID = "PRIORITYID";

	/** <p> PRIORITYID ---> BIGINT</p>*/		
	public static final int PRIORITYID_IDX = 1;

	/** <p>This column maintains priority names</p>*/		
	public static final String PRIORITYNAME = "PRIORITYNAME";

	/** <p> PRIORITYNAME ---> VARCHAR</p>*/		
	public static final int PRIORITYNAME_IDX = 2;

	/** <p>This column stores that color string attached with the priority name 
	 * eg.red or yellow</p>*/		
	public static final String PRIORITYCOLOR = "PRIORITYCOLOR";

	/** <p> PRIORITYCOLOR ---> VARCHAR</p>*/		
	public static final int PRIORITYCOLOR_IDX = 3;

	/** <p>this cloumn stores the priority order</p>*/		
	public static final String PRIORITYORDER = "PRIORITYORDER";

	/** <p> PRIORITYORDER ---> BIGINT</p>*/		
	public static final int PRIORITYORDER_IDX = 4;

	/** <p>column for the small decription about the priority
	 * in case some one forgets how to decide the challenges</p>*/		
	public static final String PRIORITYDESCRIPTION = "PRIORITYDESCRIPTION";

	/** <p> PRIORITYDESCRIPTION ---> VARCHAR</p>*/		
	public static final int PRIORITYDESCRIPTION_IDX = 5;

	/** <p> To check if this priority has been deleted or not.
	 * Default value is 0 which means not deleted
	 * Deleted value is 1</p>*/		
	public static final String ISDELETED = "ISDELETED";

	/** <p> ISDELETED ---> TINYINT(1)</p>*/		
	public static final int ISDELETED_IDX = 6;

}
