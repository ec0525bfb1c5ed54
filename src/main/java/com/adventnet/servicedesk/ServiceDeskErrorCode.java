/*
 * Collects integer error codes as public constants, grouped by comment into ranges: 18001 to 18023
 * run without gaps, the 20000s advance in steps of 5 or 10, and UNKNOWN_ERROR sits alone at 21000.
 * ServiceDeskException holds an int code set through setErrorCode and defaults to -1, a value
 * outside every range here.
 */
package com.adventnet.servicedesk;

public class  ServiceDeskErrorCode {


	// Work Flow related Error codes
	public static final int ER_WORKENGINE_NOT_FOUND_FOR_MODULE = 18001;
	/**
	 * Codes in this block rise by one from 18001; a new code here must not reuse a value already
	 * taken by the mail block that follows from 18010.
	 */
	public static final int ER_SCHEDULING_PROBLEM = 18002;
	public static final int ER_PERSISTENCEREMOTE_FAILURE =    18003;
	public static final int ER_NAMING_LOOKUP_FAILED     =   18004;
	public static final int ER_ADD_TASK_FAILED          = 18005;
	public static final int ER_UNSUPPORTED_OPERATION             = 18006;
	public static final int ER_NO_DATA_EXISTS = 18007;
	public static final int ER_INVALID_ARGUMENT = 18008;
	public static final int  ER_FETCHING_DATA = 18009;

	// Mail Escalation related Error codes
	public static final int ER_OUTGOING_MAILSERVER_NAME = 18010;
	public static final int ER_GETTING_FROM_ADDRESS = 18011;
	public static final int ER_WRONGLY_FORMATTED_ADDRESS = 18012;
	public static final int ER_MAIL_SENDING_FAILED = 18013;
	public static final int ER_NO_ESCALATE_USER_DEFINED = 18014;
	public static final int ER_FETCHING_NOTIFY_CONTENT = 18015;
	public static final int ER_POPULATING_NOTIFICATION_TABLE = 18016;
	public static final int ER_POPULATING_NOTIFY_WORKORDER_TABLE = 18017;
	public static final int ER_POPULATING_NOTIFY_CONTRACT_TABLE = 18018;
	public static final int ER_POPULATING_NOTIFY_PO_TABLE = 18019;
	public static final int ER_GETTING_TO_ADDRESSES = 18020;

	//LicenseViolation
	public static final int ER_LICENSE_WSCOUNT_VIOLATION = 18021;

	//Configurations
	public static final int ER_TOBE_DEL_TOPIC_CHOSEN = 18022;
	public static final int ER_TOBE_DEL_SUB_TOPIC_CHOSEN = 18023;



	//  RoboIQ related Errors codes
	public static final int NO_ROBOIQ_PLUGIN_INSTANCE = 20001;
	/**
	 * The gaps between these values are unused numbers; any code added inside them must still
	 * differ from every existing value between 20001 and 20210.
	 */
	public static final int NO_ROBO_TASK_EXIST = 20005;
	public static final int NO_ROBO_TECHNICIAN_EXIST = 20010;

	// AD Related Error codes
	public static final int NO_LOGIN_NAME_TO_RESET_PASSWORD = 20020;
	public static final int DOMAIN_DOES_NOT_EXISTS = 20030;
	public static final int NO_USER_DOMAIN = 20035;
	public static final int AD_SERVER_NAME_IS_NULL = 20040;
	public static final int AD_LOGIN_NAME_IS_NULL = 20045;
	public static final int ROBOIQ_FAILED = 20060;
	public static final int NULL_PASSWORD_RETURNED = 20070; //NO I18N

	//  Onsuccess or OnFailure related Error codes
	public static final int NO_TASK_DATA = 20080;
	public static final int TASK_ID_NULL = 20085; //NO I18N
	public static final int NO_SUCCESS_OPTIONS = 20090;
	public static final int NO_FAILURE_OPTIONS = 20095;
	public static final int ONSUCCESS_TASK_FAILED = 20110;
	public static final int ONFAILURE_TASK_FAILED = 20120;

	// Mandatory Fields violation
	public static final int    MANDATORY_CLOSE_FIELDS_VIOLATION   = 20210;

	/**
	 * UNKNOWN_ERROR at 21000 lies above every other code in this class.
	 */
	public static final int UNKNOWN_ERROR = 21000 ;
}
