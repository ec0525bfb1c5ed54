package com.adventnet.helpdesk;

/**
 * Holds the name constants for ProcessorInfo. Unlike the other inventory tables it has no id
 * column of its own, and WORKSTATIONID comes first. Every column is a VARCHAR, PROCESSORCOUNT
 * included, so counts and speeds are kept as text and must be parsed before any arithmetic. Each
 * _IDX value is the 1-based column position.
 */
public final class PROCESSORINFO {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PROCESSORINFO() {
	}

	/** <p><code>ProcessorInfo</code> is the simplest way to manage processor information table data using persistence.<br>
	 * 			The <code>ProcessorInfo</code> table is used to maintain Processor Informations in the database.
	 * 		</p>*/	

	public static final String TABLE = "ProcessorInfo";

	/** <p>This column is used to maintain the workstation id</p>*/		
	public static final String WORKSTATIONID = "WORKSTATIONID";

	/** <p> WORKSTATIONID ---> VARCHAR</p>*/		
	public static final int WORKSTATIONID_IDX = 1;

	/** <p>This column is ised to store the count of the processor.</p>*/		
	public static final String PROCESSORCOUNT = "PROCESSORCOUNT";

	/** <p> PROCESSORCOUNT ---> VARCHAR</p>*/		
	public static final int PROCESSORCOUNT_IDX = 2;

	/** <p>This column is used to store the processor name.</p>*/		
	public static final String CPUNAME = "CPUNAME";

	/** <p> CPUNAME ---> VARCHAR</p>*/		
	public static final int CPUNAME_IDX = 3;

	/** <p>This column is used to store the processor speed information.</p>*/		
	public static final String SPEED = "SPEED";

	/** <p> SPEED ---> VARCHAR</p>*/		
	public static final int SPEED_IDX = 4;

	/** <p>This column is used to store processor vendor information.</p>*/		
	public static final String VENDOR = "VENDOR";

	/** <p> VENDOR ---> VARCHAR</p>*/		
	public static final int VENDOR_IDX = 5;

	/** <p>This column is used to store the processor model information.</p>*/		
	public static final String CPUMODEL = "CPUMODEL";

	/** <p> CPUMODEL ---> VARCHAR</p>*/		
	public static final int CPUMODEL_IDX = 6;

	/** <p>This column is used to store the Processor Stepping information.</p>*/		
	public static final String CPUSTEPPING = "CPUSTEPPING";

	/** <p> CPUSTEPPING ---> VARCHAR</p>*/		
	public static final int CPUSTEPPING_IDX = 7;

	/** <p>This column is used to store the processor Family information.</p>*/		
	public static final String CPUFAMILY = "CPUFAMILY";

	/** <p> CPUFAMILY ---> VARCHAR</p>*/		
	public static final int CPUFAMILY_IDX = 8;

	/** <p>This column is used to store the processor serial number.</p>*/		
	public static final String CPUSERIALNUMBER = "CPUSERIALNUMBER";

	/** <p> CPUSERIALNUMBER ---> VARCHAR</p>*/		
	public static final int CPUSERIALNUMBER_IDX = 9;

	/** <p>This column is used to store the vendor information of the cpu.</p>*/		
	public static final String CPUVENDORINFO = "CPUVENDORINFO";

	/** <p> CPUVENDORINFO ---> VARCHAR</p>*/		
	public static final int CPUVENDORINFO_IDX = 10;

}
