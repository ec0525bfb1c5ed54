/*
 * Expands notification templates by replacing "$Keyword" placeholders with values read from a
 * persistence DataObject, and provides the helpers built around that expansion.
 * getNotificationString and getSolutionNotificationString split a template on "$". They map each
 * recognised keyword to a "Table.COLUMN" path through getColumnForOption or
 * getSolutionColumnForOption, then read the first value of that column through getValue, which
 * also formats known date columns. getOptionsForType builds the keyword/label list offered for
 * each notification type, and getSubjectConfiguration and getContentConfiguration load stored
 * templates from the NotificationContent table. mailRequesterOnLoginInfo ties these together: it
 * loads the login templates, expands them against an in-memory DataObject, sends the mail and
 * stores a copy with the password masked.
 */
package com.adventnet.servicedesk.notification.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class NotificationStringParser {

	/**
	 * Shared by the static and instance methods; at FINE it records every token and lookup, and at
	 * INFO the incoming template and the expanded result.
	 */
	private static Logger logger = Logger.getLogger(NotificationStringParser.class.getName());

	/**
	 * Placeholder marker and StringTokenizer delimiter. It is also the text written back when a
	 * "$" is not followed by a known keyword, so unknown placeholders survive expansion unchanged.
	 */
	private static String tokenizerString = "$";

	/**
	 * Created once at class initialisation, so getInstance has nothing to build and every caller
	 * shares this object.
	 */
	private static NotificationStringParser instance = new NotificationStringParser();

	/**
	 * Private, so the shared instance from getInstance is the only one.
	 */
	private NotificationStringParser() {
	}

	/**
	 * Hands back the instance created at class load; it is never null.
	 */
	public static synchronized NotificationStringParser getInstance() {

		return instance;
	}

	/**
	 * Replaces each known "$Keyword" in notifString with its value from dObject. Returns "" when
	 * notifString or dObject is null or dObject holds no rows. Unknown keywords are copied
	 * through with their "$", and text glued after a keyword is kept, so "$Title:" becomes the
	 * title followed by ":".
	 */
	public String getNotificationString(DataObject dObject, String notifString) throws Exception {
		logger.log(Level.INFO, "String to be parsed : {0}", notifString);
		if (notifString == null || dObject == null || dObject.isEmpty()) {
			return "";
		}
		// The third argument makes the tokenizer return each "$" as a token of its own. For
		// example, "Dear $ContactName, see $Title" yields "Dear ", "$", "ContactName, see ", "$",
		// "Title", so a keyword and the text glued after it arrive together in one token.
		StringTokenizer st = new StringTokenizer(notifString, tokenizerString, true);
		logger.log(Level.FINE, "Token count : {0}", new Integer(st.countTokens()));
		StringBuffer sb = new StringBuffer();
		// If nothing to parse return
		if (!st.hasMoreTokens()) {
			// Reached only for an empty template, which produces no tokens at all.
			return sb.toString();
		}
		// True while the last token was a "$" that has not yet been used. It decides whether the
		// next text token is read as a keyword or copied through as plain text.
		boolean isPreviousToken = false;
		// Set once a password has been substituted, so the result is not logged
		boolean hasSecret = false;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			logger.log(Level.FINE, "Token : {0} ", token);
			if (!token.equals(tokenizerString)) {
				if (isPreviousToken) {
					String temp = null;
					// The keywords are tested by prefix in this order, and the first match wins.
					// In each branch, i is the length of the keyword: token.substring(0, i) is the
					// bare keyword passed to the lookup, and appendIfNeeded re-emits whatever
					// follows it. For example, "$Status." gives i = 6, looks up "Status", then
					// appends ".".
					if (token.startsWith("ServerAliasURL")) {
						// Built from the configured scheme and web address rather than from
						// dObject, so it resolves even when the DataObject has no request rows.
						temp = ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl();
						logger.log(Level.FINE, "ServerAliasURL : {0}", temp);
						sb.append(temp);
						int i = 14;
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AppName")) {
						// Product name from SDDataManager. The separate "$ProductName" keyword is
						// not this value; it maps to ComponentDefinition.COMPONENTNAME through
						// getColumnForOption.
						sb.append(SDDataManager.getInstance().getProductName());
						logger.log(Level.FINE, "AppName : {0}", temp);
						int i = 7;
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("ContactName")) {
						int i = 11;
						// The lookup runs getParsedString, then getColumnForOption ("ContactName"
						// gives "AaaUser.FIRST_NAME"), then getValue. A missing table or a null
						// column value makes getValue return "", so the placeholder simply
						// disappears from the text.
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AccountManager")) {
						int i = 14;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("LoginName")) {
						int i = 9;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("LoginPassword")) {
						int i = 13;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						// Set once a password has been substituted. It remains set for the rest of
						// this call, so the INFO log at the end prints "****" in place of the
						// expanded text.
						hasSecret = true;
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("RequestId")) {
						int i = 9;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("CreatedDate")) {
						int i = 11;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("DueByDate")) {
						int i = 9;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Title")) {
						int i = 5;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Description")) {
						int i = 11;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Status")) {
						int i = 6;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Priority")) {
						int i = 8;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Mode")) {
						int i = 4;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Level")) {
						int i = 5;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Category")) {
						int i = 8;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Group")) {
						int i = 5;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Workstation")) {
						int i = 11;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("ContactMobile")) {
						int i = 13;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("RequesterDepartment")) {
						int i = 19;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Resolution")) {
						int i = 10;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("SLAName")) {
						int i = 7;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("RequestLink")) {
						int i = 11;
						// Read straight from the first WorkOrder_Threaded row rather than through
						// getValue, so none of getValue's empty-string fallbacks apply here. The
						// link ends with the raw work order id.
						Long woID =(Long)dObject.getFirstRow("WorkOrder_Threaded").get("WORKORDERID");
						temp = ServiceDeskUtil.getInstance().getScheme() + "://"+ ServiceDeskUtil.getInstance().getSDWebUrl() +"/WorkOrder.do?woMode=viewWO&woID=" + woID;
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					}else if (token.startsWith("SupportRep")) {
						int i = 10;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AccountName")) {
						int i = 11;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AccountURL")) {
						int i = 10;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AccountEmail")) {
						int i = 12;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AccountFax")) {
						int i = 10;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("AccountPhone")) {
						int i = 12;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("ProductName")) {
						int i = 11;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("ProductType")) {
						int i = 11;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("WarrantyPeriod")) {
						int i = 14;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("No.ofunits")) {
						int i = 10;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("Discount")) {
						int i = 8;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("NetPrice")) {
						int i = 8;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if (token.startsWith("DateOfSale")) {
						int i = 10;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else if( token.startsWith("ContactEmail")){
						int i = 12;
						temp = getParsedString(dObject, token.substring(0,i));
						sb.append(temp);
						appendIfNeeded(token,i, sb);
					}else if( token.startsWith("ContactPhone")){
						int i = 12;
						temp = getParsedString(dObject, token.substring(0,i));
						sb.append(temp);
						appendIfNeeded(token,i, sb);
					}else if( token.startsWith("SubCategory")){
						int i =11;
						temp = getParsedString(dObject, token.substring(0,i));
						sb.append(temp); 
						appendIfNeeded(token,i, sb);						
					}else if( token.startsWith("Item")){
						int i =4;
						temp = getParsedString(dObject, token.substring(0,i));
						sb.append(temp);
						appendIfNeeded(token,i, sb);
					}else if( token.startsWith("TechPhone")){
						int i =9;
						temp = getParsedString(dObject, token.substring(0,i));
						sb.append(temp);
						appendIfNeeded(token,i, sb);
					}else if( token.startsWith("TechMobile")){
						int i =10;
						System.out.println("getting parsed string for techmobile");
						temp = getParsedString(dObject, token.substring(0,i));
						System.out.println("parsed string for techmobile is " + temp);
						sb.append(temp);
						appendIfNeeded(token,i, sb);
					}else if( token.startsWith("UDF_")){
							// Nine is the length of single-digit names such as "UDF_CHAR1",
							// "UDF_LONG1" and "UDF_DATE1". UDF_CHAR10 to UDF_CHAR12 need ten;
							// otherwise "$UDF_CHAR10" would look up UDF_CHAR1 and append a literal
							// "0". A token that starts with "UDF_" must be at least nine
							// characters long, because substring(0, 9) is taken.
							int i = 9;
							if ((token.startsWith("UDF_CHAR10"))|| (token.startsWith("UDF_CHAR11"))|| (token.startsWith("UDF_CHAR12")))
							{
								 i = 10; 
							}
							// getColumnForOption prefixes only the listed UDF names with
							// "WorkOrder_Fields.". Any other name comes back unchanged, and
							// getValue finds no dot in it and returns the name itself as text, so
							// "$UDF_LONG5" expands to "UDF_LONG5".
							temp = getParsedString(dObject, token.substring(0,i));
							 sb.append(temp); 
							appendIfNeeded(token,i, sb);
					}
					else if (token.startsWith("RequestApprovalStatus")) {
						// Twenty-one is the length of "RequestApprovalStatus". The earlier
						// "RequestId" and "RequestLink" tests cannot capture it, because neither
						// is a prefix of this keyword.
						int i = 21;
						temp = getParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} else {
						// Append the token as it is
						sb.append(tokenizerString);
						logger.log(Level.FINE, "String : {0}", token);
						sb.append(token);
					}
				} else {
					// Text outside any placeholder, including the text before the first "$", is
					// copied unchanged.
					sb.append(token);
				}
				// Cleared after every text token, so only the token directly after a "$" is ever
				// treated as a keyword.
				isPreviousToken = false;
			} else {
				// Two "$" in a row: the first one is written out literally, and the second still
				// opens a keyword. For example, "$$Title" becomes "$" followed by the title value.
				if (isPreviousToken) {
					sb.append(tokenizerString);
				}
				// A "$" at the very end of the template has nothing after it to expand, so it is
				// copied and the loop stops.
				if (!st.hasMoreTokens()) {
					sb.append(token);
					break;
				}
				isPreviousToken = true;
			}
		}// end of while
		logger.log(Level.INFO, "Return value for parsed string : {0}", hasSecret ? "****" : sb.toString());
		return sb.toString();
	}//end of method
	/**
	 * Columns whose values getValue formats as dates. Only the column part of a "Table.COLUMN"
	 * path is compared, so CREATEDTIME is formatted in any table, SolutionInfo included.
	 */
	private String [] dateColumns = {"CREATEDTIME","DUEBYTIME","UDF_DATE1","UDF_DATE2","UDF_DATE3","UDF_DATE4","SOLD_DATE"};
	/**
	 * Linear scan by exact, case-sensitive name; a null columnName never matches.
	 */
	private boolean isDateColumn(String columnName)
	{
		for(int i=0;i < dateColumns.length;i++)
		{
			if(dateColumns[i].equals(columnName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the bare keyword, not the raw token, and maps it to a column path before reading it. A
	 * keyword with no mapping is returned as its own text.
	 */
	private String getParsedString(DataObject dObject, String optionType) throws Exception {
		String temp = getColumnForOption(optionType);
		temp = getValue(dObject, temp);
		// The logged value is masked only for LoginPassword; every other value is logged as read.
		logger.log(Level.FINE, "Input String : {0}, parsed String {1}", new Object[]{optionType, "LoginPassword".equals(optionType) ? "****" : temp});
		return temp;
	}

	/**
	 * Expects "Table.COLUMN" and splits it at the first dot; "WorkOrder.TITLE" reads column TITLE
	 * of the first WorkOrder row. The result is never null: it is "" whenever the table or the
	 * value is missing, or the read fails.
	 */
	private String getValue(DataObject dObject, String tableColumn) throws Exception {
		logger.log(Level.FINE, "Table name : {0}", tableColumn);
		if (dObject == null || tableColumn == null) {
			return "";
		}
		int index = tableColumn.indexOf(".");
		// No dot means there is no column path. The string is returned unchanged, which is how
		// unmapped keywords end up as literal text in the output.
		if (index == -1) {
			return tableColumn;
		}
		String table = tableColumn.substring(0, index);
		String column = tableColumn.substring(index + 1);
		String returnValue = "";
		try {
			// Only the first row of the table is consulted, even when dObject holds several rows.
			if(dObject.containsTable(table)){
				Object obj = dObject.getFirstValue(table, column);
				if (obj != null) {
					// Formating Date alone
					if(isDateColumn(column))
					{
						// Values in the listed date columns must be Long millisecond values,
						// because of the cast. They are rendered with the pattern "dd-MMM-yyyy
						// HH:mm".
						obj = NotificationFactory.formateDate((Long)obj, "dd-MMM-yyyy HH:mm");
					}
					returnValue = obj.toString();
				}
			}
		} catch (DataAccessException e) {
			// On exception return empty string.
			logger.log(Level.SEVERE, "Exception while fetching value.", e);
		}
		return returnValue;
	}

	/**
	 * Returns CommonListForm entries for the template editor: each entry's id is the placeholder
	 * text to insert and its name is the label to show. A null notifType or an unsupported type
	 * yields an empty list. Some types also add their user-defined fields after the fixed entries.
	 */
	public static ArrayList getOptionsForType(HttpServletRequest request, String notifType) throws Exception {

		ArrayList list = new ArrayList();
		logger.log(Level.FINE, "Notification type : {0}", notifType);
		String options[] = null;
		String values[] = null;
		Object[] udf_Lables = null;
		Object[] udf_Columns = null;
		if (notifType != null) {
			// Link placeholders start out as plain "$Keyword" text. When HTML notification is
			// enabled they are wrapped in anchors whose href and body are both the placeholder, so
			// expansion produces a clickable link; if the setting cannot be read, they stay plain.
			String serverURL = "$ServerAliasURL";
			String requestURL = "$RequestLink";
			String problemURL = "$ProblemLink";
			String changeURL = "$ChangeLink";
			String solutionURL = "$SolutionLink";
			try {
				if(ServiceDeskUtil.getInstance().isHtmlEnabledForNotification()) {
					serverURL = "<a href='$ServerAliasURL'>$ServerAliasURL</a>";
					requestURL = "<a href='$RequestLink'>$RequestLink</a>";
					problemURL = "<a href='$ProblemLink'>$ProblemLink</a>";
					changeURL = "<a href='$ChangeLink'>$ChangeLink</a>";
					solutionURL = "<a href='$SolutionLink'>$SolutionLink</a>";
				}
			} catch(Exception e) {
				logger.log(Level.SEVERE, "Exception while fetching HTML email configuration.", e);
			}
			// Localised labels come from the bundle for the request's locale. A missing key makes
			// getString throw, and this method passes the exception on.
			ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(request);
			// The login template offers only the five keywords that the DataObject built by
			// constructLoginDataObject, plus the server URL, can fill in.
			if (notifType.equals("RequesterLogin_E-Mail")) {

				options = new String[] { serverURL, "$ProductName", "$ContactName", "$LoginName", "$LoginPassword" };
				values = new String[] { bnd.getString("sdp.admin.notificationrules.customize.notify.template.serverurl"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.productname"), bnd.getString("sdp.requests.common.reqname"), bnd.getString("sdp.changepassword.loginname"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.password") };
			} else if (notifType.equals("RequesterAck_E-Mail") || notifType.equals("TechIntimation_E-Mail") || notifType.equals("TechIntimation_SMS") || notifType.equals("Technician_E-Mail") || notifType.equals("Technician_SMS") || notifType.equals("RequesterUpdate_E-Mail") || notifType.equals("RequesterInfo_E-Mail") || notifType.equals("RequesterAck_Thread_E-Mail") || notifType.equals("Technician_Thread_E-Mail") || notifType.equals("RequestForward_E-Mail") || notifType.equals("RequestReply_E-Mail") || notifType.equals("ReqTechNotify_E-Mail")  || notifType.equals("QueueReqTechNotify_E-Mail") || notifType.equals("UnpickedQueueReqTechNotify_E-Mail") || notifType.equals("Approval_Request") || notifType.equals("TechSLAEscalation_E-Mail") || notifType.equals("User_Thread_E-Mail") || notifType.equals("PrimaryContactAck_E-Mail") || notifType.equals("PrimaryContactUpdate_E-Mail") || notifType.equals("PrimaryContactInfo_E-Mail") || notifType.equals("PrimaryContactAck_Thread_E-Mail") || notifType.equals("AccManagerAck_E-Mail") || notifType.equals("AccManagerUpdate_E-Mail") || notifType.equals("AccManagerInfo_E-Mail") || notifType.equals("AccManagerAck_Thread_E-Mail")) {

				try {
					// The user-defined-field descriptor is read as a Vector with its column names
					// at index 1 and its labels at index 3. It is used only when non-empty; any
					// failure is logged and leaves the list without UDF entries.
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) {
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();

					}
				} catch (Exception ev) {

					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}
				options = new String[] { "$RequestId", "$CreatedDate", "$DueByDate", "$Title", "$Description", "$Status", "$Priority", "$Mode", "$Level", "$Category", "$SubCategory", "$Item", "$Group", "$ContactName", "$ContactMobile", "$ContactPhone", "$ContactEmail", "$Resolution", "$SLAName", "$RequestLink", "$AppName", "$SupportRep", "$TechPhone", "$TechMobile", "$AccountName", "$AccountManager", "$AccountURL", "$AccountEmail", "$AccountFax", "$AccountPhone", "$ProductName", "$ProductType", "$WarrantyPeriod", "$No.ofunits", "$Discount", "$NetPrice", "$DateOfSale"};

				values = new String[] { bnd.getString("sdp.requests.common.requestid"), bnd.getString("sdp.requests.common.createddate"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.duebydate"), bnd.getString("sdp.requests.common.title"), bnd.getString("sdp.requests.common.desc"), bnd.getString("sdp.requests.common.status"), bnd.getString("sdp.requests.common.priority"), bnd.getString("sdp.requests.common.mode"), bnd.getString("sdp.requests.common.level"), bnd.getString("sdp.requests.common.category"), bnd.getString("sdp.common.subcategory"), bnd.getString("sdp.common.item"), bnd.getString("sdp.requests.common.queue"), bnd.getString("sdp.requests.common.reqname"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.mobile"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.phone"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.email"), bnd.getString("sdp.requests.viewrequest.resolution"), bnd.getString("sdp.admin.sla.addsla.name"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.requestlink"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.appname"), bnd.getString("sdp.requests.common.technician"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.techphone"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.techmobile"), bnd.getString("sdp.requests.common.account"), bnd.getString("sdp.requests.common.accountmanager"), bnd.getString("sdp.requests.common.accounturl"), bnd.getString("sdp.requests.common.accountemail"), bnd.getString("sdp.requests.common.accountfax"), bnd.getString("sdp.requests.common.accountphone"), bnd.getString("sdp.requests.common.product"), bnd.getString("sdp.requests.common.producttype"), bnd.getString("sdp.requests.common.warrantyperiod"), bnd.getString("sdp.requests.common.noofunits"), bnd.getString("sdp.requests.common.discount"), bnd.getString("sdp.requests.common.netprice"), bnd.getString("sdp.requests.common.dateofsale")};
			} else if (notifType.equals("ApproveAction_Request")) {

				options = new String[] { "$RequestId", "$CreatedDate", "$DueByDate", "$Title", "$Description", "$Status", "$Priority", "$Mode", "$Level", "$Category", "$RequestApprovalStatus", "$Group", "$RequesterName", "$Workstation", "$RequesterMobile", "$RequesterDepartment", "$Resolution", "$SLAName", requestURL, "$ProductName", "$Technician", "$ApproveStatus", "$ActedOn", "$ApproveComments", "$ApprovalSentTo"};

				values = new String[] { bnd.getString("sdp.requests.common.requestid"), bnd.getString("sdp.requests.common.createddate"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.duebydate"), bnd.getString("sdp.requests.common.title"), bnd.getString("sdp.requests.common.desc"), bnd.getString("sdp.requests.common.status"), bnd.getString("sdp.requests.common.priority"), bnd.getString("sdp.requests.common.mode"), bnd.getString("sdp.requests.common.level"), bnd.getString("sdp.requests.common.category"), bnd.getString("sdp.approve.requeststatus"), bnd.getString("sdp.requests.common.queue"), bnd.getString("sdp.requests.common.reqname"), bnd.getString("sdp.admin.sla.addsla.criteria.workstation"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.mobile"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.department"), bnd.getString("sdp.requests.viewrequest.resolution"), bnd.getString("sdp.admin.sla.addsla.name"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.requestlink"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.productname"), bnd.getString("sdp.requests.common.technician"), bnd.getString("sdp.approve.apprstatus"), bnd.getString("sdp.approve.appraction"), bnd.getString("sdp.approve.apprcomments"), bnd.getString("sdp.approve.approvalsentto")};

				try {
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) {
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();

					}
				} catch (Exception ev) {

					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}

			} else if (notifType.equals("CannedReply_E-Mail")) {
				try {
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) {
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();

					}
				} catch (Exception ev) {

					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}
				options = new String[] { "$RequestId", "$CreatedDate", "$DueByDate", "$Title", "$Status", "$Priority", "$Mode", "$Level", "$Category", "$SubCategory", "$Item", "$Group", "$ContactName", "$ContactMobile", "$ContactPhone", "$ContactEmail", "$Resolution", "$SLAName", "$RequestLink", "$AppName", "$SupportRep", "$TechPhone", "$TechMobile", "$AccountName", "$AccountManager", "$AccountURL", "$AccountEmail", "$AccountFax", "$AccountPhone", "$ProductName", "$ProductType", "$WarrantyPeriod", "$No.ofunits", "$Discount", "$NetPrice", "$DateOfSale"};

				values = new String[] { bnd.getString("sdp.requests.common.requestid"), bnd.getString("sdp.requests.common.createddate"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.duebydate"), bnd.getString("sdp.requests.common.title"), bnd.getString("sdp.requests.common.status"), bnd.getString("sdp.requests.common.priority"), bnd.getString("sdp.requests.common.mode"), bnd.getString("sdp.requests.common.level"), bnd.getString("sdp.requests.common.category"), bnd.getString("sdp.common.subcategory"), bnd.getString("sdp.common.item"), bnd.getString("sdp.requests.common.queue"), bnd.getString("sdp.requests.common.reqname"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.mobile"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.phone"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.email"), bnd.getString("sdp.requests.viewrequest.resolution"), bnd.getString("sdp.admin.sla.addsla.name"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.requestlink"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.appname"), bnd.getString("sdp.requests.common.technician"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.techphone"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.techmobile"), bnd.getString("sdp.requests.common.account"), bnd.getString("sdp.requests.common.accountmanager"), bnd.getString("sdp.requests.common.accounturl"), bnd.getString("sdp.requests.common.accountemail"), bnd.getString("sdp.requests.common.accountfax"), bnd.getString("sdp.requests.common.accountphone"), bnd.getString("sdp.requests.common.product"), bnd.getString("sdp.requests.common.producttype"), bnd.getString("sdp.requests.common.warrantyperiod"), bnd.getString("sdp.requests.common.noofunits"), bnd.getString("sdp.requests.common.discount"), bnd.getString("sdp.requests.common.netprice"), bnd.getString("sdp.requests.common.dateofsale")};
			}
			else if (notifType.equals("ApproveAction_Request")) {

				options = new String[] { "$RequestId", "$CreatedDate", "$DueByDate", "$Title", "$Description", "$Status", "$Priority", "$Mode", "$Level", "$Category", "$RequestApprovalStatus", "$Group", "$RequesterName", "$Workstation", "$RequesterMobile", "$RequesterDepartment", "$Resolution", "$SLAName", requestURL, "$ProductName", "$Technician", "$ApproveStatus", "$ActedOn", "$ApproveComments", "$ApprovalSentTo"};

				values = new String[] { bnd.getString("sdp.requests.common.requestid"), bnd.getString("sdp.requests.common.createddate"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.duebydate"), bnd.getString("sdp.requests.common.title"), bnd.getString("sdp.requests.common.desc"), bnd.getString("sdp.requests.common.status"), bnd.getString("sdp.requests.common.priority"), bnd.getString("sdp.requests.common.mode"), bnd.getString("sdp.requests.common.level"), bnd.getString("sdp.requests.common.category"), bnd.getString("sdp.approve.requeststatus"), bnd.getString("sdp.requests.common.queue"), bnd.getString("sdp.requests.common.reqname"), bnd.getString("sdp.admin.sla.addsla.criteria.workstation"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.mobile"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.department"), bnd.getString("sdp.requests.viewrequest.resolution"), bnd.getString("sdp.admin.sla.addsla.name"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.requestlink"), bnd.getString("sdp.admin.notificationrules.customize.notify.template.productname"), bnd.getString("sdp.requests.common.technician"), bnd.getString("sdp.approve.apprstatus"), bnd.getString("sdp.approve.appraction"), bnd.getString("sdp.approve.apprcomments"), bnd.getString("sdp.approve.approvalsentto")};

				try {
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) {
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();

					}
				} catch (Exception ev) {

					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}

			} else if (notifType.equals("ProblemCreated") || notifType.equals("ProblemCreated_SMS") || notifType.equals("ProblemAssigned") || notifType.equals("ProblemAssigned_SMS") || notifType.equals("IncidentAssociated") || notifType.equals("IncidentDetached") || notifType.equals("ProblemClosed")) {

				// The problem and change entries use fixed English labels instead of the resource
				// bundle, unlike the request types.
				options = new String[] { "$ProblemID", "$CreatedDate", "$DueByDate", "$Title", "$Description", "$Status", "$Priority", "$Level", "$Category", "$SubCategory", "$Item", "$RequesterName", "$Resolution", "$WorkAround", "$Symptoms", "$RootCause", problemURL, "$Technician"};
				values = new String[] { "Problem ID", "Created Date", "Due Date", "Title", "Description", "Status", "Priority", "Level", "Category", "Sub Category", "Item", "Requester Name", "Resolution", "WorkAround", "Symptoms", "RootCause", "Problem URL", "Technician"};

				try {
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("Problem_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) {
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();

					}
				} catch (Exception ev) {

					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}

			} else if (notifType.equals("ChangeCreated") || notifType.equals("ChangeCreated_SMS") || notifType.equals("ChangeAssigned") || notifType.equals("ChangeAssigned_SMS") || notifType.equals("ProblemAssociated") || notifType.equals("ProblemDetached") || notifType.equals("ChangeClosed") || notifType.equals("Approval_Change") || notifType.equals("ApprovalAction_Change")) {

				options = new String[] { "$ChangeID", "$CreatedDate", "$DueByDate", "$StartDate", "$Title", "$Description", "$Status", "$Priority", "$Level", "$Category", "$RequesterName", "$Resolution", "$BackOut", changeURL, "$Technician"};
				values = new String[] { "Change ID", "Created Date", "Due Date", "Start Date", "Title", "Description", "Status", "Priority", "Level", "Category", "Requester Name", "Resolution", "BackOut", "Change URL", "Technician"};
				try {
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("Change_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) {
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();

					}
				} catch (Exception ev) {

					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}
			} else if (notifType.equals("ApproveAction_Change")) 
			{
				options = new String[] { "$ChangeID", "$CreatedDate", "$DueByDate", "$Title", "$Description", "$Status", "$Priority", "$Level", "$Category", "$RequesterName", "$Resolution", "$BackOut", changeURL,"$Technician","$ApproveStatus","$ActedOn","$ApproveComments","$ApprovalSentTo","$SentOn"};
				values = new String[] { "Change ID", "Created Date", "Due Date", "Title", "Description", "Status", "Priority", "Level", "Category", "Requester Name", "Resolution", "BackOut", "Change URL","Technician","ApproveStatus","ActedOn","ApproveComments","ApprovalSentTo","SentOn"};
				try
				{
					Vector UDF_FIELDS = ServiceDeskUtil.getInstance().getUserDefinedFields("Change_Fields");
					if (UDF_FIELDS != null && UDF_FIELDS.size() > 0) 
					{
						Vector columnNames = (Vector) UDF_FIELDS.get(1);
						Vector lableNames = (Vector) UDF_FIELDS.get(3);
						udf_Lables = lableNames.toArray();
						udf_Columns = columnNames.toArray();
						
					}
				}
				catch (Exception ev) 
				{
					
					logger.log(Level.SEVERE, "Exception while geting Udf names.", ev);
				}
			
			}


			else if(notifType.equals("Task_Assign"))
			{
				// The task and announcement types set no UDF arrays, so their lists hold only the
				// fixed entries.
				options = new String [] {"$TaskId","$CreatedDate","$DueByDate","$TaskTitle","$CreatedBy", "$TaskDescription","$TaskComments", "$TaskLink"}; 
				values = new String [] {"TaskId","Created date","Due by date","Title","Created by", "Description","Comments","Link"}; 
			}
						
			else if(notifType.equals("Announcement_Notify"))
			{
				options = new String [] {"$StartDate","$EndDate","$AnnouncementTitle","$CreatedBy", "$AnnouncementDescription"}; 
				values = new String [] {"Start date","Ende by date","Title","Created by", "Description"};
			}
			else if(notifType.equals("Notify_ApproveSolution") ||notifType.equals("NotifyAdd_UpdateSolution") ||notifType.equals("Notify_NewApprovedSolution") ||notifType.equals("AcknowledgeUserSolution"))
			{
			  options = new String [] {"$Created_By","$LastUpdated_By","$Title","$TopicName","$Public/Private", "$SolutionId", solutionURL, "$No_Of_Hits", "$CreatedTime", "$LastUpdatedTime", "$SolutionStatus", "$SolutionComments", "$Comments_By", "$Commented_On"}; 
			  values = new String [] {bnd.getString("sdp.requests.viewrequest.createdby"),bnd.getString("sdp.solutions.newsolution.updatedby"),bnd.getString("sdp.itil.common.title"),bnd.getString("sdp.solutions.newtopic.name"),bnd.getString("sdp.solution.notificationfeilds.public/private"), bnd.getString("sdp.solution.notificationfeilds.solutionid"), bnd.getString("sdp.solution.notificationfeilds.solutionlink"), bnd.getString("sdp.solution.notificationfeilds.noofhits"), bnd.getString("sdp.solutions.newsolution.createdon"), bnd.getString("sdp.solutions.newsolution.updatedon"), bnd.getString("sdp.solution.notificationfeilds.solutionstatus"), bnd.getString("sdp.solution.notificationfeilds.solstatuscomment"), bnd.getString("sdp.solution.notificationfeilds.commentedby"), bnd.getString("sdp.solution.notificationfeilds.commentson")}; 
			}

			else{

				// Unsupported types return before any option is added, so the caller gets an empty
				// list rather than an exception.
				logger.log(Level.SEVERE, "This notification type is not currently supported : {0}", notifType);
				return list;
			}

			// Labels are paired with keywords by position, so each options array needs a matching
			// values array whose entry sits at the same index.
			for (int i = 0; i < options.length; i++) {
				CommonListForm clf = new CommonListForm();
				clf.setId(options[i]);
				clf.setName(values[i]);
				list.add(clf);
			}

			// The id is "$" plus the UDF column name and the display name is the label: the names
			// are swapped above, udf_Lables holding the column names (index 3) and udf_Columns the
			// labels (index 1).
			// udf_Columns must have at least as many entries as udf_Lables.
			if (udf_Lables != null) {
				for (int j = 0; j < udf_Lables.length; j++) {
					CommonListForm clf = new CommonListForm();
					clf.setId("$" + udf_Lables[j].toString());
					clf.setName(udf_Columns[j].toString());
					list.add(clf);
					logger.log(Level.FINE, "Notification list Column  : {0}", udf_Columns[j]);
					logger.log(Level.FINE, "Notification list Lable : {0}", udf_Lables[j]);
				}
			}
		}

		return list;

	}

	/**
	 * Returns the stored subject template for notifType, or null when that type has no
	 * NotificationContent row.
	 */
	public String getSubjectConfiguration(String notifType) throws Exception {
		return getConfigurationEntry(notifType, "SUBJECT");
	}

	/**
	 * Returns the stored body template for notifType, or null when that type has no
	 * NotificationContent row.
	 */
	public String getContentConfiguration(String notifType) throws Exception {
		return getConfigurationEntry(notifType, "CONTENT");
	}

	/**
	 * Reads one column from the first NotificationContent row whose NOTIFICATIONTYPE matches
	 * notifType. It returns null when no row matches, and getNotificationString turns a null
	 * template into "".
	 */
	private String getConfigurationEntry(String notifType, String column) throws Exception {

		String subject = null;
		String tableName = "NotificationContent";
		Criteria c = new Criteria(new Column(tableName, "NOTIFICATIONTYPE"), notifType, 2);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName, c);
		if (!dObject.isEmpty()) {
			subject = (String) dObject.getFirstRow(tableName).get(column);
		}
		return subject;
	}

	/**
	 * Maps a bare keyword to a "Table.COLUMN" path by exact, case-sensitive comparison. Anything
	 * it does not recognise is returned unchanged, and getValue then emits it as literal text.
	 */
	public static String getColumnForOption(String optionType) {
		if (optionType.equals("ContactName")) {
			return "AaaUser.FIRST_NAME";
		} else if (optionType.equals("AccountManager")) {
			return "AccManager.FIRST_NAME";
		} else if (optionType.equals("LoginName")) {
			return "AaaLogin.NAME";
		} else if (optionType.equals("LoginPassword")) {
			return "AaaPassword.PASSWORD";
		} else if (optionType.equals("RequestId")) {
			return "WorkOrder_Threaded.WORKORDERID";
		} else if (optionType.equals("CreatedDate")) {
			return "WorkOrder.CREATEDTIME";
		} else if (optionType.equals("DueByDate")) {
			return "WorkOrder.DUEBYTIME";
		} else if (optionType.equals("Title")) {
			return "WorkOrder.TITLE";
		} else if (optionType.equals("Description")) {
			return "WorkOrderToDescription.FULLDESCRIPTION";
		} else if (optionType.equals("Status")) {
			return "StatusDefinition.STATUSNAME";
		} else if (optionType.equals("Priority")) {
			return "PriorityDefinition.PRIORITYNAME";
		} else if (optionType.equals("Mode")) {
			return "ModeDefinition.MODENAME";
		} else if (optionType.equals("Level")) {
			return "LevelDefinition.LEVELNAME";
		} else if (optionType.equals("Category")) {
			return "CategoryDefinition.CATEGORYNAME";
		} 
		else if (optionType.equals("SubCategory")) {
			return "SubCategoryDefinition.NAME";
		} 
		else if (optionType.equals("Item")) {
			return "ItemDefinition.NAME";
		} 
		else if (optionType.equals("Group")) {
			return "QueueDefinition.QUEUENAME";
		} else if (optionType.equals("Workstation")) {
			return "SystemInfo.WORKSTATIONNAME";
		} else if (optionType.equals("ContactMobile")) {
			return "UserContactInfo.MOBILE";
		} else if(optionType.equals("RequesterDepartment")) {
			return "DepartmentDefinition.DEPTNAME";
		} else if (optionType.equals("Resolution")) {
			return "RequestResolution.RESOLUTION";
		} else if (optionType.equals("SLAName")) {
			return "SLADefinition.SLANAME";
		} else if (optionType.equals("Resolution")) {
			return "RequestResolution.RESOLUTION";
		} else if (optionType.equals("SupportRep")) {
			return "AaaOwner.FIRST_NAME";
		} else if (optionType.equals("TechPhone")) {
			return "TechContactInfo.LANDLINE";
		} else if (optionType.equals("TechMobile")) {
			return "TechContactInfo.MOBILE";
		} else if (optionType.equals("AccountName")) {
			return "AaaOrganization.NAME";
		} else if (optionType.equals("AccountURL")) {
			return "OrgContactInfo.WEB_URL";
		} else if (optionType.equals("AccountEmail")) {
			return "OrgContactInfo.EMAILID";
		} else if (optionType.equals("AccountFax")) {
			return "OrgContactInfo.FAX";
		} else if (optionType.equals("AccountPhone")) {
			return "OrgContactInfo.LANDLINE";
		} else if (optionType.equals("ProductName")) {
			return "ComponentDefinition.COMPONENTNAME";
		} else if (optionType.equals("ProductType")) {
			return "ComponentType.COMPONENTTYPENAME";
		} else if (optionType.equals("WarrantyPeriod")) {
			return "Customer_Product.WARRANTY_PERIOD";
		} else if (optionType.equals("No.ofunits")) {
			return "Customer_Product.NO_OF_UNITS";
		} else if (optionType.equals("Discount")) {
			return "Customer_Product.DISCOUNT";
		} else if (optionType.equals("NetPrice")) {
			return "Customer_Product.NET_SP";
		} else if (optionType.equals("DateOfSale")) {
			return "Customer_Product.SOLD_DATE";
		} else if (optionType.equals("RequestApprovalStatus")) {
			return "ApprovalStatusDefinition.STATUSNAME";
		}
		else if (optionType.equals("ContactEmail")) {
			return "UserContactInfo.EMAILID";
		}
		else if (optionType.equals("ContactPhone")) {
			return "UserContactInfo.LANDLINE";
		}
		else if(optionType.equals("UDF_CHAR1") || optionType.equals("UDF_CHAR2") || optionType.equals("UDF_CHAR3") || optionType.equals("UDF_CHAR4") || optionType.equals("UDF_CHAR5")|| 
				optionType.equals("UDF_CHAR6") || optionType.equals("UDF_CHAR7")|| optionType.equals("UDF_CHAR8") || 
				optionType.equals("UDF_CHAR9")|| optionType.equals("UDF_CHAR10") || optionType.equals("UDF_CHAR11") || optionType.equals("UDF_CHAR12") || optionType.equals("UDF_LONG1")||
				optionType.equals("UDF_LONG2") || optionType.equals("UDF_LONG3") || optionType.equals("UDF_LONG4") || 				optionType.equals("UDF_DATE1") || optionType.equals("UDF_DATE2")|| 
				optionType.equals("UDF_DATE3") || optionType.equals("UDF_DATE4"))
		{
			// The listed UDF names live in WorkOrder_Fields. For example, "UDF_DATE2" becomes
			// "WorkOrder_Fields.UDF_DATE2", which getValue also formats as a date.
			return "WorkOrder_Fields."+optionType;
		}
		else
		{
			return optionType;
		}
	}

	/**
	 * Looks up the GlobalConfig row with CATEGORY "EMailNotification" and the given PARAMETER, and
	 * reports whether its PARAMVALUE is true. It answers false when no such row exists.
	 */
	public boolean isNotificationEnabled(String mailParameter) throws Exception {
		boolean toReturn = false;
		Column category = new Column("GlobalConfig", "CATEGORY");
		Criteria c = new Criteria(category, "EMailNotification", 2);
		Column parameter = new Column("GlobalConfig", "PARAMETER");
		Criteria c1 = new Criteria(parameter, mailParameter, 2);
		c = c.and(c1);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
		logger.log(Level.FINE, "Data for Requester e mail notification : {0}", dObject);
		if (!dObject.isEmpty()) {
			Row globalRow = dObject.getFirstRow("GlobalConfig");
			String value = (String) globalRow.get("PARAMVALUE");
			// Boolean(String) is true only for "true", ignoring case. A null or any other
			// PARAMVALUE gives false.
			toReturn = new Boolean(value);
		}
		else
		{
			toReturn =  false;
		}
		return toReturn;
	}

	/**
	 * Method to mail the new login details to the Requester. It
	 * constructs the dataobject with user details and passes it to the
	 * notification parser, which returns the parsed message.
	 * 
	 * @param loginInfo
	 *            Hashmap with login info: userID, fullName, userName, email, userPwd
	 */
	public boolean mailRequesterOnLoginInfo(HashMap loginInfo) throws Exception {

		// Returns true when the mail was handed to the sender, including when no stored copy is
		// needed. It returns false for missing input, a send failure, a storage failure or any
		// other exception, none of which reach the caller.
		try
		{
			if (loginInfo == null) {
				// perform nothing
				return false;
			}
	
			Long userID = (Long) loginInfo.get("userID");
			String fullName = (String) loginInfo.get("fullName");
			String userName = (String) loginInfo.get("userName");
			String email = (String) loginInfo.get("email");
			String userPwd = (String) loginInfo.get("userPwd");
	
			// All three of email, login name and password must be non-blank. fullName and userID
			// may be absent; a missing name only leaves the ContactName placeholder empty.
			if (email == null || email.trim().equals("") || userName == null || userName.trim().equals("") || userPwd == null || userPwd.trim().equals("")) {
				logger.log(Level.FINE, "Incomplete info to send E-mail notification : email : {0}, login : {1}", new Object[] { email, userName });
				// perform nothing
				return false;
			}
	
			// Construct DataObject with User's info
			DataObject dObject = constructLoginDataObject(fullName, userName, userPwd);
	
			// The same type key selects both templates, and getOptionsForType offers the matching
			// keywords for it.
			String mailLogin = "RequesterLogin_E-Mail";
			String titleTemplate = getSubjectConfiguration(mailLogin);
			String title = getNotificationString(dObject, titleTemplate);
	
			// Content configuration, with string parsing.
			String contentTemplate = getContentConfiguration(mailLogin);
			String content = getNotificationString(dObject, contentTemplate);
	
			String messageID = null;
			try 
			{
				if(ServiceDeskUtil.getInstance().isHtmlEnabledForNotification())
				{
					// The choice between HTML and plain-text sending follows the same setting that
					// getOptionsForType uses to decide whether link placeholders are wrapped in
					// anchors.
					messageID = NotificationFactory.getInstance().sendMailNotificationAsHtml(email, title, content, null);
				}
				else
				{
					messageID = NotificationFactory.getInstance().sendMailNotification(email, title, content);
				}
			}
			catch (ServiceDeskException e) 
			{
				String msg = "Exception while trying to send notification for self-service access details to " + fullName;
				logger.log(Level.SEVERE, msg, e);
				ServiceDeskUtil.getInstance().populateErrorLog("Admin", msg + " " + e.getMessage(), "");
				return false;
			}
	
			logger.log(Level.FINE, "MessageID of the mail notification sent to the user is {0}", messageID);
	
			// Without a message id or a user id there is nothing to link the stored copy to, so
			// the method stops here and still reports success, because the mail went out.
			if (messageID == null || userID == null) 
			{
				return true;
			}
			// The stored copy of the notification does not carry the password
			DataObject storedObject = constructLoginDataObject(fullName, userName, "****");
			String storedTitle = getNotificationString(storedObject, titleTemplate);
			String storedContent = getNotificationString(storedObject, contentTemplate);
			try 
			{
				NotificationFactory.getInstance().populateNotificationTable(userID, null, storedTitle, storedContent, null, messageID, email);
				return true;
			} 
			catch (ServiceDeskException e) 
			{
				String msg = "Exception while trying to store the notification sent for self-service access to " + fullName;
				logger.log(Level.SEVERE, msg, e);
				ServiceDeskUtil.getInstance().populateErrorLog("Admin", msg + " " + e.getMessage(), "");
			}
			// Reached only when storing the notification failed; the mail itself was already sent.
			return false;	
		}
		catch (Exception e) 
		{
			// Any other failure, such as a template lookup error or a missing configuration row,
			// is logged and reported as false instead of being thrown.
			logger.log(Level.SEVERE, "Exception while sending login info to Requester.",e);
			return false;
		}
	}

	/**
	 * Builds a DataObject in memory that holds one row each of AaaUser, AaaLogin and AaaPassword.
	 * These are exactly the tables that getColumnForOption maps ContactName, LoginName and
	 * LoginPassword to, so those placeholders resolve without a database read.
	 */
	private DataObject constructLoginDataObject(String fullName, String userName, String userPwd) throws Exception {
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row aaaRow = new Row("AaaUser");
		aaaRow.set("FIRST_NAME", fullName);
		Row aaaLoginRow = new Row("AaaLogin");
		aaaLoginRow.set("NAME", userName);
		Row aaaPassRow = new Row("AaaPassword");
		aaaPassRow.set("PASSWORD", userPwd);
		dObject.addRow(aaaRow);
		dObject.addRow(aaaLoginRow);
		dObject.addRow(aaaPassRow);
		return dObject;
	}

	/**
	 * Re-emits the text that follows the keyword in the same token; i is the keyword length.
	 * "Title:" with i = 5 appends ":", while a token that is exactly the keyword appends nothing.
	 */
	private void appendIfNeeded(String token, int i, StringBuffer sb) {
		if (token.length() > i) {
			token = token.substring(i);
			sb.append(token);
		}
	}
	
	/**
	 * Works like getNotificationString but with the solution keyword set, and it maps keywords
	 * through getSolutionColumnForOption. It also pulls the latest comment on the solution,
	 * because the three comment keywords read from that comment rather than from dObject.
	 */
	public String getSolutionNotificationString(DataObject dObject, String notifString) throws Exception {
		logger.log(Level.INFO, "String to be parsed : {0}", notifString);
		String tokenizerString = "$";
		// Runs before the null and empty checks, so dObject must contain Solution.SOLUTIONID; a
		// missing value gives "" and new Long throws NumberFormatException.
		Long solutionId = new Long(getSolutionParsedString(dObject, "SolutionId"));
		ArrayList solutionComment = ServiceDeskUtil.getInstance().getLatestSolutionComment(solutionId);
		// An empty comment list is turned into null, so the comment branches below leave temp
		// unset instead of indexing into an empty list.
		if(solutionComment.size() < 1)
		{
		  solutionComment = null;
		}
		if (notifString == null || dObject.isEmpty()) {
			return "";
		}
		StringTokenizer st = new StringTokenizer(notifString, tokenizerString, true);
		logger.log(Level.FINE, "Token count : {0}", new Integer(st.countTokens()));
		StringBuffer sb = new StringBuffer();
		// If nothing to parse return
		if (!st.hasMoreTokens()) {
			return sb.toString();
		}
		boolean isPreviousToken = false;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			logger.log(Level.FINE, "Token : {0} ", token);
			if (!token.equals(tokenizerString)) {
				if (isPreviousToken) {
					String temp = null;
					if (token.startsWith("Created_By")) {
						int i = 10;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					} 
					else if (token.startsWith("LastUpdated_By"))
					{
						int i = 14;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						// When the last updater's name is empty, the creator's name is used
						// instead, so a solution that was never edited still names someone.
						if(temp == null || "".equals(temp))
						{
						  temp = getSolutionParsedString(dObject, "Created_By");	
						}
						sb.append(temp);
						appendIfNeeded(token, i, sb);
					}
					else if (token.startsWith("Title")) {
						int i = 5;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);						
					} else if (token.startsWith("TopicName"))
					{
						int i = 9;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);						
					}
					
					else if (token.startsWith("Public/Private"))
					{
						int i = 14;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						// Only the exact text "true" counts as public. An empty, missing or any
						// other value prints "Private".
						if("true".equals(temp))
						{
							temp = "Public";
						}
						else
						{
						  temp = "Private";	
						}
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					else if (token.startsWith("SolutionId"))
					{
						int i = 10;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					else if (token.startsWith("SolutionLink"))
					{
						int i = 12;
						// The link is built from the solution id, not from the token, and ends in
						// AddSolution.do?solID= followed by that id.
						temp = getSolutionParsedString(dObject, "SolutionId");
						String proto = ServiceDeskUtil.getInstance().getScheme();
						String webAddr = ServiceDeskUtil.getInstance().getSDWebUrl();
						String url = proto+"://"+webAddr;
						url = url+"/AddSolution.do?solID="+temp;
						sb.append(url);
						appendIfNeeded(token, i, sb);							
					}
					else if (token.startsWith("No_Of_Hits"))
					{
						int i = 10;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					else if (token.startsWith("CreatedTime"))
					{
						int i = 11;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					else if (token.startsWith("LastUpdatedTime"))
					{
						int i = 15;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						// LASTUPDATEDTIME is not in dateColumns, so its raw value is compared with
						// "-1". When they match, the creation time is used instead, and because
						// CREATEDTIME is a date column that fallback arrives already formatted.
						if("-1".equals(temp))
						{
                         temp = getSolutionParsedString(dObject, "CreatedTime");
						}
						
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					
					else if (token.startsWith("SolutionStatus"))
					{
						int i = 14;
						temp = getSolutionParsedString(dObject, token.substring(0, i));
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					
					else if (token.startsWith("SolutionComments"))
					{
						int i = 16;
						// The comment entry is read by position: index 0 is the commenter, index 1
						// the time as a Long, and index 2 the comment text.
						if(solutionComment != null)
						{
						  temp = (String) solutionComment.get(2);
						}
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					
					else if (token.startsWith("Comments_By"))
					{ 
						int i = 11;
						if(solutionComment != null)
						{
						  temp = (String) solutionComment.get(0);
						}
						
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					
					else if (token.startsWith("Commented_On"))
					{
						int i = 12;
						if(solutionComment != null)
						{
						  // The comment time is formatted with "hh:mm MMM dd yyyy", a pattern that
						  // differs from the one getValue uses for date columns.
						  temp = DateTime.longdateToString(((Long)solutionComment.get(1)).longValue(),"hh:mm MMM dd yyyy");
						}
						
						sb.append(temp);
						appendIfNeeded(token, i, sb);							
					}
					
					
					else {
						// Append the token as it is
						sb.append(tokenizerString);
						logger.log(Level.FINE, "String : {0}", token);
						sb.append(token);
					}
				} else {
					sb.append(token);
				}
				isPreviousToken = false;
			} else {
				if (isPreviousToken) {
					sb.append(tokenizerString);
				}
				if (!st.hasMoreTokens()) {
					sb.append(token);
					break;
				}
				isPreviousToken = true;
			}
		}// end of while
		logger.log(Level.INFO, "Return value for parsed string : {0}", sb.toString());
		return sb.toString();
	}//end of method
	
	/**
	 * Routes through the shared instance's getValue, so the same rules apply: only the first row
	 * is read, "" is returned for missing data, and date columns are formatted.
	 */
	private String getSolutionParsedString(DataObject dObject, String optionType) throws Exception {
		String temp = getSolutionColumnForOption(optionType);
		temp = getInstance().getValue(dObject, temp);
		logger.log(Level.FINE, "Input String : {0}, parsed String {1}", new Object[]{optionType, temp});
		return temp;
	}
	
	public static String getSolutionColumnForOption(String optionType) throws Exception {
		// The lookup table is rebuilt on every call. Keys are case-sensitive, and an unknown key
		// is returned as-is, which getValue then emits as plain text.
		Hashtable solutionHash = new Hashtable();
		solutionHash.put("Created_By", "Creator.FIRST_NAME");
		solutionHash.put("LastUpdated_By","AaaUser.FIRST_NAME");
		solutionHash.put("Title","Solution.TITLE");
		solutionHash.put("TopicName","KB_Topics.TOPICNAME");
		solutionHash.put("Public/Private","SolutionInfo.ISPUBLIC");
		solutionHash.put("No_Of_Hits","SolutionInfo.NOOFHITS");
		solutionHash.put("CreatedTime","SolutionInfo.CREATEDTIME");
		solutionHash.put("LastUpdatedTime","SolutionInfo.LASTUPDATEDTIME");
		solutionHash.put("SolutionId","Solution.SOLUTIONID");
		solutionHash.put("SolutionStatus","Sol_StatusDefinition.STATUSNAME");
		
		if(solutionHash.get(optionType) != null)
		{
		return (String)solutionHash.get(optionType);
		}
		else
		{
			return  optionType; 
		}
		
	}

	/**
	 * Requires a template as the first argument. Because it passes a null DataObject,
	 * getNotificationString returns "" after logging the input.
	 */
	public static void main(String[] args) throws Exception {
		NotificationStringParser n = getInstance();
		logger.log(Level.FINE, "Result is : {0}", n.getNotificationString(null, args[0]));
	}
}
