/*
 * Caches notification settings read from the NotificationContent table, keyed by NOTIFICATIONTYPE.
 * The cache holds an enabled flag for each type and a DataObject with the content row, merged with
 * the AaaUser rows reached through EscalateToN when the row has an escalation id.
 * updateNotificationDetails writes the enabled flags and escalation user lists posted in a request
 * back to the database and then reloads the cache. getDetailsForModule reads the same data to set
 * JSP attributes and build a script string. The replace-list methods return {column, table, token}
 * triples that getReplacedString uses to fill "$Token" placeholders in a title or message, and
 * replaceLink fills a problem or change link.
 */
package com.adventnet.servicedesk.helpdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Provides methods to get and set Notification Details.
 */
public class NotificationUtil {

  static Logger logger = Logger.getLogger(NotificationUtil.class.getName());
  /**
   * Shared instance built on the first getInstance call; if the constructor throws, it stays null
   * and the next call tries again.
   */
  private static NotificationUtil notifyUtil = null;
  /**
   * Maps each notification type to a DataObject holding its NotificationContent row plus any
   * escalation AaaUser rows; filled only by updateNotificationCache.
   */
  private HashMap notificationDetails = null;
  /**
   * Maps each notification type to the Boolean in its ISENABLED column; isNotificationEnabled
   * reads it.
   */
  private HashMap notificationStatus = null;

  /**
   * Both maps must exist before updateNotificationCache fills them, and a failed database read
   * here makes getInstance throw.
   */
  private NotificationUtil() throws Exception {
    notificationDetails = new HashMap();
    notificationStatus = new HashMap();
    updateNotificationCache();
  }

  /**
   * Used to get a single instance of NotificationUtil.
   * @return NotificationUtil
   */
  public static NotificationUtil getInstance() throws Exception {
    if (notifyUtil == null) {
      notifyUtil = new NotificationUtil();
    }
    return notifyUtil;
  }

  /**
   * Used to update the notification details and status cache .
   */
  public void updateNotificationCache() throws Exception {
    // Reads every NotificationContent row and overwrites cache entries by type without clearing
    // the maps, so a type no longer in the table keeps its old entry until restart.
    SelectQueryImpl sql = new SelectQueryImpl(new Table("NotificationContent"));
    sql.addSelectColumn(new Column("NotificationContent", "*"));
    DataObject notificationDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    Iterator iter = notificationDO.getRows("NotificationContent");
    // Names the only table whose rows getDataObject copies for curRow, so each cached DataObject
    // starts with just that one content row.
    ArrayList list = new ArrayList();
	list.add("NotificationContent");
    while (iter.hasNext()) {
      Row curRow = (Row) iter.next();
      Boolean isEnabled = (Boolean) curRow.get("ISENABLED");
      Long escId = (Long) curRow.get("ESCALATETOID");
      String notName = (String) curRow.get("NOTIFICATIONTYPE");
      notificationStatus.put(notName, isEnabled);
      DataObject daob = notificationDO.getDataObject(list, curRow);
      if (escId != null) {
        // AaaUser is joined to EscalateToN on USER_ID = USERID and filtered by this row's
        // ESCALATETOID, which yields the users listed for this notification's escalation.
        SelectQueryImpl sqlImpl = new SelectQueryImpl(new Table("AaaUser"));
        sqlImpl.addSelectColumn(new Column("AaaUser", "*"));
        Join escJoin = new Join("AaaUser", "EscalateToN", new String[]{"USER_ID"},
                                new String[]{"USERID"}, 2);
        sqlImpl.addJoin(escJoin);
        Criteria crit = new Criteria(new Column("EscalateToN", "ESCALATETOID"),
                                      new Long(escId.longValue()), 0);
        sqlImpl.setCriteria(crit);
        DataObject usersDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqlImpl);
        // Merging puts the users into the cached DataObject, where getDetailsForModule later
        // iterates its AaaUser rows.
        daob.merge(usersDO);
      }
      notificationDetails.put(notName, daob);
    }
  }

  /**
   * Used to check whether the notification is enabled.
   * @return boolean
   * @param String notificationName - Notification Display Name.
   */
  public boolean isNotificationEnabled(String notificationName) throws Exception {
    // A type missing from the cache, or one with a null ISENABLED, gives null here, and
    // booleanValue then throws NullPointerException.
    Boolean result = (Boolean) notificationStatus.get(notificationName);
    return result.booleanValue();
  }

  /**
   * Updates the NotificationDetails.
   * @throws Exception
   * @param HttpServletRequest request - Request Object.
   * @param String module - Module Name.
   */
  public void updateNotificationDetails(HttpServletRequest request, String module) throws Exception {
    // Reloads the module's rows from the database rather than the cache, so the rows changed below
    // are the ones written back.
    DataObject notificationDO = getDOForModule(module);
    Iterator iter = notificationDO.getRows("NotificationContent");
    while (iter.hasNext()) {
      Row curRow = (Row) iter.next();
      String type = (String) curRow.get("NOTIFICATIONTYPE");
      logger.log(Level.INFO, "TYPE .... " + type);
      // Only the presence of a request parameter named after the type matters: any value enables
      // the notification and absence disables it, leaving its escalation unchanged.
      if (request.getParameter(type) == null) {
        curRow.set("ISENABLED", new Boolean(false));
        logger.log(Level.INFO, "SETTING .... false");
      }
      else {
        curRow.set("ISENABLED", new Boolean(true));
        logger.log(Level.INFO, "SETTING .... true");
        // Without a TYPE_USERS parameter, an enabled notification keeps its current ESCALATETOID.
        if (request.getParameter(type + "_USERS") != null) {
          // A new EscalateToMediator row is added first, and its ESCALATETOID is read back from
          // the DataObject returned by add so every EscalateToN row can reference it.
          DataObject dataObject = new WritableDataObject();
          Row escRow = new Row("EscalateToMediator");
          dataObject.addRow(escRow);
          dataObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObject);
          String userIds = request.getParameter(type + "_USERS");
          // The parameter is a comma-separated list of numeric user ids: "5,12" makes two
          // EscalateToN rows with USERID 5 and 12. An empty string or any non-numeric entry makes
          // new Long throw after the mediator row has already been added.
          String[] userList = userIds.split(",");
          for (int cnt = 0; cnt < userList.length; cnt++) {
            Row usrRow = new Row("EscalateToN");
            usrRow.set("ESCALATETOID", dataObject.getFirstValue("EscalateToMediator", "ESCALATETOID"));
            usrRow.set("USERID", new Long(userList[cnt]));
            dataObject.addRow(usrRow);
          }
          ResourcesUtil.getInstance().getPersistenceRemote().update(dataObject);
          // The old id is read before being overwritten so that its EscalateToMediator record can
          // be deleted once the content row points to the new one.
          Long prevValue = (Long) curRow.get("ESCALATETOID");
          curRow.set("ESCALATETOID", dataObject.getFirstValue("EscalateToMediator", "ESCALATETOID"));
          if (prevValue != null) {
            Criteria crit = new Criteria(new Column("EscalateToMediator", "ESCALATETOID"),
                                          prevValue, 0);
            ResourcesUtil.getInstance().getPersistenceRemote().delete(crit);
          }
        }
      }
      notificationDO.updateRow(curRow);
    }
    // All changed content rows are written in one update, and the cache is then reloaded so
    // isNotificationEnabled and getNotificationDetails show the new settings.
    ResourcesUtil.getInstance().getPersistenceRemote().update(notificationDO);
    updateNotificationCache();
  }

  /**
   * Used to get the notification details.
   * @return DataObject
   * @param String notificationName - Notification Display Name.
   */
  public DataObject getNotificationDetails(String notificationName) throws Exception {
    // Returns null for a type that was not in the table at the last cache reload.
    return (DataObject) notificationDetails.get(notificationName);
  }

  /**
   * Returns replace List for Problem Module.
   * @return ArrayList
   */
  public ArrayList getReplaceListForProblem() {
    // Each entry is {column, table, token}: getReplacedString reads the column from the first row
    // of the table and puts it in place of "$token", so "$DueByDate" gets the formatted DUEBYTIME.
    ArrayList list = new ArrayList();
    list.add(new String[]{"PROBLEMID", "Problem", "ProblemID"});
    list.add(new String[]{"REPORTEDTIME", "Problem", "CreatedDate"});
    list.add(new String[]{"DUEBYTIME", "Problem", "DueByDate"});
    list.add(new String[]{"TITLE", "Problem", "Title"});
    list.add(new String[]{"DESCRIPTION", "Problem", "Description"});
    list.add(new String[]{"STATUSID", "Problem", "Status"});
    list.add(new String[]{"PRIORITYID", "Problem", "Priority"});
    list.add(new String[]{"LEVELID", "Problem", "Level"});
    list.add(new String[]{"CATEGORYID", "Problem", "Category"});
    list.add(new String[]{"SUBCATEGORYID", "Problem", "SubCategory"});
    list.add(new String[]{"ITEMID", "Problem", "Item"});
    list.add(new String[]{"ORIGINATORID", "Problem", "RequesterName"});
    list.add(new String[]{"OWNERID", "Problem", "Technician"});
    list.add(new String[]{"RESOLUTION", "ProblemResolution", "Resolution"});
    list.add(new String[]{"ROOTCAUSE", "ProblemResolution", "RootCause"});
    list.add(new String[]{"WORKAROUND", "ProblemResolution", "WorkAround"});
    list.add(new String[]{"KNOWNERROR", "ProblemResolution", "KnownError"});
    list.add(new String[]{"SYMPTOMS", "ProblemResolution", "Symptoms"});
    return list;
  }

  /**
   * Returns replace List for Change Module.
   * @return ArrayList
   */
  public ArrayList getReplaceListForChange() {
    ArrayList list = new ArrayList();
    list.add(new String[]{"CHANGEID", "ChangeDetails", "ChangeID"});
    list.add(new String[]{"REPORTEDTIME", "ChangeDetails", "CreatedDate"});
    list.add(new String[]{"SCHEDULEDENDTIME", "ChangeDetails", "DueByDate"});
    list.add(new String[]{"SCHEDULEDSTARTTIME", "ChangeDetails", "StartDate"});
    list.add(new String[]{"TITLE", "ChangeDetails", "Title"});
    // TITLE is listed twice so both "$Title" and "$ChangeTitle" are filled from the same column.
    list.add(new String[]{"TITLE", "ChangeDetails", "ChangeTitle"});
    list.add(new String[]{"DESCRIPTION", "ChangeDetails", "Description"});
    list.add(new String[]{"STATUSID", "ChangeDetails", "Status"});
    list.add(new String[]{"PRIORITYID", "ChangeDetails", "Priority"});
    list.add(new String[]{"LEVELID", "ChangeDetails", "Level"});
    list.add(new String[]{"CATEGORYID", "ChangeDetails", "Category"});
    list.add(new String[]{"SUBCATEGORYID", "ChangeDetails", "SubCategory"});
    list.add(new String[]{"ITEMID", "ChangeDetails", "Item"});
    list.add(new String[]{"ORIGINATORID", "ChangeDetails", "RequesterName"});
    list.add(new String[]{"OWNERID", "ChangeDetails", "Technician"});
    list.add(new String[]{"RESOLUTION", "ChangeResolution", "Resolution"});
    return list;
  }

  /**
   * Returns replace List for Announcement Module.
   * @return ArrayList
   */
  public static ArrayList getReplaceListForAnnouncement() throws Exception {
    // Used like the instance lists, but declared static so it can be called without getInstance.
    ArrayList list = new ArrayList();
    list.add(new String[]{"DATE_FROM", "Announcement", "StartDate"});
    list.add(new String[]{"DATE_TO", "Announcement", "EndDate"});
    list.add(new String[]{"TITLE", "Announcement", "AnnouncementTitle"});
    list.add(new String[]{"MESSAGE", "Announcement", "AnnouncementDescription"});
    list.add(new String[]{"USERID", "Announcement", "CreatedBy"});
    return list;
  }

  /**
   * Returns replace List for Task Module.
   * @return ArrayList
   */
  public static ArrayList getReplaceListForTask() throws Exception {
    ArrayList list = new ArrayList();
    list.add(new String[]{"TASKID", "TaskDetails", "TaskId"});
    list.add(new String[]{"SCHEDULEDSTARTTIME", "TaskDetails", "CreatedDate"});
    list.add(new String[]{"SCHEDULEDENDTIME", "TaskDetails", "DueByDate"});
    list.add(new String[]{"TITLE", "TaskDetails", "TaskTitle"});
    list.add(new String[]{"DESCRIPTION", "TaskDetails", "TaskDescription"});
    list.add(new String[]{"COMMENTS", "TaskDetails", "TaskComments"});
    list.add(new String[]{"CREATEDBY", "TaskDetails", "CreatedBy"});
    
    return list;
  }

  /**
   * Returns replace List for EventReminder Module.
   * @return ArrayList
   */
  public static ArrayList getReplaceListForEventReminder() throws Exception {
    ArrayList list = new ArrayList();
    // TASKDATE is in dateColumns, so "$ReminderDate" is filled with a formatted date, not the raw
    // number.
    list.add(new String[]{ "TASKDATE","TaskTable","ReminderDate"});
    list.add(new String[]{ "TASKTEXT","TaskTable","ReminderDescription"});
    return list;
  }

  /**
   * Columns whose values getReplacedString formats as dates. The check goes by column name only,
   * so a listed name is formatted whichever table it comes from.
   */
  private String[] dateColumns = {"CREATEDTIME", "SENT_DATE", "ACTION_DATE",
                                  "REPORTEDTIME", "DUEBYTIME", "SCHEDULEDSTARTTIME",
                                  "SCHEDULEDENDTIME", "DATE_FROM", "DATE_TO","TASKDATE"};

  /**
   * Exact, case-sensitive match against dateColumns.
   */
  private boolean isDateColumn(String colName) {
    for (int i = 0; i < dateColumns.length; i++) {
      if (dateColumns[i].equals(colName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * This function is used to get the replaced WORKFLOW_TITLE or WORKFLOW_MESSAGE
   * @return String
   * @param String title - WORKFLOW_TITLE or WORKFLOW_MESSAGE value to be replaced ,
   * @param DataObject dataObject - DataObject representing the Pack Table ,
   * @param ArrayList colNames- a list of column names.
   */
  public String getReplacedString(String title, DataObject dataObject, ArrayList colNames) throws Exception {
    // For each triple, the column is looked up only if the token text appears anywhere in title.
    // The check omits the "$", so plain text like "Title" triggers a lookup that replaceAll then
    // leaves unchanged. Example: "Problem $ProblemID: $Title" with PROBLEMID 42 and TITLE "Disk
    // full" becomes "Problem 42: Disk full".
    int size = colNames.size();
    for (int i = 0; i < size; i++) {
      String[] curCol = (String[]) colNames.get(i);
      String colName = curCol[0];
      String tableName = curCol[1];
      String toBeReplaced = curCol[2];
      if (title.indexOf(toBeReplaced) >= 0) {
        Object value = dataObject.getFirstValue(tableName, colName);
        if (isDateColumn(colName) && value != null) {
          // Every column listed in dateColumns must hold a Long; any other type fails on this
          // cast. An empty date is left null and replaced with an empty string below.
          value = NotificationFactory.formateDate((Long) value, "dd-MMM-yyyy HH:mm");
        }
        else if ("STATUSID".equals(colName)) {
          // Status ids from ApprovalDetails are resolved through the approval status names; every
          // other STATUSID goes to SDUtil.getStatusName.
          if (tableName.equals("ApprovalDetails")) {
            value = ServiceDeskUtil.getInstance().getApprStatusName((Integer) value, "");
          }
          else {
            value = SDUtil.getStatusName((Integer) value, "");
          }
        }
        else if ("PRIORITYID".equals(colName)) {
          // The priority, level, category, subcategory and item id columns are cast to Integer,
          // and a null value is passed on to the name lookup as it is.
          value = SDUtil.getPriorityName((Integer) value, "");
        }
        else if ("LEVELID".equals(colName)) {
          value = SDUtil.getLevelName((Integer) value, "");
        }
        else if ("CATEGORYID".equals(colName)) {
          value = SDUtil.getCategoryName((Integer) value, "");
        }
        else if ("SUBCATEGORYID".equals(colName)) {
          value = SDUtil.getSubCategoryName((Integer) value, "");
        }
        else if ("ITEMID".equals(colName)) {
          value = SDUtil.getItemName((Integer) value, "");
        }
        else if ("OWNERID".equals(colName) ||
                 "ORIGINATORID".equals(colName) ||
                 "CREATEDBY".equals(colName) ||
                 "USERID".equals(colName)) {
          // User-id columns become a user name, and a null id becomes "N/A" instead of the empty
          // string used for other null values.
          if (value != null) {
            value = ServiceDeskUtil.getInstance().getUserName((Long) value);
          }
          else {
            value = "N/A";
          }
        }
        // The token is matched as a regex with a "$" prefix, so "$Title" in the text is replaced;
        // the value is passed through quoteReplacement so a "$" or "\" inside it is copied
        // literally instead of being read as a group reference. A null value that is not a user
        // column is replaced with an empty string.
        title = title.replaceAll("\\$" + toBeReplaced, Matcher.quoteReplacement(value == null ? "" : value.toString()));
      }
    }
    return title;
  }

  /**
   * Used to get the replace list for approvals.
   * @return ArrayList
   */
  public ArrayList getReplaceListForApproval() {
    // Approval lists share SENT_DATE and ACTION_DATE, both formatted as dates. The tokens differ
    // between lists ("ActedOn" here, "ActionedOn" for changes, "ApprovalSentTo" for requests), so
    // a template must use the tokens of the list passed in.
    ArrayList list = new ArrayList();
    list.add(new String[]{"SENT_DATE", "ApprovalStage", "SentOn"});
    list.add(new String[]{"EMAIL", "ApprovalDetails", "SentTo"});
    list.add(new String[]{"ACTION_DATE", "ApprovalDetails", "ActedOn"});
    list.add(new String[]{"STATUSID", "ApprovalDetails", "ApproveStatus"});
    list.add(new String[]{"COMMENTS", "ApprovalDetails", "ApproveComments"});
    return list;
  }

  /**
   * Used to get the replace list for Change approvals.
   * @return ArrayList
   */
  public ArrayList getReplaceListForChangeApproval() {
    ArrayList list = new ArrayList();
    list.add(new String[]{"SENT_DATE", "ApprovalStage", "SentOn"});
    list.add(new String[]{"EMAIL", "ApprovalDetails", "SentTo"});
    list.add(new String[]{"ACTION_DATE", "ApprovalDetails", "ActionedOn"});
    list.add(new String[]{"STATUSID", "ApprovalDetails", "ApproveStatus"});
    list.add(new String[]{"COMMENTS", "ApprovalDetails", "Comments"});
    // Only the change approval list reads the stage NAME from StageDefinition, so "$ApprovalStage"
    // is filled only when the DataObject holds that table.
    list.add(new String[]{"NAME", "StageDefinition", "ApprovalStage"});
    return list;
  }

  /**
   * Used to get the replace list for Request approvals.
   * @return ArrayList
   */
  public ArrayList getReplaceListForRequestApproval() {
    ArrayList list = new ArrayList();
    list.add(new String[]{"SENT_DATE", "ApprovalStage", "SentOn"});
    list.add(new String[]{"EMAIL", "ApprovalDetails", "ApprovalSentTo"});
    list.add(new String[]{"ACTION_DATE", "ApprovalDetails", "ActedOn"});
    list.add(new String[]{"STATUSID", "ApprovalDetails", "ApproveStatus"});
    list.add(new String[]{"COMMENTS", "ApprovalDetails", "ApproveComments"});
    return list;
  }

  /**
   * Used to get a DataObject for given Module.
   * @return DataObject
   * @param String module - Module Name.
   */
  public DataObject getDOForModule(String module) throws Exception {
    // Selects the rows whose MODULE equals the given module, fresh from the database and not from
    // the cache, so updateNotificationDetails can change and write them back.
    SelectQueryImpl sqlImpl = new SelectQueryImpl(new Table("NotificationContent"));
    sqlImpl.addSelectColumn(new Column("NotificationContent", "*"));
    Criteria crit = new Criteria(new Column("NotificationContent", "MODULE"),
                                 module, 0);
    sqlImpl.setCriteria(crit);
    return ResourcesUtil.getInstance().getPersistenceRemote().get(sqlImpl);
  }

  /**
   * Used to set attributes for JSP.
   * @return String
   * @param String module - Module Name.
   * @param javax.servlet.jsp.PageContext pageContext - pageContext Object.
   */
  public String getDetailsForModule(String module, PageContext pageContext) throws Exception {
    // For each row, sets TYPE_NAMES to the quoted first names joined with " and " and TYPE_IDS to
    // the comma-separated user ids. Users X (3) and Y (7) give "\"X\" and \"Y\"" and "3,7".
    // Without an escalation id, both are empty strings.
    DataObject notDO = getDOForModule(module);
    Iterator iter = notDO.getRows("NotificationContent");
    StringBuffer buffer = new StringBuffer();
    while (iter.hasNext()) {
      Row row = (Row) iter.next();
      if (row.get("ESCALATETOID") != null) {
        // The user list comes from the cache, not from this database read. A type added since the
        // last cache reload has no cache entry, so daob is null and getRows throws.
        DataObject daob = NotificationUtil.getInstance().getNotificationDetails((String) row.get("NOTIFICATIONTYPE"));
        Iterator it = daob.getRows("AaaUser");
        String displayName = "";
        String userIds = "";
        boolean isFirst = true;
        while (it.hasNext()) {
          Row curr = (Row) it.next();
          if (!isFirst) {
            displayName += " and \"" + (String) curr.get("FIRST_NAME") + "\"";
            userIds = userIds + "," + curr.get("USER_ID").toString();
          }
          else {
            isFirst = false;
            displayName = "\"" + (String) curr.get("FIRST_NAME") + "\"";
            userIds = curr.get("USER_ID").toString();
          }
        }
        pageContext.setAttribute((String) row.get("NOTIFICATIONTYPE") + "_NAMES", displayName);
        pageContext.setAttribute((String) row.get("NOTIFICATIONTYPE") + "_IDS", userIds);
      }
      else {
        pageContext.setAttribute((String) row.get("NOTIFICATIONTYPE") + "_NAMES", "");
        pageContext.setAttribute((String) row.get("NOTIFICATIONTYPE") + "_IDS", "");
      }
      // Each enabled type adds one parent.changeNotificationSelection('TYPE'); call to the
      // returned script. Two enabled types give two calls run together, and a null ISENABLED
      // counts as disabled.
      if (row.get("ISENABLED") != null) {
        boolean enabled = ((Boolean) row.get("ISENABLED")).booleanValue();
        if (enabled) {
          buffer.append("parent.changeNotificationSelection('");
          buffer.append(row.get("NOTIFICATIONTYPE"));
          buffer.append("');");
        }
      }
    }
    return buffer.toString();
  }

  /**
   * This function is used to replace WORKFLOW_TITLE OR WORKFLOW_MESSAGE with links
   * @return String
   * @param String text - WORKFLOW_TITLE or WORKFLOW_MESSAGE value to be replaced ,
   * @param Long itemId - working Id for $ProblemLink or $ChangeLink tags respectively.
   */
  public String replaceLink(String text, Long itemId, String module) throws Exception {
    // Any module other than "Change", including null, gets the problem link. Problem, itemId 15
    // replaces "$ProblemLink" with the web URL followed by "/ProblemDetails.cc?PROBLEMID=15".
    String url = "http://" + ServiceDeskUtil.getInstance().getSDWebUrl() + "/ProblemDetails.cc?PROBLEMID=";
    String toReplace = "ProblemLink";
    if ("Change".equals(module)) {
      url = "http://" + ServiceDeskUtil.getInstance().getSDWebUrl() + "/ChangeDetails.cc?CHANGEID=";
      toReplace = "ChangeLink";
    }
    // String concatenation turns a null itemId into the text "null" at the end of the URL.
    url += itemId;
    text = text.replaceAll("\\$" + toReplace, url);
    return text;
  }
}
